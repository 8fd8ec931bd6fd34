/*
 * Record of four string values, filled either by its constructor or by Gson through the upper-case
 * keys. The fields are public and also have setters, so code can write them directly and bypass
 * the accessors.
 */
package com.apps.rdpl_apps_arvind.model;

import com.google.gson.annotations.SerializedName;

public class ChartViewModel {
    @SerializedName("GRAPH_TYPE")
    public String GRAPH_TYPE;

    @SerializedName("GRAPH_VALUE")
    public String GRAPH_VALUE;

    @SerializedName("NO_OF_PR_OPTIONS")
    public String NO_OF_PR_OPTIONS;

    /**
     * The quantity is kept as text, for example "120", so a caller must parse it before doing any
     * arithmetic.
     */
    @SerializedName("PR_QTY")
    public String PR_QTY;

    /**
     * This is the only constructor and it takes all four values. With no no-arg constructor, Gson
     * builds instances without calling it, so any key missing from the JSON leaves its field null.
     */
    public ChartViewModel(String GRAPH_TYPE, String GRAPH_VALUE, String NO_OF_PR_OPTIONS, String PR_QTY) {
        this.GRAPH_TYPE = GRAPH_TYPE;
        this.GRAPH_VALUE = GRAPH_VALUE;
        this.NO_OF_PR_OPTIONS = NO_OF_PR_OPTIONS;
        this.PR_QTY = PR_QTY;
    }

    public String getGRAPH_TYPE() {
        return GRAPH_TYPE;
    }

    public void setGRAPH_TYPE(String GRAPH_TYPE) {
        this.GRAPH_TYPE = GRAPH_TYPE;
    }

    public String getGRAPH_VALUE() {
        return GRAPH_VALUE;
    }

    public void setGRAPH_VALUE(String GRAPH_VALUE) {
        this.GRAPH_VALUE = GRAPH_VALUE;
    }

    public String getNO_OF_PR_OPTIONS() {
        return NO_OF_PR_OPTIONS;
    }

    public void setNO_OF_PR_OPTIONS(String NO_OF_PR_OPTIONS) {
        this.NO_OF_PR_OPTIONS = NO_OF_PR_OPTIONS;
    }

    public String getPR_QTY() {
        return PR_QTY;
    }

    public void setPR_QTY(String PR_QTY) {
        this.PR_QTY = PR_QTY;
    }
}
