/*
 * Pairs a kids-wear id with its age group, both Strings. Calender_brand_main keeps a list of these
 * under its Kids_Wear key.
 */
package com.apps.rdpl_apps_arvind.Brand_extension.model;

public class Kids_wear_pojo {

   private String KIDSWEAR_ID;
   private  String AGE_GROUP;

    public String getKIDSWEAR_ID() {
        return KIDSWEAR_ID;
    }

    public String getAGE_GROUP() {
        return AGE_GROUP;
    }

    public void setKIDSWEAR_ID(String KIDSWEAR_ID) {
        this.KIDSWEAR_ID = KIDSWEAR_ID;
    }

    public void setAGE_GROUP(String AGE_GROUP) {
        this.AGE_GROUP = AGE_GROUP;
    }
}
