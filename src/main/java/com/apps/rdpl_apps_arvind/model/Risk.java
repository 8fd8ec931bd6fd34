/*
 * Holds one fixed value's name, id and code, mapped by Gson to the JSON keys FIXED_VALUE_NAME,
 * FIXED_VALUE_ID and FIXED_VALUE_CODE. Its fields and accessors mirror Reason exactly. Text
 * rendering through toString shows only the name.
 */
package com.apps.rdpl_apps_arvind.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Risk {

    @SerializedName("FIXED_VALUE_NAME")
    @Expose
    private String FIXED_VALUE_NAME;
    @SerializedName("FIXED_VALUE_ID")
    @Expose
    private String FIXED_VALUE_ID;
    @SerializedName("FIXED_VALUE_CODE")
    @Expose
    private String FIXED_VALUE_CODE;

    /**
     * 
     * @return
     *     The FIXEDVALUENAME
     */
    public String getFIXED_VALUE_NAME() {
        return FIXED_VALUE_NAME;
    }

    /**
     * 
     * @param FIXEDVALUENAME
     *     The FIXED_VALUE_NAME
     */
    public void setFIXED_VALUE_NAME(String FIXEDVALUENAME) {
        this.FIXED_VALUE_NAME = FIXEDVALUENAME;
    }

    /**
     * 
     * @return
     *     The FIXEDVALUEID
     */
    public String getFIXED_VALUE_ID() {
        return FIXED_VALUE_ID;
    }

    /**
     * 
     * @param FIXEDVALUEID
     *     The FIXED_VALUE_ID
     */
    public void setFIXED_VALUE_ID(String FIXEDVALUEID) {
        this.FIXED_VALUE_ID = FIXEDVALUEID;
    }

    /**
     * 
     * @return
     *     The FIXEDVALUECODE
     */
    public String getFIXED_VALUE_CODE() {
        return FIXED_VALUE_CODE;
    }

    /**
     * 
     * @param FIXEDVALUECODE
     *     The FIXED_VALUE_CODE
     */
    public void setFIXED_VALUE_CODE(String FIXEDVALUECODE) {
        this.FIXED_VALUE_CODE = FIXEDVALUECODE;
    }

    /**
     * Concatenating with "" turns a null name into the four-character string "null", so this
     * method never returns null.
     */
    @Override
    public String toString(){
        return ""+getFIXED_VALUE_NAME();
    }

}
