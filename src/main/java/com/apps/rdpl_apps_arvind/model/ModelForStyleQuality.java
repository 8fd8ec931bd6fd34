/*
 * Carries one style's TNA_ID, STYLE_NO, PR_QTY, ORDER_ID and FG_CODE to and from JSON through
 * Gson, with plain getters and setters and no logic.
 */
package com.apps.rdpl_apps_arvind.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ModelForStyleQuality {



    @Expose
    @SerializedName("TNA_ID")
    private String TNA_ID;

    @Expose
    @SerializedName("STYLE_NO")
    private String STYLE_NO;

    @Expose
    @SerializedName("PR_QTY")
    private String PR_QTY;

    @Expose
    @SerializedName("ORDER_ID")
    private String ORDER_ID;

    @Expose
    @SerializedName("FG_CODE")
    private String FG_CODE;

    public String getTNA_ID() {
        return TNA_ID;
    }

    public void setTNA_ID(String TNA_ID) {
        this.TNA_ID = TNA_ID;
    }

    public String getSTYLE_NO() {
        return STYLE_NO;
    }

    public void setSTYLE_NO(String STYLE_NO) {
        this.STYLE_NO = STYLE_NO;
    }

    public String getPR_QTY() {
        return PR_QTY;
    }

    public void setPR_QTY(String PR_QTY) {
        this.PR_QTY = PR_QTY;
    }

    public String getORDER_ID() {
        return ORDER_ID;
    }

    public void setORDER_ID(String ORDER_ID) {
        this.ORDER_ID = ORDER_ID;
    }

    public String getFG_CODE() {
        return FG_CODE;
    }

    public void setFG_CODE(String FG_CODE) {
        this.FG_CODE = FG_CODE;
    }






}
