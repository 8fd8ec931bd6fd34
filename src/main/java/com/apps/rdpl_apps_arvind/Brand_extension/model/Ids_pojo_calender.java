/*
 * Holds the seven String ids of one entry (season, brand, SUB_ID, COR_VAL, category, kids-wear id
 * and KWD_ID). Calender_brand_main keeps a list of these as its Id entries.
 */
package com.apps.rdpl_apps_arvind.Brand_extension.model;

public class Ids_pojo_calender {

   /**
    * SEASON_ID appears only in this class among the id holders shown; Ids_change has no season
    * field.
    */
   private String SEASON_ID;
   private String BRAND_ID;
    /**
     * SUB_ID, COR_VAL and KWD_ID are stored as given, and this class does no parsing or validation
     * of any field.
     */
    private String SUB_ID;
    private String COR_VAL;
    private String CATEGORY_ID;
    private String KIDS_WEAR_ID;
    private String KWD_ID;

    public String getSEASON_ID() {
        return SEASON_ID;
    }

    public String getBRAND_ID() {
        return BRAND_ID;
    }

    public String getSUB_ID() {
        return SUB_ID;
    }

    public String getCOR_VAL() {
        return COR_VAL;
    }

    public String getCATEGORY_ID() {
        return CATEGORY_ID;
    }

    public String getKIDS_WEAR_ID() {
        return KIDS_WEAR_ID;
    }

    public String getKWD_ID() {
        return KWD_ID;
    }

    public void setSEASON_ID(String SEASON_ID) {
        this.SEASON_ID = SEASON_ID;
    }

    public void setBRAND_ID(String BRAND_ID) {
        this.BRAND_ID = BRAND_ID;
    }

    public void setSUB_ID(String SUB_ID) {
        this.SUB_ID = SUB_ID;
    }

    public void setCOR_VAL(String COR_VAL) {
        this.COR_VAL = COR_VAL;
    }

    public void setCATEGORY_ID(String CATEGORY_ID) {
        this.CATEGORY_ID = CATEGORY_ID;
    }

    public void setKIDS_WEAR_ID(String KIDS_WEAR_ID) {
        this.KIDS_WEAR_ID = KIDS_WEAR_ID;
    }

    public void setKWD_ID(String KWD_ID) {
        this.KWD_ID = KWD_ID;
    }
}
