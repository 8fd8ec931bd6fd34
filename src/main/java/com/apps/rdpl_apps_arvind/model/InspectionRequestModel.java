/*
 * Holds the values of one inspection request in a mutable Serializable bean. Each piece of state
 * is a private field reached only through a matching getter and setter, with no logic between
 * them. Almost every field is a String that starts as "", so a fresh instance reads as empty text
 * rather than null. The exceptions are PRODUCT_TEAM_REVIEW, which starts as "0"; the int
 * SelectedRadioPosition, which starts at 0; and radioSelected and defectImageList, which start as
 * null. Quantities, coordinates and times are all kept as text, so any arithmetic or comparison
 * needs the caller to parse them first.
 */
package com.apps.rdpl_apps_arvind.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared, so Java derives the stream version from the class shape.
 * Adding, removing or retyping a field therefore makes instances written under the old shape fail
 * to deserialize. Every field type used here (String, int, ArrayList<String>) is itself
 * serializable.
 */
public class InspectionRequestModel implements Serializable {


    public String getPRODUCT_TEAM_REVIEW() {
        return PRODUCT_TEAM_REVIEW;
    }

    public void setPRODUCT_TEAM_REVIEW(String PRODUCT_TEAM_REVIEW) {
        this.PRODUCT_TEAM_REVIEW = PRODUCT_TEAM_REVIEW;
    }

    /**
     * Starts as "0", not the "" used by the other text fields, so an untouched instance already
     * reports a value here. A check against "" to mean 'not set' never matches unless "" is stored
     * explicitly.
     */
    private String PRODUCT_TEAM_REVIEW = "0";


    /**
     * A new instance returns 0 because the int field has no initializer. That default cannot be
     * told apart from an explicit choice of position 0, so this value alone cannot mean 'nothing
     * chosen'.
     */
    public int getSelectedRadioPosition() {
        return SelectedRadioPosition;
    }

    /**
     * Assigns without this because the parameter's lower-case first letter already makes it differ
     * from the field SelectedRadioPosition. Renaming the parameter to match the field would turn
     * this into a self-assignment of the parameter.
     */
    public void setSelectedRadioPosition(int selectedRadioPosition) {
        SelectedRadioPosition = selectedRadioPosition;
    }

    private int SelectedRadioPosition;

    public String getINSPECTION_FROM_PRODUCT_REVIEW() {
        return INSPECTION_FROM_PRODUCT_REVIEW;
    }

    public void setINSPECTION_FROM_PRODUCT_REVIEW(String INSPECTION_FROM_PRODUCT_REVIEW) {
        this.INSPECTION_FROM_PRODUCT_REVIEW = INSPECTION_FROM_PRODUCT_REVIEW;
    }

    private String INSPECTION_FROM_PRODUCT_REVIEW = "";

    public String getTna_activity_id() {
        return tna_activity_id;
    }

    public void setTna_activity_id(String tna_activity_id) {
        this.tna_activity_id = tna_activity_id;
    }

    /**
     * Has the same snake-case name and "" default as the field in MatchingStyleModel, but the two
     * objects hold separate values. Nothing here copies one into the other.
     */
    private String tna_activity_id = "";

    /**
     * Returns the very list stored by setRadioSelected, not a copy, so adding to or clearing the
     * result changes this model's state, and changes made through the caller's original variable
     * show up here too. Before any setter call it returns null, so callers must check before
     * iterating.
     */
    public ArrayList<String> getRadioSelected() {
        return radioSelected;
    }

    public void setRadioSelected(ArrayList<String> radioSelected) {
        this.radioSelected = radioSelected;
    }

    private ArrayList<String> radioSelected;

