/*
 * Holds one order's set of quantity, leftover and remark values, plus four upper-case defect
 * fields, all as plain strings with a getter and setter each. Nothing is parsed or checked here,
 * so a quantity such as "120" stays text, and any arithmetic or validation happens wherever these
 * values are read. There is no constructor, so every field is null until its setter is called.
 */
package com.apps.rdpl_apps_arvind.model;

public class OCRModel {

    /**
     * The fields have no access modifier, so other classes in this package can read and write them
     * directly without the accessors. Renaming a field therefore also affects those direct users.
     */
    String  orderId;
    /**
     * Quantities are strings, so "0", an empty string and null are three distinct states that
     * callers must tell apart themselves.
     */
    String  totalOrderQuantityOCR;
    String  shipQuantityOCR;
    String  fgQuantityOCR;
    String  rejectionQuantityOCR;
    String  cutQuantityOCR;
    String  balanceQuantityOCR;
    String  leftOverFabricOCR;
    String  leftOverTrimFabricOCR;
    String  leftOverMainLabelPcsOCR;
    String  leftOverHandTagsPcsOCR;
    /**
     * Free text, stored without trimming or any length limit.
     */
    String  remarkOCR;
    /**
     * These four upper-case fields break the camel-case, OCR-suffixed pattern of the fields above.
     * Their accessor names keep the same spelling, for example getMISHANDLING_DAMAGES, so code
     * that looks them up by name must match it exactly.
     */
    String  MISHANDLING_DAMAGES;
    String MEASUREMENT_VARIATION;
    String OTHER_DEFECTS;
    String WASHING;



    public String getMISHANDLING_DAMAGES() {
        return MISHANDLING_DAMAGES;
    }

    public void setMISHANDLING_DAMAGES(String MISHANDLING_DAMAGES) {
        this.MISHANDLING_DAMAGES = MISHANDLING_DAMAGES;
    }

    public String getMEASUREMENT_VARIATION() {
        return MEASUREMENT_VARIATION;
    }

    public void setMEASUREMENT_VARIATION(String MEASUREMENT_VARIATION) {
        this.MEASUREMENT_VARIATION = MEASUREMENT_VARIATION;
    }

    public String getOTHER_DEFECTS() {
        return OTHER_DEFECTS;
    }

    public void setOTHER_DEFECTS(String OTHER_DEFECTS) {
        this.OTHER_DEFECTS = OTHER_DEFECTS;
    }

    public String getWASHING() {
        return WASHING;
    }

    public void setWASHING(String WASHING) {
        this.WASHING = WASHING;
    }



    /**
     * The accessors below pass values straight through: a setter stores whatever reference it
     * gets, including null, and the getter returns it unchanged.
     */
    public String getBalanceQuantityOCR() {
        return balanceQuantityOCR;
    }

    public void setBalanceQuantityOCR(String balanceQuantityOCR) {
        this.balanceQuantityOCR = balanceQuantityOCR;
    }

    public String getCutQuantityOCR() {
        return cutQuantityOCR;
    }

    public void setCutQuantityOCR(String cutQuantityOCR) {
        this.cutQuantityOCR = cutQuantityOCR;
    }

    public String getFgQuantityOCR() {
        return fgQuantityOCR;
    }

    public void setFgQuantityOCR(String fgQuantityOCR) {
        this.fgQuantityOCR = fgQuantityOCR;
    }

    public String getLeftOverFabricOCR() {
        return leftOverFabricOCR;
    }

    public void setLeftOverFabricOCR(String leftOverFabricOCR) {
        this.leftOverFabricOCR = leftOverFabricOCR;
    }

    public String getLeftOverHandTagsPcsOCR() {
        return leftOverHandTagsPcsOCR;
    }

    public void setLeftOverHandTagsPcsOCR(String leftOverHandTagsPcsOCR) {
        this.leftOverHandTagsPcsOCR = leftOverHandTagsPcsOCR;
    }

    public String getLeftOverMainLabelPcsOCR() {
        return leftOverMainLabelPcsOCR;
    }

    public void setLeftOverMainLabelPcsOCR(String leftOverMainLabelPcsOCR) {
        this.leftOverMainLabelPcsOCR = leftOverMainLabelPcsOCR;
    }

    public String getLeftOverTrimFabricOCR() {
        return leftOverTrimFabricOCR;
    }

    public void setLeftOverTrimFabricOCR(String leftOverTrimFabricOCR) {
        this.leftOverTrimFabricOCR = leftOverTrimFabricOCR;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getRejectionQuantityOCR() {
        return rejectionQuantityOCR;
    }

    public void setRejectionQuantityOCR(String rejectionQuantityOCR) {
        this.rejectionQuantityOCR = rejectionQuantityOCR;
    }

    public String getRemarkOCR() {
        return remarkOCR;
    }

    public void setRemarkOCR(String remarkOCR) {
        this.remarkOCR = remarkOCR;
    }

    public String getShipQuantityOCR() {
        return shipQuantityOCR;
    }

    public void setShipQuantityOCR(String shipQuantityOCR) {
        this.shipQuantityOCR = shipQuantityOCR;
    }

    public String getTotalOrderQuantityOCR() {
        return totalOrderQuantityOCR;
    }

    public void setTotalOrderQuantityOCR(String totalOrderQuantityOCR) {
        this.totalOrderQuantityOCR = totalOrderQuantityOCR;
    }

}
