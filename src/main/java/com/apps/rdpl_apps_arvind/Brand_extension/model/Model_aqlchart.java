/*
 * Carries one chart row of seven String values (an id, a min and max value, a sample size, a level
 * and two acceptance figures) through paired getters and setters. Nothing here parses, compares or
 * checks them, so any numeric use needs parsing by the caller.
 */
package com.apps.rdpl_apps_arvind.Brand_extension.model;

public class Model_aqlchart {
    /**
     * Package-private, so code in this package can read or write these fields directly and skip
     * the accessors.
     */
    String MIN_VALUE, id;

    public String getMIN_VALUE() {
        return MIN_VALUE;
    }

    public void setMIN_VALUE(String MIN_VALUE) {
        this.MIN_VALUE = MIN_VALUE;
    }

    public String getMAX_VALUE() {
        return MAX_VALUE;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMAX_VALUE(String MAX_VALUE) {
        this.MAX_VALUE = MAX_VALUE;
    }

    public String getSAMPLE_SIZE() {
        return SAMPLE_SIZE;
    }

    public void setSAMPLE_SIZE(String SAMPLE_SIZE) {
        this.SAMPLE_SIZE = SAMPLE_SIZE;
    }

    public String getAQL_LEVEL() {
        return AQL_LEVEL;
    }

    public void setAQL_LEVEL(String AQL_LEVEL) {
        this.AQL_LEVEL = AQL_LEVEL;
    }

    public String getMAJOR_ACCEPTANCE() {
        return MAJOR_ACCEPTANCE;
    }

    public void setMAJOR_ACCEPTANCE(String MAJOR_ACCEPTANCE) {
        this.MAJOR_ACCEPTANCE = MAJOR_ACCEPTANCE;
    }

    public String getMINOR_ACCEPTANCE() {
        return MINOR_ACCEPTANCE;
    }

    public void setMINOR_ACCEPTANCE(String MINOR_ACCEPTANCE) {
        this.MINOR_ACCEPTANCE = MINOR_ACCEPTANCE;
    }

    /**
     * The remaining five fields; being Strings, a blank or non-numeric value is stored exactly as
     * given.
     */
    String MAX_VALUE, SAMPLE_SIZE, AQL_LEVEL, MAJOR_ACCEPTANCE, MINOR_ACCEPTANCE;
}
