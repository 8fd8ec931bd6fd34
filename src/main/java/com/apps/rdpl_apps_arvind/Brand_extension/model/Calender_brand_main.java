/*
 * Bundles the lists of one calendar response: Season, Brand, Category, Sub_Brand, Core_Fashion,
 * Id, Kids_Wear and Category_Type, each a list of its own model class. Every list starts empty, so
 * a getter returns an empty list rather than null unless a setter or the deserializer stores null.
 * The getters return the live list, so changes made through it change this object.
 */
package com.apps.rdpl_apps_arvind.Brand_extension.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Calender_brand_main  {

    public ArrayList<Season_calendar> getSeason() {
        return Season;
    }

    public void setSeason(ArrayList<Season_calendar> Season) {
        this.Season = Season;
    }

    public ArrayList<Brand_calendar> getBrand() {
        return Brand;
    }

    public void setBrand(ArrayList<Brand_calendar> Brand) {
        this.Brand = Brand;
    }

    public ArrayList<Category_calender> getCategory() {
        return Category;
    }

    public void setCategory(ArrayList<Category_calender> Category) {
        this.Category = Category;
    }

    public ArrayList<Subbrand_calender> getSub_Brand() {
        return Sub_Brand;
    }

    public void setSub_Brand(ArrayList<Subbrand_calender> Sub_Brand) {
        this.Sub_Brand = Sub_Brand;
    }

    public ArrayList<Core_calender> getCore_Fashion() {
        return Core_Fashion;
    }

    public void setCore_Fashion(ArrayList<Core_calender> Core_Fashion) {
        this.Core_Fashion = Core_Fashion;
    }

    ArrayList<Season_calendar> Season=new ArrayList<>();
    ArrayList<Brand_calendar> Brand =new ArrayList<>();
    ArrayList<Category_calender> Category =new ArrayList<>();
    /**
     * The annotation fixes the key as "Sub_Brand" regardless of the Java field name; the three
     * annotated fields below work the same way.
     */
    @SerializedName("Sub_Brand")
    ArrayList<Subbrand_calender> Sub_Brand=new ArrayList<>();
    @SerializedName("Core_Fashion")
    ArrayList<Core_calender> Core_Fashion =new ArrayList<>();

    public ArrayList<Ids_pojo_calender> getId() {
        return Id;
    }

    public void setId(ArrayList<Ids_pojo_calender> id) {
        Id = id;
    }

    ArrayList<Ids_pojo_calender> Id=new ArrayList<>();

    public ArrayList<Kids_wear_pojo> getKids_Wear() {
        return Kids_Wear;
    }

    public void setKids_Wear(ArrayList<Kids_wear_pojo> kids_Wear) {
        Kids_Wear = kids_Wear;
    }

    public ArrayList<Category_type_calender> getCategory_Type() {
        return Category_Type;
    }

    public void setCategory_Type(ArrayList<Category_type_calender> category_Type) {
        Category_Type = category_Type;
    }

    @SerializedName("Kids_Wear")
    ArrayList<Kids_wear_pojo> Kids_Wear =new ArrayList<>();

    @SerializedName("Category_Type")
    ArrayList<Category_type_calender> Category_Type =new ArrayList<>();


}
