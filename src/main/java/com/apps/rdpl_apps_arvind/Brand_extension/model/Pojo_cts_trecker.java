/*
 * Maps one tracker row from JSON via Gson. Each of the seven public fields carries @SerializedName
 * with a key equal to its own name, so the mapping stays fixed under any Gson naming policy.
 * @Expose keeps every field included when Gson is set to require it.
 */
package com.apps.rdpl_apps_arvind.Brand_extension.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Pojo_cts_trecker {
    public String getPLAN_DATE() {
        return PLAN_DATE;
    }

    public void setPLAN_DATE(String PLAN_DATE) {
        this.PLAN_DATE = PLAN_DATE;
    }

    public String getPER() {
        return PER;
    }

    public void setPER(String PER) {
        this.PER = PER;
    }

    public String getDELAY_DAYS() {
        return DELAY_DAYS;
    }

    public void setDELAY_DAYS(String DELAY_DAYS) {
        this.DELAY_DAYS = DELAY_DAYS;
    }

    public String getCODE() {
        return CODE;
    }

    public void setCODE(String CODE) {
        this.CODE = CODE;
    }

    public String getROLE_NAME() {
        return ROLE_NAME;
    }

    public void setROLE_NAME(String ROLE_NAME) {
        this.ROLE_NAME = ROLE_NAME;
    }

    public String getACTIVITY_Name() {
        return ACTIVITY_Name;
    }

    public void setACTIVITY_Name(String ACTIVITY_Name) {
        this.ACTIVITY_Name = ACTIVITY_Name;
    }

    /**
     * PLM_SEQ_NO is a primitive int, so it reads 0, not null, when never set, unlike the String
     * fields.
     */
    public int getPLM_SEQ_NO() {
        return PLM_SEQ_NO;
    }

    public void setPLM_SEQ_NO(int PLM_SEQ_NO) {
        this.PLM_SEQ_NO = PLM_SEQ_NO;
    }

    /**
     * The fields are public, so they can be written directly as well as through the setters.
     */
    @Expose
    @SerializedName("PLAN_DATE")
    public String PLAN_DATE;
    @Expose
    @SerializedName("PER")
    public String PER;
    @Expose
    @SerializedName("DELAY_DAYS")
    public String DELAY_DAYS;
    @Expose
    @SerializedName("CODE")
    public String CODE;
    @Expose
    @SerializedName("ROLE_NAME")
    public String ROLE_NAME;
    @Expose
    @SerializedName("ACTIVITY_Name")
    public String ACTIVITY_Name;
    @Expose
    @SerializedName("PLM_SEQ_NO")
    public int PLM_SEQ_NO;
}
