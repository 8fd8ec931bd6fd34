/*
 * Holds one season's code, id and name as three strings. Each getter and setter reads or writes
 * its field directly with no checks or conversion, so a field that is never set stays null.
 */
package com.apps.rdpl_apps_arvind.Brand_extension.model;

public class Season_calendar {
    private  String SEASON_CODE;
    private String SEASON_ID;
    private String SEASON_NAME;

    public String getSEASON_CODE() {
        return SEASON_CODE;
    }

    public void setSEASON_CODE(String SEASON_CODE) {
        this.SEASON_CODE = SEASON_CODE;
    }

    public String getSEASON_ID() {
        return SEASON_ID;
    }

    public String getSEASON_NAME() {
        return SEASON_NAME;
    }

    public void setSEASON_ID(String SEASON_ID) {
        this.SEASON_ID = SEASON_ID;
    }

    public void setSEASON_NAME(String SEASON_NAME) {
        this.SEASON_NAME = SEASON_NAME;
    }
}