    /**
     * From here on, each String starts as "", so its getter gives empty text until set. A setter
     * can still store null, after which that getter returns null.
     */
    private String INSPECTION_REQUEST_ID = "";
    private String ORDER_ID = "";
    /**
     * Counts such as this one, PACKED_QTY, INVOICE_QUANTITY and CUT_QUANTITY are text. For
     * example, setSAMPLE_SIZE("32") stores "32", and a caller needing the number must parse it.
     * The default "" makes Integer.parseInt throw NumberFormatException.
     */
    private String SAMPLE_SIZE = "";
    private String DEFECT_ID = "";
    /**
     * CRITICAL, MAJOR and MINOR are three separate strings, and the class keeps no combined value.
     * Anything derived from all three has to be computed by the caller after parsing each one.
     */
    private String CRITICAL = "";
    private String MAJOR = "";
    private String MINOR = "";
    private String USER_ID = "";
    private String PACKED_QTY = "";
    private String INSPECTION_DEFECT_NAME = "";
    private String INSPECTION_TYPE_ID = "";
    private String INSPECTION_RECORD_TYPE = "";
    private String DEFECT_TYPE = "";
    private String INSPECTION_TYPE_NAME = "";
    private String INSPECTION_TNA_ID = "";
    private String INVOICE_NUMBER = "";
    private String INVOICE_QUANTITY = "";
    private String OVERALL_STATUS = "";
    private String COMMENT = "";
    /**
     * START_TIME and END_TIME are free text: no format is enforced and nothing checks that the end
     * comes after the start.
     */
    private String START_TIME = "";
    private String END_TIME = "";
    /**
     * Coordinates are stored as text with no range or format check, so out-of-range values or
     * non-numeric text are kept exactly as given.
     */
    private String LATITUDE = "";
    private String LONGITUDE = "";
    private String RE_INSPECTION = "";

    public String getSTYLE_NO() {
        return STYLE_NO;
    }

    public void setSTYLE_NO(String STYLE_NO) {
        this.STYLE_NO = STYLE_NO;
    }

    private String STYLE_NO = "";
    private String IS_IN_SUBMISSION_QUE = "";
    private String CARTOON_NUMBER = "";
    private String AQL_LEVEL = "";
    private String CUT_QUANTITY = "";
    /**
     * The two acceptance limits sit beside MINOR and MAJOR but are never compared with them here.
     * Any pass or fail result built from them is worked out by the caller.
     */
    private String MAX_MINOR_ACCEPTANCE = "";
    private String MAX_MAJOR_ACCEPTANCE = "";
    private String SELF_AUDIT = "";

    public String getRE_AUDIT() {
        return RE_AUDIT;
    }

    public void setRE_AUDIT(String RE_AUDIT) {
        this.RE_AUDIT = RE_AUDIT;
    }

    private String RE_AUDIT = "";
    private String UNIQUE_ID = "";
    private String CHECK_PART_INSPECTION = "";
    private String RESULT = "";
    private String INLINE_INSPECTION_FLAG = "";
    private String INTERIM_INSPECTION_FLAG = "";
    /**
     * There are two parallel sets of checklist fields: these upper-case CHECK_LIST_* fields and
     * the camelCase checkListId, checkListName, checkListStatus and checkListConclusion below.
     * They are distinct storage, so setCHECK_LIST_ID and setCheckListId write different fields,
     * and reading one never reflects the other.
     */
    private String CHECK_LIST_NAME = "";
    private String CHECK_LIST_ID = "";
    private String CHECK_LIST_RADIO_STATUS = "";
    private String CHECK_LIST_REMARK = "";

    private String CHECK_LIST_STYLING_COMMENTS = "";
    private String CHECK_LIST_CONSTRUCTION = "";
    private String CHECK_LIST_MEASUREMENT = "";
    private String CHECK_LIST_CONCLUSION = "";
    private String INSPECTION_ID = "";

    /**
     * Several fields are declared in one statement, all starting as "". EditTextRemark and
     * EditProcessDeviation begin with a capital, so their setters assign without this, as with
     * SelectedRadioPosition.
     */
    private String selectedStatus = "", EditTextRemark = "", EditProcessDeviation = "", checkListId = "", checkListName = "", checkListStatus = "", checkListConclusion = "";
    private String checkListconsWorkShip = "", checkListconsMeasurement = "", checkListconsConclusion = "";
    /**
     * Has no initializer, unlike its neighbours, so getDefectImageList returns null rather than ""
     * until set. It holds one String, and any structure inside that text is up to the caller.
     */
    private String defectImageList;
    private String fg1Value = "", fg2Value = "";

