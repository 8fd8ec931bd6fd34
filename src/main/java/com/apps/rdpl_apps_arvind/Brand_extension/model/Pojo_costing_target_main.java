/*
 * Groups the lists for one costing screen: five lists of Target_pojo rows (target, indicative,
 * pre-roadshow, post-roadshow, po) and seven lists of Dropdown_pojo_costing rows, one per cost
 * heading. Each list is created empty when the object is built, so a fresh instance returns empty
 * lists, not null. Getters hand out the live list, so adding to a returned list changes this
 * object. Setters replace the stored reference with the caller's own list and do not copy it.
 */
package com.apps.rdpl_apps_arvind.Brand_extension.model;

import java.util.ArrayList;

public class Pojo_costing_target_main {
    /**
     * Package-private like the other lists, so same-package code can bypass the setters. A setter
     * given null makes the matching getter return null.
     */
    ArrayList<Target_pojo> target = new ArrayList<>();

    public ArrayList<Target_pojo> getTarget() {
        return target;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through getTarget().
     */
    public void setTarget(ArrayList<Target_pojo> target) {
        this.target = target;
    }

    public ArrayList<Target_pojo> getIndicative() {
        return indicative;
    }

    public void setIndicative(ArrayList<Target_pojo> indicative) {
        this.indicative = indicative;
    }

    public ArrayList<Target_pojo> getPreroadshow() {
        return preroadshow;
    }

    public void setPreroadshow(ArrayList<Target_pojo> preroadshow) {
        this.preroadshow = preroadshow;
    }

    public ArrayList<Target_pojo> getPostroadshow() {
        return postroadshow;
    }

    public void setPostroadshow(ArrayList<Target_pojo> postroadshow) {
        this.postroadshow = postroadshow;
    }

    public ArrayList<Target_pojo> getPo() {
        return po;
    }

    public void setPo(ArrayList<Target_pojo> po) {
        this.po = po;
    }

    /**
     * The seven cost lists follow the same rules as the Target_pojo lists. Most of their setters
     * assign without this because the parameter starts lower-case, while setCM_Cost uses this
     * since its parameter matches the field exactly.
     */
    public ArrayList<Dropdown_pojo_costing> getFabric_Price() {
        return Fabric_Price;
    }

    public void setFabric_Price(ArrayList<Dropdown_pojo_costing> fabric_Price) {
        Fabric_Price = fabric_Price;
    }

    public ArrayList<Dropdown_pojo_costing> getAct_Consumption() {
        return Act_Consumption;
    }

    public void setAct_Consumption(ArrayList<Dropdown_pojo_costing> act_Consumption) {
        Act_Consumption = act_Consumption;
    }

    public ArrayList<Dropdown_pojo_costing> getTrim_Cost() {
        return Trim_Cost;
    }

    public void setTrim_Cost(ArrayList<Dropdown_pojo_costing> trim_Cost) {
        Trim_Cost = trim_Cost;
    }

    public ArrayList<Dropdown_pojo_costing> getCM_Cost() {
        return CM_Cost;
    }

    public void setCM_Cost(ArrayList<Dropdown_pojo_costing> CM_Cost) {
        this.CM_Cost = CM_Cost;
    }

    public ArrayList<Dropdown_pojo_costing> getEmbroidery_Cost() {
        return Embroidery_Cost;
    }

    public void setEmbroidery_Cost(ArrayList<Dropdown_pojo_costing> embroidery_Cost) {
        Embroidery_Cost = embroidery_Cost;
    }

    public ArrayList<Dropdown_pojo_costing> getPrint_Cost() {
        return Print_Cost;
    }

    public void setPrint_Cost(ArrayList<Dropdown_pojo_costing> print_Cost) {
        Print_Cost = print_Cost;
    }

    public ArrayList<Dropdown_pojo_costing> getWash_Cost() {
        return Wash_Cost;
    }

    public void setWash_Cost(ArrayList<Dropdown_pojo_costing> wash_Cost) {
        Wash_Cost = wash_Cost;
    }

    /**
     * Field initializers run at construction in declaration order, even though these sit after the
     * methods, so all twelve lists exist before any accessor can be called.
     */
    ArrayList<Target_pojo> indicative = new ArrayList<>();
    ArrayList<Target_pojo> preroadshow = new ArrayList<>();
    ArrayList<Target_pojo> postroadshow = new ArrayList<>();
    ArrayList<Target_pojo> po = new ArrayList<>();
    ArrayList<Dropdown_pojo_costing> Fabric_Price = new ArrayList<>();
    ArrayList<Dropdown_pojo_costing> Act_Consumption = new ArrayList<>();
    ArrayList<Dropdown_pojo_costing> Trim_Cost = new ArrayList<>();
    ArrayList<Dropdown_pojo_costing> CM_Cost = new ArrayList<>();
    ArrayList<Dropdown_pojo_costing> Embroidery_Cost = new ArrayList<>();
    ArrayList<Dropdown_pojo_costing> Print_Cost = new ArrayList<>();
    ArrayList<Dropdown_pojo_costing> Wash_Cost = new ArrayList<>();
}
