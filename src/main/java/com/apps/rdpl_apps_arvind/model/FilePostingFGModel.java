/*
 * Holds five upper-case string fields with plain accessors. It implements Serializable, so
 * instances can pass through Java object serialization, for example between Android components.
 */
package com.apps.rdpl_apps_arvind.model;

import java.io.Serializable;

public class FilePostingFGModel implements Serializable {

    /**
     * Every field is a String, which is itself Serializable, so serializing an instance needs no
     * extra handling. With no annotations, the Gson keys equal these names.
     */
    private String DESIGN_CODE;
    private String FABRIC_CODE;
    private String FG_CODE;
    private String STYLE_NO;
    private String TNA_ID;

    public String getDESIGN_CODE() {
        return DESIGN_CODE;
    }

    public void setDESIGN_CODE(String DESIGN_CODE) {
        this.DESIGN_CODE = DESIGN_CODE;
    }

    public String getFABRIC_CODE() {
        return FABRIC_CODE;
    }

    public void setFABRIC_CODE(String FABRIC_CODE) {
        this.FABRIC_CODE = FABRIC_CODE;
    }

    public String getFG_CODE() {
        return FG_CODE;
    }

    public void setFG_CODE(String FG_CODE) {
        this.FG_CODE = FG_CODE;
    }

    public String getSTYLE_NO() {
        return STYLE_NO;
    }

    public void setSTYLE_NO(String STYLE_NO) {
        this.STYLE_NO = STYLE_NO;
    }

    public String getTNA_ID() {
        return TNA_ID;
    }

    public void setTNA_ID(String TNA_ID) {
        this.TNA_ID = TNA_ID;
    }
}
