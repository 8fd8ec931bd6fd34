/*
 * Holds five private string values for one entry, an id, a name, a role and two further ids, each
 * behind a getter and setter.
 */
package com.apps.rdpl_apps_arvind.model;

public class QaModel {

    private String qAID;

    private String qAName;

    private String qaRole;

    private String qMId;
    private String qResourceId;



    public String getqAName() {
        return qAName;
    }

    public void setqAName(String qAName) {
        this.qAName = qAName;
    }

    public String getqAID() {
        return qAID;
    }

    public void setqAID(String qAID) {
        this.qAID = qAID;
    }

    public String getQaRole() {
        return qaRole;
    }

    public void setQaRole(String qaRole) {
        this.qaRole = qaRole;
    }

    public String getqMId() {
        return qMId;
    }
    public void setqMId(String qmId) {
        this.qMId = qmId;
    }

    /**
     * Returns the name alone, so any text built from the object shows only qAName. If that was
     * never set, the result is null.
     */
    @Override
    public String toString() {
        return qAName;
    }

    public String getqResourceId() {
        return qResourceId;
    }

    public void setqResourceId(String qResourceId) {
        this.qResourceId = qResourceId;
    }
}
