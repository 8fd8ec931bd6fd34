/*
 * Holds a Name, Value and Caption string triple. The explicit no-argument constructor leaves all
 * three null until they are set.
 */
package com.apps.rdpl_apps_arvind.Brand_extension.model;

public class Target_pojo {
    private String Name;
    private String Value;
    private String Caption;

    public Target_pojo() {
    }

    public String getName() {
        return Name;
    }

    /**
     * The parameters are lower-case and the fields capitalized, so the plain assignments reach the
     * fields without this.
     */
    public void setName(String name) {
        Name = name;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        Value = value;
    }

    public String getCaption() {
        return Caption;
    }

    public void setCaption(String caption) {
        Caption = caption;
    }
}
