/*
 * Gson-mapped fixed value holding name, id and code strings, whose toString shows only the name.
 */
package com.apps.rdpl_apps_arvind.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Defects {
    @Expose
    @SerializedName("FIXED_VALUE_NAME")
    private String FIXED_VALUE_NAME;
    @Expose
    @SerializedName("FIXED_VALUE_ID")
    private String FIXED_VALUE_ID;
    @Expose
    @SerializedName("FIXED_VALUE_CODE")
    private String FIXED_VALUE_CODE;

    /**
     * This no-arg constructor lets Gson create instances directly, and every field starts null
     * until it is set.
     */
    public Defects() {
    }

    public String getFIXED_VALUE_NAME() {
        return FIXED_VALUE_NAME;
    }

    public void setFIXED_VALUE_NAME(String FIXED_VALUE_NAME) {
        this.FIXED_VALUE_NAME = FIXED_VALUE_NAME;
    }

    public String getFIXED_VALUE_ID() {
        return FIXED_VALUE_ID;
    }

    public void setFIXED_VALUE_ID(String FIXED_VALUE_ID) {
        this.FIXED_VALUE_ID = FIXED_VALUE_ID;
    }

    public String getFIXED_VALUE_CODE() {
        return FIXED_VALUE_CODE;
    }

    public void setFIXED_VALUE_CODE(String FIXED_VALUE_CODE) {
        this.FIXED_VALUE_CODE = FIXED_VALUE_CODE;
    }

    /**
     * Concatenating with "" turns a null name into the text "null" rather than a null reference,
     * and it keeps id and code out of any display that relies on toString.
     */
    public String toString() {
        return "" + getFIXED_VALUE_NAME();
    }
}
