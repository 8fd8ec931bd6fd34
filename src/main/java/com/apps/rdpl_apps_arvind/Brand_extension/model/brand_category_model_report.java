/*
 * Carries five strings, TYPE, CATEGORY, ACTIVITY_ID, CATEGORY_ID and No, which must all be
 * supplied at once through the only constructor. Declaring that constructor removes the default
 * no-argument one. The setters can later replace any field.
 */
package com.apps.rdpl_apps_arvind.Brand_extension.model;

public class brand_category_model_report {
    String TYPE, CATEGORY, ACTIVITY_ID, CATEGORY_ID, No;

    public brand_category_model_report(String TYPE, String CATEGORY, String ACTIVITY_ID, String CATEGORY_ID, String No) {
        this.TYPE = TYPE;
        this.CATEGORY = CATEGORY;
        this.ACTIVITY_ID = ACTIVITY_ID;
        this.CATEGORY_ID = CATEGORY_ID;
        this.No = No;
    }


    public String getTYPE() {
        return TYPE;
    }

    public void setTYPE(String TYPE) {
        this.TYPE = TYPE;
    }

    public String getCATEGORY() {
        return CATEGORY;
    }

    public void setCATEGORY(String CATEGORY) {
        this.CATEGORY = CATEGORY;
    }


    public String getACTIVITY_ID() {
        return ACTIVITY_ID;
    }

    public void setACTIVITY_ID(String ACTIVITY_ID) {
        this.ACTIVITY_ID = ACTIVITY_ID;
    }

    public String getCATEGORY_ID() {
        return CATEGORY_ID;
    }

    public void setCATEGORY_ID(String CATEGORY_ID) {
        this.CATEGORY_ID = CATEGORY_ID;
    }

    /**
     * The COMPLETE accessors read and write the field No, which is the fifth constructor argument;
     * there is no field named COMPLETE.
     */
    public String getCOMPLETE() {
        return No;
    }

    public void setCOMPLETE(String No) {
        this.No = No;
    }
}
