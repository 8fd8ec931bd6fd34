/*
 * Holds three strings, requtid, status and ISQUES, each with a getter and setter; all start as
 * null and nothing checks their values.
 */
package com.apps.rdpl_apps_arvind.model;

public class model_data {
    String requtid,status, ISQUES ;

    public String getRequtid() {
        return requtid;
    }

    public void setRequtid(String requtid) {
        this.requtid = requtid;
    }

    public String getStatus() {
        return status;
    }

    public String getISQUES() {
        return ISQUES;
    }

    public void setISQUES(String ISQUES) {
        this.ISQUES = ISQUES;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