    private String cartonSampleSize = "", cartonSelected = "", factoryRepresentative = "", measurementDeviation = "";

    /**
     * totalCartonValue and totalSampleSize are kept apart from SAMPLE_SIZE, cartonSampleSize and
     * cartonSelected. Nothing here recomputes a total when those change, so whoever changes the
     * parts must also set the total.
     */
    private String totalCartonValue = "";

    private String totalSampleSize = "";

    public String getTotalCartonValue() {
        return totalCartonValue;
    }

    public String getTotalSampleSize() {
        return totalSampleSize;
    }

    public void setTotalSampleSize(String totalSampleSize) {
        this.totalSampleSize = totalSampleSize;
    }

    public void setTotalCartonValue(String totalCartonValue) {
        this.totalCartonValue = totalCartonValue;
    }

    public String getDefectImageList() {
        return defectImageList;
    }

    public void setDefectImageList(String defectImageList) {
        this.defectImageList = defectImageList;
    }

    public String getINSPECTION_REQUEST_ID() {
        return INSPECTION_REQUEST_ID;
    }

    public void setINSPECTION_REQUEST_ID(String INSPECTION_REQUEST_ID) {
        this.INSPECTION_REQUEST_ID = INSPECTION_REQUEST_ID;
    }

    public String getORDER_ID() {
        return ORDER_ID;
    }

    public void setORDER_ID(String ORDER_ID) {
        this.ORDER_ID = ORDER_ID;
    }

    public String getSAMPLE_SIZE() {
        return SAMPLE_SIZE;
    }

    public void setSAMPLE_SIZE(String SAMPLE_SIZE) {
        this.SAMPLE_SIZE = SAMPLE_SIZE;
    }

    public String getDEFECT_ID() {
        return DEFECT_ID;
    }

    public void setDEFECT_ID(String DEFECT_ID) {
        this.DEFECT_ID = DEFECT_ID;
    }

    public String getMAJOR() {
        return MAJOR;
    }

    public void setMAJOR(String MAJOR) {
        this.MAJOR = MAJOR;
    }

    public String getMINOR() {
        return MINOR;
    }

    public void setMINOR(String MINOR) {
        this.MINOR = MINOR;
    }

    public String getUSER_ID() {
        return USER_ID;
    }

    public void setUSER_ID(String USER_ID) {
        this.USER_ID = USER_ID;
    }

    public String getPACKED_QTY() {
        return PACKED_QTY;
    }

    public void setPACKED_QTY(String PACKED_QTY) {
        this.PACKED_QTY = PACKED_QTY;
    }

    public String getINSPECTION_DEFECT_NAME() {
        return INSPECTION_DEFECT_NAME;
    }

    public void setINSPECTION_DEFECT_NAME(String INSPECTION_DEFECT_NAME) {
        this.INSPECTION_DEFECT_NAME = INSPECTION_DEFECT_NAME;
    }

    public String getINSPECTION_TYPE_ID() {
        return INSPECTION_TYPE_ID;
    }

    public void setINSPECTION_TYPE_ID(String INSPECTION_TYPE_ID) {
        this.INSPECTION_TYPE_ID = INSPECTION_TYPE_ID;
    }

    public String getINSPECTION_RECORD_TYPE() {
        return INSPECTION_RECORD_TYPE;
    }

    public void setINSPECTION_RECORD_TYPE(String INSPECTION_RECORD_TYPE) {
        this.INSPECTION_RECORD_TYPE = INSPECTION_RECORD_TYPE;
    }

    public String getDEFECT_TYPE() {
        return DEFECT_TYPE;
    }

    public void setDEFECT_TYPE(String DEFECT_TYPE) {
        this.DEFECT_TYPE = DEFECT_TYPE;
    }

    public String getINSPECTION_TYPE_NAME() {
        return INSPECTION_TYPE_NAME;
    }

    public void setINSPECTION_TYPE_NAME(String INSPECTION_TYPE_NAME) {
        this.INSPECTION_TYPE_NAME = INSPECTION_TYPE_NAME;
    }

