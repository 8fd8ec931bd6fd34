package com.apps.rdpl_apps_arvind.Brand_extension.model;

/**
 * One entry of the Filter_Data list. type names the Filter_Type group it belongs to; status "1"
 * marks an entry saved as selected.
 */
public class Filter_Data_POJO {

    private String type;
    private String type_id;
    private String type_name;
    private String type_code;
    private String status;
    private String is_active;

    public String getType() {
        return type;
    }

    public String getType_id() {
        return type_id;
    }

    public String getType_name() {
        return type_name;
    }

    public String getType_code() {
        return type_code;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIs_active() {
        return is_active;
    }
}
