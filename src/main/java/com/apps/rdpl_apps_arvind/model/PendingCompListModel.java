/*
 * Holds one row of string values such as activity, audit status and date, two approval statuses,
 * style, colour and vendor, each with a getter and setter. Every field starts as an empty string
 * rather than null, so a freshly built instance can be read and shown without null checks. A
 * setter passed null does undo that default.
 */
package com.apps.rdpl_apps_arvind.model;

public class PendingCompListModel {

	/**
	 * The fields have no access modifier, so same-package code may set them directly. The
	 * empty-string default holds only for fields never assigned null that way.
	 */
	String ACTIVITY_NAME = "";
	String AUDIT_DATE = "";
	String AUDIT_STATUS = "";
	String COLOR = "";
	String FG_CODE = "";

	String INSPECTION_ID = "";

	/**
	 * The two approval-status fields are plain strings, and no set of allowed values is enforced
	 * here.
	 */
	String PMC_APPROVAL_STATUS="";
	String PRODUCT_MERCHANT = "";
	String QFE = "";
	String SM_APPROVAL_STATUS="";
	String SOURCING_MERCHANT = "";
	String STYLE_NUMBER = "";
	String TYPE = "";
	String VENDOR = "";
	String LAST_ACTIVITY="";


	public String getLAST_ACTIVITY() { return LAST_ACTIVITY; }

	public void setLAST_ACTIVITY(String LAST_ACTIVITY) { this.LAST_ACTIVITY = LAST_ACTIVITY; }

	/**
	 * This explicit no-argument constructor leaves every field at its "" default. It is the only
	 * constructor, so values can be filled only through setters or direct field access.
	 */
	public PendingCompListModel(){}

	public String getPMC_APPROVAL_STATUS() {
		return PMC_APPROVAL_STATUS;
	}

	public void setPMC_APPROVAL_STATUS(String PMC_APPROVAL_STATUS) {
		this.PMC_APPROVAL_STATUS = PMC_APPROVAL_STATUS;
	}

	public String getSM_APPROVAL_STATUS() {
		return SM_APPROVAL_STATUS;
	}

	public void setSM_APPROVAL_STATUS(String SM_APPROVAL_STATUS) {
		this.SM_APPROVAL_STATUS = SM_APPROVAL_STATUS;
	}

	public String getACTIVITY_NAME() {
		return ACTIVITY_NAME;
	}

	public void setACTIVITY_NAME(String ACTIVITY_NAME) {
		this.ACTIVITY_NAME = ACTIVITY_NAME;
	}


	public String getINSPECTION_ID() {
		return INSPECTION_ID;
	}

	public void setINSPECTION_ID(String INSPECTION_ID) {
		this.INSPECTION_ID = INSPECTION_ID;
	}

	public String getTYPE() {
		return TYPE;
	}

	public void setTYPE(String TYPE) {
		this.TYPE = TYPE;
	}

	public String getAUDIT_DATE() {
		return AUDIT_DATE;
	}

	public void setAUDIT_DATE(String AUDIT_DATE) {
		this.AUDIT_DATE = AUDIT_DATE;
	}
	public String getAUDIT_STATUS() {
		return AUDIT_STATUS;
	}

	public void setAUDIT_STATUS(String AUDIT_STATUS) {
		this.AUDIT_STATUS = AUDIT_STATUS;
	}

	public String getCOLOR() {
		return COLOR;
	}

	public void setCOLOR(String COLOR) {
		this.COLOR = COLOR;
	}

	public String getFG_CODE() {
		return FG_CODE;
	}

	public void setFG_CODE(String FG_CODE) {
		this.FG_CODE = FG_CODE;
	}

	public String getPRODUCT_MERCHANT() {
		return PRODUCT_MERCHANT;
	}

	public void setPRODUCT_MERCHANT(String PRODUCT_MERCHANT) {
		this.PRODUCT_MERCHANT = PRODUCT_MERCHANT;
	}

	public String getQFE() {
		return QFE;
	}

	public void setQFE(String QFE) {
		this.QFE = QFE;
	}

	public String getSOURCING_MERCHANT() {
		return SOURCING_MERCHANT;
	}

	public void setSOURCING_MERCHANT(String SOURCING_MERCHANT) {
		this.SOURCING_MERCHANT = SOURCING_MERCHANT;
	}

	public String getSTYLE_NUMBER() {
		return STYLE_NUMBER;
	}

	public void setSTYLE_NUMBER(String STYLE_NUMBER) {
		this.STYLE_NUMBER = STYLE_NUMBER;
	}

	public String getVENDOR() {
		return VENDOR;
	}

	public void setVENDOR(String VENDOR) {
		this.VENDOR = VENDOR;
	}

}