    public String getCRITICAL() {
        return CRITICAL;
    }

    public void setCRITICAL(String CRITICAL) {
        this.CRITICAL = CRITICAL;
    }

    public String getINSPECTION_TNA_ID() {
        return INSPECTION_TNA_ID;
    }

    public void setINSPECTION_TNA_ID(String INSPECTION_TNA_ID) {
        this.INSPECTION_TNA_ID = INSPECTION_TNA_ID;
    }

    public String getINVOICE_NUMBER() {
        return INVOICE_NUMBER;
    }

    public void setINVOICE_NUMBER(String INVOICE_NUMBER) {
        this.INVOICE_NUMBER = INVOICE_NUMBER;
    }

    public String getINVOICE_QUANTITY() {
        return INVOICE_QUANTITY;
    }

    public void setINVOICE_QUANTITY(String INVOICE_QUANTITY) {
        this.INVOICE_QUANTITY = INVOICE_QUANTITY;
    }

    public String getOVERALL_STATUS() {
        return OVERALL_STATUS;
    }

    public void setOVERALL_STATUS(String OVERALL_STATUS) {
        this.OVERALL_STATUS = OVERALL_STATUS;
    }

    public String getCOMMENT() {
        return COMMENT;
    }

    public void setCOMMENT(String COMMENT) {
        this.COMMENT = COMMENT;
    }


    public String getSTART_TIME() {
        return START_TIME;
    }

    public void setSTART_TIME(String START_TIME) {
        this.START_TIME = START_TIME;
    }

    public String getEND_TIME() {
        return END_TIME;
    }

    public void setEND_TIME(String END_TIME) {
        this.END_TIME = END_TIME;
    }

    public String getLATITUDE() {
        return LATITUDE;
    }

    public void setLATITUDE(String LATITUDE) {
        this.LATITUDE = LATITUDE;
    }

    public String getLONGITUDE() {
        return LONGITUDE;
    }

    public void setLONGITUDE(String LONGITUDE) {
        this.LONGITUDE = LONGITUDE;
    }

    public String getRE_INSPECTION() {
        return RE_INSPECTION;
    }

    public void setRE_INSPECTION(String RE_INSPECTION) {
        this.RE_INSPECTION = RE_INSPECTION;
    }

    /**
     * Kept as a String rather than a boolean, and any text is accepted, including "" and null.
     */
    public String getIS_IN_SUBMISSION_QUE() {
        return IS_IN_SUBMISSION_QUE;
    }

    public void setIS_IN_SUBMISSION_QUE(String IS_IN_SUBMISSION_QUE) {
        this.IS_IN_SUBMISSION_QUE = IS_IN_SUBMISSION_QUE;
    }

    public String getCARTOON_NUMBER() {
        return CARTOON_NUMBER;
    }

    public void setCARTOON_NUMBER(String CARTOON_NUMBER) {
        this.CARTOON_NUMBER = CARTOON_NUMBER;
    }

    public String getAQL_LEVEL() {
        return AQL_LEVEL;
    }

    public void setAQL_LEVEL(String AQL_LEVEL) {
        this.AQL_LEVEL = AQL_LEVEL;
    }

    public String getCUT_QUANTITY() {
        return CUT_QUANTITY;
    }

    public void setCUT_QUANTITY(String CUT_QUANTITY) {
        this.CUT_QUANTITY = CUT_QUANTITY;
    }

    public String getMAX_MINOR_ACCEPTANCE() {
        return MAX_MINOR_ACCEPTANCE;
    }

    public void setMAX_MINOR_ACCEPTANCE(String MAX_MINOR_ACCEPTANCE) {
        this.MAX_MINOR_ACCEPTANCE = MAX_MINOR_ACCEPTANCE;
    }

    public String getMAX_MAJOR_ACCEPTANCE() {
        return MAX_MAJOR_ACCEPTANCE;
    }

    public void setMAX_MAJOR_ACCEPTANCE(String MAX_MAJOR_ACCEPTANCE) {
        this.MAX_MAJOR_ACCEPTANCE = MAX_MAJOR_ACCEPTANCE;
    }

