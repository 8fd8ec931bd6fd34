/*
 * Groups three lists, Brand, SubBrand and Role, each starting empty, for Gson to read or write.
 * Gson takes each field's name as its key unless @SerializedName overrides it.
 */
package com.apps.rdpl_apps_arvind.Brand_extension.model;

import com.apps.rdpl_apps_arvind.pojo_brand_cts;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class pojo_cts_role {
    ArrayList<pojo_brand_cts> Brand = new ArrayList<>();

    /**
     * A hyphen is not allowed in a Java name, so this maps the key Sub-Brand onto the SubBrand
     * field.
     */
    @SerializedName("Sub-Brand")
    ArrayList<pojo_subbrand_cts> SubBrand = new ArrayList<>();
    ArrayList<pojo_role_cts> Role = new ArrayList<>();

    public ArrayList<pojo_brand_cts> getBrand() {
        return Brand;
    }

    public void setBrand(ArrayList<pojo_brand_cts> Brand) {
        this.Brand = Brand;
    }

    public ArrayList<pojo_subbrand_cts> getSubBrand() {
        return SubBrand;
    }

    public void setSubBrand(ArrayList<pojo_subbrand_cts> SubBrand) {
        this.SubBrand = SubBrand;
    }

    public ArrayList<pojo_role_cts> getRole() {
        return Role;
    }

    public void setRole(ArrayList<pojo_role_cts> Role) {
        this.Role = Role;
    }
}
