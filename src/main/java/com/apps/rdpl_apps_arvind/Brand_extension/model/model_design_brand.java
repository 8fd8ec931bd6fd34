/*
 * Carries a STYLE_NO, DESIGN_CODE and TARGET_DATE, all strings set together by the only
 * constructor. Because no no-argument constructor exists, every instance starts with the caller's
 * values, and the setters may replace each one later.
 */
package com.apps.rdpl_apps_arvind.Brand_extension.model;

public class model_design_brand {
    String STYLE_NO;
    String DESIGN_CODE;
    /**
     * This is kept as raw text; no date parsing or format check happens here.
     */
    String TARGET_DATE;

    public model_design_brand(String STYLE_NO, String DESIGN_CODE, String TARGET_DATE) {
        this.STYLE_NO = STYLE_NO;
        this.DESIGN_CODE = DESIGN_CODE;
        this.TARGET_DATE = TARGET_DATE;
    }


    public String getSTYLE_NO() {
        return STYLE_NO;
    }

    public void setSTYLE_NO(String STYLE_NO) {
        this.STYLE_NO = STYLE_NO;
    }

    public String getDESIGN_CODE() {
        return DESIGN_CODE;
    }

    public void setDESIGN_CODE(String DESIGN_CODE) {
        this.DESIGN_CODE = DESIGN_CODE;
    }

    public String getTARGET_DATE() {
        return TARGET_DATE;
    }

    public void setTARGET_DATE(String TARGET_DATE) {
        this.TARGET_DATE = TARGET_DATE;
    }
}