    public String getSELF_AUDIT() {
        return SELF_AUDIT;
    }

    public void setSELF_AUDIT(String SELF_AUDIT) {
        this.SELF_AUDIT = SELF_AUDIT;
    }

    public String getCHECK_PART_INSPECTION() {
        return CHECK_PART_INSPECTION;
    }

    public void setCHECK_PART_INSPECTION(String CHECK_PART_INSPECTION) {
        this.CHECK_PART_INSPECTION = CHECK_PART_INSPECTION;
    }

    /**
     * The inline and interim flags are independent strings, and nothing prevents both from being
     * set at once.
     */
    public String getINLINE_INSPECTION_FLAG() {
        return INLINE_INSPECTION_FLAG;
    }

    public void setINLINE_INSPECTION_FLAG(String INLINE_INSPECTION_FLAG) {
        this.INLINE_INSPECTION_FLAG = INLINE_INSPECTION_FLAG;
    }

    public String getINTERIM_INSPECTION_FLAG() {
        return INTERIM_INSPECTION_FLAG;
    }

    public void setINTERIM_INSPECTION_FLAG(String INTERIM_INSPECTION_FLAG) {
        this.INTERIM_INSPECTION_FLAG = INTERIM_INSPECTION_FLAG;
    }

    public String getRESULT() {
        return RESULT;
    }

    public void setRESULT(String RESULT) {
        this.RESULT = RESULT;
    }

    public String getUNIQUE_ID() {
        return UNIQUE_ID;
    }

    public void setUNIQUE_ID(String UNIQUE_ID) {
        this.UNIQUE_ID = UNIQUE_ID;
    }

    public String getCHECK_LIST_NAME() {
        return CHECK_LIST_NAME;
    }

    public void setCHECK_LIST_NAME(String CHECK_LIST_NAME) {
        this.CHECK_LIST_NAME = CHECK_LIST_NAME;
    }

    public String getCHECK_LIST_ID() {
        return CHECK_LIST_ID;
    }

    public void setCHECK_LIST_ID(String CHECK_LIST_ID) {
        this.CHECK_LIST_ID = CHECK_LIST_ID;
    }

    public String getCHECK_LIST_RADIO_STATUS() {
        return CHECK_LIST_RADIO_STATUS;
    }

    public void setCHECK_LIST_RADIO_STATUS(String CHECK_LIST_RADIO_STATUS) {
        this.CHECK_LIST_RADIO_STATUS = CHECK_LIST_RADIO_STATUS;
    }

    public String getCHECK_LIST_REMARK() {
        return CHECK_LIST_REMARK;
    }

    public void setCHECK_LIST_REMARK(String CHECK_LIST_REMARK) {
        this.CHECK_LIST_REMARK = CHECK_LIST_REMARK;
    }

    public String getCHECK_LIST_STYLING_COMMENTS() {
        return CHECK_LIST_STYLING_COMMENTS;
    }

    public void setCHECK_LIST_STYLING_COMMENTS(String CHECK_LIST_STYLING_COMMENTS) {
        this.CHECK_LIST_STYLING_COMMENTS = CHECK_LIST_STYLING_COMMENTS;
    }

    public String getCHECK_LIST_CONSTRUCTION() {
        return CHECK_LIST_CONSTRUCTION;
    }

    public void setCHECK_LIST_CONSTRUCTION(String CHECK_LIST_CONSTRUCTION) {
        this.CHECK_LIST_CONSTRUCTION = CHECK_LIST_CONSTRUCTION;
    }

    public String getCHECK_LIST_MEASUREMENT() {
        return CHECK_LIST_MEASUREMENT;
    }

    public void setCHECK_LIST_MEASUREMENT(String CHECK_LIST_MEASUREMENT) {
        this.CHECK_LIST_MEASUREMENT = CHECK_LIST_MEASUREMENT;
    }

    public String getCHECK_LIST_CONCLUSION() {
        return CHECK_LIST_CONCLUSION;
    }

