/*
 * Holds five String ids (brand, sub-brand, category, kids-wear id and kids-wear category type),
 * with getters and setters and no checks.
 */
package com.apps.rdpl_apps_arvind.Brand_extension.model;

public class Ids_change {
    private String BRAND_ID;
    private String SUBBRAND_ID;
    /**
     * These names differ from those in Ids_pojo_calender, for example SUBBRAND_ID here against
     * SUB_ID there and KIDSWEAR_ID against KIDS_WEAR_ID. Values therefore cannot be copied by
     * field name between the two classes.
     */
    private String CATEGORY_ID;
    private String KIDSWEAR_ID;
    private String KIDSWEAR_CAT_TYPE;

    public String getBRAND_ID() {
        return BRAND_ID;
    }

    public String getSUBBRAND_ID() {
        return SUBBRAND_ID;
    }

    public String getCATEGORY_ID() {
        return CATEGORY_ID;
    }

    public String getKIDSWEAR_ID() {
        return KIDSWEAR_ID;
    }

    public String getKIDSWEAR_CAT_TYPE() {
        return KIDSWEAR_CAT_TYPE;
    }

    public void setBRAND_ID(String BRAND_ID) {
        this.BRAND_ID = BRAND_ID;
    }

    public void setSUBBRAND_ID(String SUBBRAND_ID) {
        this.SUBBRAND_ID = SUBBRAND_ID;
    }

    public void setCATEGORY_ID(String CATEGORY_ID) {
        this.CATEGORY_ID = CATEGORY_ID;
    }

    public void setKIDSWEAR_ID(String KIDSWEAR_ID) {
        this.KIDSWEAR_ID = KIDSWEAR_ID;
    }

    public void setKIDSWEAR_CAT_TYPE(String KIDSWEAR_CAT_TYPE) {
        this.KIDSWEAR_CAT_TYPE = KIDSWEAR_CAT_TYPE;
    }
}
