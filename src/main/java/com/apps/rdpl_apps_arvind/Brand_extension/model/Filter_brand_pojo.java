/*
 * Groups the filter data list and the filter type list of one filter response. Both start as empty
 * lists, and the getters return those same list objects, so callers that add to them modify this
 * instance.
 */
package com.apps.rdpl_apps_arvind.Brand_extension.model;

import java.util.ArrayList;

public class Filter_brand_pojo {

    ArrayList<Filter_Data_POJO> Filter_Data = new ArrayList<>();
    ArrayList<Filter_Type_POJO> Filter_Type = new ArrayList<>();

    public ArrayList<Filter_Data_POJO> getFilter_Data() {
        return Filter_Data;
    }

    public void setFilter_Data(ArrayList<Filter_Data_POJO> Filter_Data) {
        this.Filter_Data = Filter_Data;
    }

    public ArrayList<Filter_Type_POJO> getFilter_Type() {
        return Filter_Type;
    }

    public void setFilter_Type(ArrayList<Filter_Type_POJO> Filter_Type) {
        this.Filter_Type = Filter_Type;
    }
}
