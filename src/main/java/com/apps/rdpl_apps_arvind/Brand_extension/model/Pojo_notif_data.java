/*
 * Carries the context of one notification row: sixteen String fields covering the PLM_TNA_ID,
 * season, brand, sub-brand, category, COREFASHION, KIDS_WEAR_ID, calendar-type and
 * KWD_CATEG_TYPE_ID values, the matching season, category, brand and sub-brand names, the
 * responsible user and role, and the screen name. Each field has a plain getter and setter with no
 * checks, and all start null.
 */
package com.apps.rdpl_apps_arvind.Brand_extension.model;

public class Pojo_notif_data {
    /**
     * All sixteen fields sit in one declaration. Ids and names are stored separately, so setting
     * PLM_BRAND_ID does not change BRAND_NAME, and the two can disagree.
     */
    private String PLM_TNA_ID, PLM_SEASON_ID, PLM_BRAND_ID, SUBBRAND_ID, CATEGORY_ID, COREFASHION, KIDS_WEAR_ID, CALENDAR_TYPE
            , KWD_CATEG_TYPE_ID, SEASON_NAME, CATEGORY_NAME, BRAND_NAME, SUBBRAND_NAME, RESP_USER_ID, RESPONSIBLE_ROLE_NAME, SCREEN_NAME;

    public String getPLM_TNA_ID() {
        return PLM_TNA_ID;
    }

    public void setPLM_TNA_ID(String PLM_TNA_ID) {
        this.PLM_TNA_ID = PLM_TNA_ID;
    }

    public String getPLM_SEASON_ID() {
        return PLM_SEASON_ID;
    }

    public void setPLM_SEASON_ID(String PLM_SEASON_ID) {
        this.PLM_SEASON_ID = PLM_SEASON_ID;
    }

    /**
     * Ids are Strings, so a numeric id such as 12 is stored as the text "12"; no parsing happens
     * here.
     */
    public String getPLM_BRAND_ID() {
        return PLM_BRAND_ID;
    }

    public void setPLM_BRAND_ID(String PLM_BRAND_ID) {
        this.PLM_BRAND_ID = PLM_BRAND_ID;
    }

    public String getSUBBRAND_ID() {
        return SUBBRAND_ID;
    }

    public void setSUBBRAND_ID(String SUBBRAND_ID) {
        this.SUBBRAND_ID = SUBBRAND_ID;
    }

    public String getCATEGORY_ID() {
        return CATEGORY_ID;
    }

    public void setCATEGORY_ID(String CATEGORY_ID) {
        this.CATEGORY_ID = CATEGORY_ID;
    }

    public String getCOREFASHION() {
        return COREFASHION;
    }

    public void setCOREFASHION(String COREFASHION) {
        this.COREFASHION = COREFASHION;
    }

    public String getKIDS_WEAR_ID() {
        return KIDS_WEAR_ID;
    }

    public void setKIDS_WEAR_ID(String KIDS_WEAR_ID) {
        this.KIDS_WEAR_ID = KIDS_WEAR_ID;
    }

    /**
     * CALENDAR_TYPE and KWD_CATEG_TYPE_ID are free Strings, with no set of allowed values enforced
     * here.
     */
    public String getCALENDAR_TYPE() {
        return CALENDAR_TYPE;
    }

    public void setCALENDAR_TYPE(String CALENDAR_TYPE) {
        this.CALENDAR_TYPE = CALENDAR_TYPE;
    }

    public String getKWD_CATEG_TYPE_ID() {
        return KWD_CATEG_TYPE_ID;
    }

    public void setKWD_CATEG_TYPE_ID(String KWD_CATEG_TYPE_ID) {
        this.KWD_CATEG_TYPE_ID = KWD_CATEG_TYPE_ID;
    }

    public String getSEASON_NAME() {
        return SEASON_NAME;
    }

    public void setSEASON_NAME(String SEASON_NAME) {
        this.SEASON_NAME = SEASON_NAME;
    }

    public String getCATEGORY_NAME() {
        return CATEGORY_NAME;
    }

    public void setCATEGORY_NAME(String CATEGORY_NAME) {
        this.CATEGORY_NAME = CATEGORY_NAME;
    }

    public String getBRAND_NAME() {
        return BRAND_NAME;
    }

    public void setBRAND_NAME(String BRAND_NAME) {
        this.BRAND_NAME = BRAND_NAME;
    }

    public String getSUBBRAND_NAME() {
        return SUBBRAND_NAME;
    }

    public void setSUBBRAND_NAME(String SUBBRAND_NAME) {
        this.SUBBRAND_NAME = SUBBRAND_NAME;
    }

    /**
     * RESP_USER_ID and RESPONSIBLE_ROLE_NAME are independent; either can be set without the other.
     */
    public String getRESP_USER_ID() {
        return RESP_USER_ID;
    }

    public void setRESP_USER_ID(String RESP_USER_ID) {
        this.RESP_USER_ID = RESP_USER_ID;
    }

    public String getRESPONSIBLE_ROLE_NAME() {
        return RESPONSIBLE_ROLE_NAME;
    }

    public void setRESPONSIBLE_ROLE_NAME(String RESPONSIBLE_ROLE_NAME) {
        this.RESPONSIBLE_ROLE_NAME = RESPONSIBLE_ROLE_NAME;
    }

    /**
     * SCREEN_NAME is stored as given, with no check that it names an existing screen.
     */
    public String getSCREEN_NAME() {
        return SCREEN_NAME;
    }

    public void setSCREEN_NAME(String SCREEN_NAME) {
        this.SCREEN_NAME = SCREEN_NAME;
    }

}
