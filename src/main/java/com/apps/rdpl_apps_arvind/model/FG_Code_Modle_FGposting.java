/*
 * Holds two string values that Gson reads from or writes to JSON. Each field is bound to the
 * upper-case key named in its annotation, not to the Java field name.
 */
package com.apps.rdpl_apps_arvind.model;

import com.google.gson.annotations.SerializedName;

public class FG_Code_Modle_FGposting {
    @SerializedName("STYLE_FG_CODE" )
    private String STYLE_FG_CODE;
    @SerializedName("TNA_ID" )
    private String TNA_ID;

    public String getSTYLE_FG_CODE() {
        return STYLE_FG_CODE;
    }

    public void setSTYLE_FG_CODE(String STYLE_FG_CODE) {
        this.STYLE_FG_CODE = STYLE_FG_CODE;
    }

    public String getTNA_ID() {
        return TNA_ID;
    }

    public void setTNA_ID(String TNA_ID) {
        this.TNA_ID = TNA_ID;
    }
}
