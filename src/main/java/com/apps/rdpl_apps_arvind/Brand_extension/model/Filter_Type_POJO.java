/*
 * Holds a filter type and its caption as two Strings. The explicit no-argument constructor leaves
 * both null.
 */
package com.apps.rdpl_apps_arvind.Brand_extension.model;

public class Filter_Type_POJO {

    private String type;
    private String type_caption;

    public Filter_Type_POJO() {
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType_caption() {
        return type_caption;
    }

    public void setType_caption(String type_caption) {
        this.type_caption = type_caption;
    }
}
