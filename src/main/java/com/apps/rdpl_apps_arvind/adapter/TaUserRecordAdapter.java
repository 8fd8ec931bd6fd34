package com.apps.rdpl_apps_arvind.adapter;

/**
 * Row data of one T&A record despite the name: PO number, PR number, PR quantity and fabric codes.
 * Fields start as "" because DetailOfPendingRecord compares them with "".
 */
public class TaUserRecordAdapter {

    private String poNo = "";
    private String prNo = "";
    private String prQty = "";
    private String fabricCodes = "";

    public String getPoNo() {
        return poNo;
    }

    public void setPoNo(String poNo) {
        this.poNo = poNo;
    }

    public String getPrNo() {
        return prNo;
    }

    public void setPrNo(String prNo) {
        this.prNo = prNo;
    }

    public String getPrQty() {
        return prQty;
    }

    public void setPrQty(String prQty) {
        this.prQty = prQty;
    }

    public void setFabricCodes(String fabricCodes) {
        this.fabricCodes = fabricCodes;
    }
}
