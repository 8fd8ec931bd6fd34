/*
 * Plain data holder for one season record: six string fields, each read and written through its
 * own getter and setter, with no validation or conversion between them.
 */
package com.apps.rdpl_apps_arvind.model.Filter;

public class Model_season {
    /**
     * All six fields start as null and stay null until their setter runs; being package-private,
     * they can also be set directly by classes in this package.
     */
    String SEASON_CODE, IS_ACTIVE, SEASON_NAME, SEASON_ID, STATUS, TYPE;

    public String getSEASON_ID() {
        return SEASON_ID;
    }

    public void setSEASON_ID(String SEASON_ID) {
        this.SEASON_ID = SEASON_ID;
    }

    public String getSEASON_CODE() {
        return SEASON_CODE;
    }

    public String getIS_ACTIVE() {
        return IS_ACTIVE;
    }

    public void setIS_ACTIVE(String IS_ACTIVE) {
        this.IS_ACTIVE = IS_ACTIVE;
    }

    public String getSEASON_NAME() {
        return SEASON_NAME;
    }

    public void setSEASON_NAME(String SEASON_NAME) {
        this.SEASON_NAME = SEASON_NAME;
    }

    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }

    public String getTYPE() {
        return TYPE;
    }

    public void setTYPE(String TYPE) {
        this.TYPE = TYPE;
    }

    public void setSEASON_CODE(String SEASON_CODE) {
        this.SEASON_CODE = SEASON_CODE;
    }
}
