/*
 * Holds one dropdown choice as an id, a name and a code, all Strings with getters and setters. Its
 * field names are lower-case, unlike the upper-case fields of the other models here, so a mapper
 * that matches by field name expects lower-case keys for this class.
 */
package com.apps.rdpl_apps_arvind.Brand_extension.model;

public class Dropdown_pojo_costing {


    private String fixed_value_id;
    private String fixed_value_name;
    private String fixed_value_code;

    public String getFixed_value_id() {
        return fixed_value_id;
    }

    public void setFixed_value_id(String fixed_value_id) {
        this.fixed_value_id = fixed_value_id;
    }

    public String getFixed_value_name() {
        return fixed_value_name;
    }

    public void setFixed_value_name(String fixed_value_name) {
        this.fixed_value_name = fixed_value_name;
    }

    public String getFixed_value_code() {
        return fixed_value_code;
    }

    public void setFixed_value_code(String fixed_value_code) {
        this.fixed_value_code = fixed_value_code;
    }
}
