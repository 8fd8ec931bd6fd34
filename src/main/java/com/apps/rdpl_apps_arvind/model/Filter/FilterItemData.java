package com.apps.rdpl_apps_arvind.model.Filter;

/**
 * One item of a filter group: id, name, status ("1" = checked, "0" = not), and for the brand
 * filters also is_active, type_code and type. Final, so that the Kotlin adapters take
 * HashMap<String, List<FilterItemData>> from Java as it is (no wildcard).
 */
public final class FilterItemData {

    private String id;
    private String name;
    private String status;
    private String is_active;
    private String type_code;
    private String type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public void setIs_active(String is_active) {
        this.is_active = is_active;
    }

    public String getType_code() {
        return type_code;
    }

    public void setType_code(String type_code) {
        this.type_code = type_code;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
