/*
 * Groups eleven typed lists, one each for Season, Brand, Division, Gender, Category, Costinglevel,
 * DesigneCode, FGCode, Pipeline, FGVendor and Mill. Every list field starts as an empty ArrayList,
 * so a getter returns a non-null list until its setter is given null. Setters store the list
 * reference passed in rather than a copy, so the caller and this object share one list afterwards.
 * Getters likewise hand out the live list, so adding to the result changes this object.
 */
package com.apps.rdpl_apps_arvind.Brand_extension.model;

import java.util.ArrayList;

public class pojo_costing_main {
    ArrayList<Season_costing_pojo> Season = new ArrayList<>();
    ArrayList<Brand_costing_pojo> Brand = new ArrayList<>();
    /**
     * The field name does not match its element type: Division holds Subbrand_costing_pojo
     * entries, and its accessor pair keeps the Division name.
     */
    ArrayList<Subbrand_costing_pojo> Division = new ArrayList<>();
    ArrayList<Gender_costing_pojo> Gender = new ArrayList<>();
    ArrayList<Category_costing_pojo> Category = new ArrayList<>();
    /**
     * Costinglevel holds Costlist_costing_pojo entries and DesigneCode holds
     * Designlist_costing_pojo entries. Their accessors use the field names, including the
     * DesigneCode spelling.
     */
    ArrayList<Costlist_costing_pojo> Costinglevel = new ArrayList<>();
    ArrayList<Designlist_costing_pojo> DesigneCode = new ArrayList<>();
    ArrayList<fgcode_costing_pojo> FGCode = new ArrayList<>();
    ArrayList<Pipeline_costing_pojo> Pipeline = new ArrayList<>();
    /**
     * FGVendor holds Vendor_costing_pojo entries.
     */
    ArrayList<Vendor_costing_pojo> FGVendor = new ArrayList<>();
    ArrayList<Mill_costing_pojo> Mill = new ArrayList<>();

    public ArrayList<Season_costing_pojo> getSeason() {
        return Season;
    }

    /**
     * The parameter season differs from the field Season only in case, so the bare assignment
     * writes the field.
     */
    public void setSeason(ArrayList<Season_costing_pojo> season) {
        Season = season;
    }

    public ArrayList<Brand_costing_pojo> getBrand() {
        return Brand;
    }

    public void setBrand(ArrayList<Brand_costing_pojo> brand) {
        Brand = brand;
    }

    public ArrayList<Subbrand_costing_pojo> getDivision() {
        return Division;
    }

    public void setDivision(ArrayList<Subbrand_costing_pojo> division) {
        Division = division;
    }

    public ArrayList<Gender_costing_pojo> getGender() {
        return Gender;
    }

    public void setGender(ArrayList<Gender_costing_pojo> gender) {
        Gender = gender;
    }

    public ArrayList<Category_costing_pojo> getCategory() {
        return Category;
    }

    public void setCategory(ArrayList<Category_costing_pojo> category) {
        Category = category;
    }

    public ArrayList<Costlist_costing_pojo> getCostinglevel() {
        return Costinglevel;
    }

    public void setCostinglevel(ArrayList<Costlist_costing_pojo> costinglevel) {
        Costinglevel = costinglevel;
    }

    public ArrayList<Designlist_costing_pojo> getDesigneCode() {
        return DesigneCode;
    }

    public void setDesigneCode(ArrayList<Designlist_costing_pojo> desigeCode) {
        DesigneCode = desigeCode;
    }

    public ArrayList<fgcode_costing_pojo> getFGCode() {
        return FGCode;
    }

    public void setFGCode(ArrayList<fgcode_costing_pojo> FGCode) {
        this.FGCode = FGCode;
    }

    public ArrayList<Pipeline_costing_pojo> getPipeline() {
        return Pipeline;
    }

    public void setPipeline(ArrayList<Pipeline_costing_pojo> pipeline) {
        Pipeline = pipeline;
    }

    public ArrayList<Vendor_costing_pojo> getFGVendor() {
        return FGVendor;
    }

    public void setFGVendor(ArrayList<Vendor_costing_pojo> FGVendor) {
        this.FGVendor = FGVendor;
    }

    public ArrayList<Mill_costing_pojo> getMill() {
        return Mill;
    }

    public void setMill(ArrayList<Mill_costing_pojo> mill) {
        Mill = mill;
    }

}
