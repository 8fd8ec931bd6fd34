/*
 * Holds four String values for one pipeline entry (type, name, active flag, status) with plain
 * accessors and no checks. Unlike the mill holder it has no id field, so two entries differ only
 * by these values.
 */
package com.apps.rdpl_apps_arvind.Brand_extension.model;

public class Pipeline_costing_pojo {
    private String TYPE;
    private String pipeline_name;

    public String getTYPE() {
        return TYPE;
    }

    public String getPipeline_name() {
        return pipeline_name;
    }

    public String getIS_ACTIVE() {
        return IS_ACTIVE;
    }

    public String getSTATUS() {
        return STATUS;
    }

    private String IS_ACTIVE;
    private String STATUS;

    public void setTYPE(String TYPE) {
        this.TYPE = TYPE;
    }

    public void setPipeline_name(String pipeline_name) {
        this.pipeline_name = pipeline_name;
    }

    public void setIS_ACTIVE(String IS_ACTIVE) {
        this.IS_ACTIVE = IS_ACTIVE;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }
}