    public void setCHECK_LIST_CONCLUSION(String CHECK_LIST_CONCLUSION) {
        this.CHECK_LIST_CONCLUSION = CHECK_LIST_CONCLUSION;
    }

    public String getINSPECTION_ID() {
        return INSPECTION_ID;
    }

    public void setINSPECTION_ID(String INSPECTION_ID) {
        this.INSPECTION_ID = INSPECTION_ID;
    }


    /**
     * Writes selectedStatus, which is separate from CHECK_LIST_RADIO_STATUS and checkListStatus,
     * so these three status fields can hold three different values at once.
     */
    public void setSelectedStatus(String status) {
        selectedStatus = status;
    }

    public String getSelectedStatus() {
        return selectedStatus;
    }

    public String getEditTextRemark() {
        return EditTextRemark;
    }

    public void setEditTextRemark(String editTextRemark) {
        EditTextRemark = editTextRemark;
    }

    public String getCheckListId() {
        return checkListId;
    }

    public void setCheckListId(String checkListId) {
        this.checkListId = checkListId;
    }

    public String getCheckListName() {
        return checkListName;
    }

    public void setCheckListName(String checkListName) {
        this.checkListName = checkListName;
    }

    public String getCheckListStatus() {
        return checkListStatus;
    }

    public void setCheckListStatus(String checkListStatus) {
        this.checkListStatus = checkListStatus;
    }

    public String getCheckListConclusion() {
        return checkListConclusion;
    }

    public void setCheckListConclusion(String checkListConclusion) {
        this.checkListConclusion = checkListConclusion;
    }

    /**
     * The checkListcons fields for WorkShip, Measurement and Conclusion are separate from
     * CHECK_LIST_CONSTRUCTION, CHECK_LIST_MEASUREMENT, CHECK_LIST_CONCLUSION and
     * checkListConclusion. Reads and writes must use the same set to see each other's values.
     */
    public String getCheckListconsWorkShip() {
        return checkListconsWorkShip;
    }

    public void setCheckListconsWorkShip(String checkListconsWorkShip) {
        this.checkListconsWorkShip = checkListconsWorkShip;
    }

    public String getCheckListconsMeasurement() {
        return checkListconsMeasurement;
    }

    public void setCheckListconsMeasurement(String checkListconsMeasurement) {
        this.checkListconsMeasurement = checkListconsMeasurement;
    }

    public String getCheckListconsConclusion() {
        return checkListconsConclusion;
    }

    public void setCheckListconsConclusion(String checkListconsConclusion) {
        this.checkListconsConclusion = checkListconsConclusion;
    }

    public String getEditProcessDeviation() {
        return EditProcessDeviation;
    }

    public void setEditProcessDeviation(String editProcessDeviation) {
        EditProcessDeviation = editProcessDeviation;
    }

    /**
     * measurementDeviation is independent of EditProcessDeviation; setting one leaves the other
     * untouched.
     */
    public String getMeasurementDeviation() {
        return measurementDeviation;
    }

    public void setMeasurementDeviation(String measurementDeviation) {
        this.measurementDeviation = measurementDeviation;
    }

    public String getFg1Value() {
        return fg1Value;
    }

    public void setFg1Value(String fg1Value) {
        this.fg1Value = fg1Value;
    }

    public String getFg2Value() {
        return fg2Value;
    }

    public void setFg2Value(String fg2Value) {
        this.fg2Value = fg2Value;
    }

    /**
     * cartonSampleSize and cartonSelected have no link to CARTOON_NUMBER or totalCartonValue, so
     * changing one leaves the others as they were.
     */
    public String getCartonSampleSize() {
        return cartonSampleSize;
    }

    public void setCartonSampleSize(String cartonSampleSize) {
        this.cartonSampleSize = cartonSampleSize;
    }

    public String getCartonSelected() {
        return cartonSelected;
    }

    public void setCartonSelected(String cartonSelected) {
        this.cartonSelected = cartonSelected;
    }

    public String getFactoryRepresentative() {
        return factoryRepresentative;
    }

    public void setFactoryRepresentative(String factoryRepresentative) {
        this.factoryRepresentative = factoryRepresentative;
    }


}
