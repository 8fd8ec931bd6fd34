/*
 * Holds one season entry and is the element type of the Season list in pojo_costing_main. It
 * carries a TYPE string plus the season id, code, name, IS_ACTIVE and STATUS, all as strings.
 * Every accessor reads or writes its field directly with no validation, so a field that is never
 * set is null.
 */
package com.apps.rdpl_apps_arvind.Brand_extension.model;

public class Season_costing_pojo {
    private String TYPE;

    public String getTYPE() {
        return TYPE;
    }

    public void setTYPE(String TYPE) {
        this.TYPE = TYPE;
    }

    private String SEASON_ID;
    private String SEASON_CODE;
    private String SEASON_NAME;
    /**
     * These are stored as strings and never parsed here, so any text is accepted as given.
     */
    private String IS_ACTIVE;
    private String STATUS;

    public String getSEASON_ID() {
        return SEASON_ID;
    }

    public void setSEASON_ID(String SEASON_ID) {
        this.SEASON_ID = SEASON_ID;
    }

    public String getSEASON_CODE() {
        return SEASON_CODE;
    }

    public void setSEASON_CODE(String SEASON_CODE) {
        this.SEASON_CODE = SEASON_CODE;
    }

    public String getSEASON_NAME() {
        return SEASON_NAME;
    }

    public void setSEASON_NAME(String SEASON_NAME) {
        this.SEASON_NAME = SEASON_NAME;
    }

    public String getIS_ACTIVE() {
        return IS_ACTIVE;
    }

    public void setIS_ACTIVE(String IS_ACTIVE) {
        this.IS_ACTIVE = IS_ACTIVE;
    }

    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }


}
