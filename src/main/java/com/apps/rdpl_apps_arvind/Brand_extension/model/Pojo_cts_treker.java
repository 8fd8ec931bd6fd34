/*
 * Holds one tracker row laid out wide: an activity name, a role name, and for each of five brands
 * a plan date, delay days and PER value, all as Strings with getters and setters. Only the first
 * brand's three fields carry @SerializedName, because their JSON keys contain a space, which a
 * Java field name cannot. The other fields map by their exact field names under Gson's default
 * naming. Each brand is a fixed group of three fields, so the row covers exactly these five
 * brands.
 */
package com.apps.rdpl_apps_arvind.Brand_extension.model;

import com.google.gson.annotations.SerializedName;

public class Pojo_cts_treker {
    /**
     * The key keeps its space; if the JSON key's spacing or case differs, Gson finds no match and
     * this field stays null.
     */
    @SerializedName("Ed Hardy_PLAN_DATE")
    private String Ed_Hardy_PLAN_DATE;
    @SerializedName("Ed Hardy_DELAY_DAYS")
    private String Ed_Hardy_DELAY_DAYS;
    @SerializedName("Ed Hardy_PER")
    private String Ed_Hardy_PER;
    /**
     * Fourteen fields without annotations; under Gson's default field naming, their JSON keys must
     * match these names exactly, case included.
     */
    private String GAP_PLAN_DATE, GAP_DELAY_DAYS, GAP_PER, IZOD_PLAN_DATE
            , IZOD_DELAY_DAYS, IZOD_PER, USPA_PLAN_DATE, USPA_DELAY_DAYS, USPA_PER, Activity_Name, Role_name, ARROW_PLAN_DATE, ARROW_DELAY_DAYS,
            ARROW_PER;

    public String getEd_Hardy_PLAN_DATE() {
        return Ed_Hardy_PLAN_DATE;
    }

    /**
     * Setters whose parameter starts with a lower-case letter assign without this, since the
     * parameter no longer shadows the field.
     */
    public void setEd_Hardy_PLAN_DATE(String ed_Hardy_PLAN_DATE) {
        Ed_Hardy_PLAN_DATE = ed_Hardy_PLAN_DATE;
    }

    public String getEd_Hardy_DELAY_DAYS() {
        return Ed_Hardy_DELAY_DAYS;
    }

    public void setEd_Hardy_DELAY_DAYS(String ed_Hardy_DELAY_DAYS) {
        Ed_Hardy_DELAY_DAYS = ed_Hardy_DELAY_DAYS;
    }

    public String getEd_Hardy_PER() {
        return Ed_Hardy_PER;
    }

    public void setEd_Hardy_PER(String ed_Hardy_PER) {
        Ed_Hardy_PER = ed_Hardy_PER;
    }

    /**
     * Each brand's plan date, delay days and PER are separate Strings, and nothing keeps the three
     * of a brand consistent with one another.
     */
    public String getGAP_PLAN_DATE() {
        return GAP_PLAN_DATE;
    }

    public void setGAP_PLAN_DATE(String GAP_PLAN_DATE) {
        this.GAP_PLAN_DATE = GAP_PLAN_DATE;
    }

    public String getGAP_DELAY_DAYS() {
        return GAP_DELAY_DAYS;
    }

    public void setGAP_DELAY_DAYS(String GAP_DELAY_DAYS) {
        this.GAP_DELAY_DAYS = GAP_DELAY_DAYS;
    }

    public String getGAP_PER() {
        return GAP_PER;
    }

    public void setGAP_PER(String GAP_PER) {
        this.GAP_PER = GAP_PER;
    }

    public String getIZOD_PLAN_DATE() {
        return IZOD_PLAN_DATE;
    }

    public void setIZOD_PLAN_DATE(String IZOD_PLAN_DATE) {
        this.IZOD_PLAN_DATE = IZOD_PLAN_DATE;
    }

    public String getIZOD_DELAY_DAYS() {
        return IZOD_DELAY_DAYS;
    }

    public void setIZOD_DELAY_DAYS(String IZOD_DELAY_DAYS) {
        this.IZOD_DELAY_DAYS = IZOD_DELAY_DAYS;
    }

    public String getIZOD_PER() {
        return IZOD_PER;
    }

    public void setIZOD_PER(String IZOD_PER) {
        this.IZOD_PER = IZOD_PER;
    }

    public String getUSPA_PLAN_DATE() {
        return USPA_PLAN_DATE;
    }

    public void setUSPA_PLAN_DATE(String USPA_PLAN_DATE) {
        this.USPA_PLAN_DATE = USPA_PLAN_DATE;
    }

    public String getUSPA_DELAY_DAYS() {
        return USPA_DELAY_DAYS;
    }

    public void setUSPA_DELAY_DAYS(String USPA_DELAY_DAYS) {
        this.USPA_DELAY_DAYS = USPA_DELAY_DAYS;
    }

    public String getUSPA_PER() {
        return USPA_PER;
    }

    public void setUSPA_PER(String USPA_PER) {
        this.USPA_PER = USPA_PER;
    }

    /**
     * From here the getters for the last five fields come first and their setters follow; this
     * order has no effect.
     */
    public String getActivity_Name() {
        return Activity_Name;
    }

    public String getRole_name() {
        return Role_name;
    }

    public String getARROW_PLAN_DATE() {
        return ARROW_PLAN_DATE;
    }

    public String getARROW_DELAY_DAYS() {
        return ARROW_DELAY_DAYS;
    }

    public String getARROW_PER() {
        return ARROW_PER;
    }

    public void setActivity_Name(String activity_Name) {
        Activity_Name = activity_Name;
    }

    public void setRole_name(String role_name) {
        Role_name = role_name;
    }

    public void setARROW_PLAN_DATE(String ARROW_PLAN_DATE) {
        this.ARROW_PLAN_DATE = ARROW_PLAN_DATE;
    }

    public void setARROW_DELAY_DAYS(String ARROW_DELAY_DAYS) {
        this.ARROW_DELAY_DAYS = ARROW_DELAY_DAYS;
    }

    public void setARROW_PER(String ARROW_PER) {
        this.ARROW_PER = ARROW_PER;
    }

}
