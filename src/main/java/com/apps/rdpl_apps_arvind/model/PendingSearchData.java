/*
 * Carries one record decoded by Gson, whose @SerializedName keys match each field's name exactly,
 * so a JSON key such as "DELAY_DAYS" fills the field of the same name. Every value, including the
 * day count and the flag-like fields, stays a string and is never parsed here. The nine-argument
 * constructor serves code that builds records by hand. Gson fills the fields by reflection instead
 * of calling it.
 */
package com.apps.rdpl_apps_arvind.model;

import com.google.gson.annotations.SerializedName;

public class PendingSearchData {

	@SerializedName("TNA_ACTIVITY_ID")
	public String TNA_ACTIVITY_ID;

	@SerializedName("ACTIVITY")
	public String ACTIVITY;

	@SerializedName("ALLOW_COMPLETE")
	public String ALLOW_COMPLETE;

	@SerializedName("COMMIT_DATE")
	public String COMMIT_DATE;

	@SerializedName("DELAY_DAYS")
	public String DELAY_DAYS;

	@SerializedName("FG_CODE")
	public String FG_CODE;

	@SerializedName("IS_HIGHLIGHT")
	public String IS_HIGHLIGHT;

	@SerializedName("RESOURCE_NAME")
	public String RESOURCE_NAME;

	@SerializedName("STATUS_TYPE")
	public String STATUS_TYPE;

	@SerializedName("STYLE_NO")
	public String STYLE_NO;


	@SerializedName("IS_APPROVAL")
	public String IS_APPROVAL;


	/**
	 * The parameter order differs from the field declaration order: COMMIT_DATE comes third and
	 * ALLOW_COMPLETE fourth. Callers must pass arguments in the order of this list.
	 */
	public PendingSearchData(String TNA_ACTIVITY_ID, String ACTIVITY, String COMMIT_DATE,
							 String ALLOW_COMPLETE,String IS_HIGHLIGHT,String FG_CODE,String STYLE_NO,
							 String STATUS_TYPE,String IS_APPROVAL) {
		// RESOURCE_NAME and DELAY_DAYS are not parameters, so an instance built here leaves both
		// null until their setters run or Gson fills them.
		this.TNA_ACTIVITY_ID = TNA_ACTIVITY_ID;
		this.ACTIVITY = ACTIVITY;
		this.ALLOW_COMPLETE = ALLOW_COMPLETE;
		this.COMMIT_DATE = COMMIT_DATE;
		this.FG_CODE = FG_CODE;
		this.IS_HIGHLIGHT = IS_HIGHLIGHT;
		this.STATUS_TYPE = STATUS_TYPE;
		this.STYLE_NO = STYLE_NO;
		this.IS_APPROVAL = IS_APPROVAL;
	}


	public String getACTIVITY() {
		return ACTIVITY;
	}

	public void setACTIVITY(String ACTIVITY) {
		this.ACTIVITY = ACTIVITY;
	}

	public String getALLOW_COMPLETE() {
		return ALLOW_COMPLETE;
	}

	public void setALLOW_COMPLETE(String ALLOW_COMPLETE) {
		this.ALLOW_COMPLETE = ALLOW_COMPLETE;
	}

	public String getCOMMIT_DATE() {
		return COMMIT_DATE;
	}

	public void setCOMMIT_DATE(String COMMIT_DATE) {
		this.COMMIT_DATE = COMMIT_DATE;
	}

	public String getDELAY_DAYS() {
		return DELAY_DAYS;
	}

	public void setDELAY_DAYS(String DELAY_DAYS) {
		this.DELAY_DAYS = DELAY_DAYS;
	}
	public String getFG_CODE() {
		return FG_CODE;
	}

	public void setFG_CODE(String FG_CODE) {
		this.FG_CODE = FG_CODE;
	}

	public String getIS_HIGHLIGHT() {
		return IS_HIGHLIGHT;
	}

	public void setIS_HIGHLIGHT(String IS_HIGHLIGHT) {
		this.IS_HIGHLIGHT = IS_HIGHLIGHT;
	}

	public String getRESOURCE_NAME() {
		return RESOURCE_NAME;
	}

	public void setRESOURCE_NAME(String RESOURCE_NAME) {
		this.RESOURCE_NAME = RESOURCE_NAME;
	}

	public String getSTATUS_TYPE() {
		return STATUS_TYPE;
	}

	public void setSTATUS_TYPE(String STATUS_TYPE) {
		this.STATUS_TYPE = STATUS_TYPE;
	}

	public String getSTYLE_NO() {
		return STYLE_NO;
	}

	public void setSTYLE_NO(String STYLE_NO) {
		this.STYLE_NO = STYLE_NO;
	}

	public String getTNA_ACTIVITY_ID() {
		return TNA_ACTIVITY_ID;
	}

	public void setTNA_ACTIVITY_ID(String TNA_ACTIVITY_ID) {
		this.TNA_ACTIVITY_ID = TNA_ACTIVITY_ID;
	}


	public void setIS_APPROVAL(String IS_APPROVAL) {
		this.IS_APPROVAL = IS_APPROVAL;
	}


	public String getIS_APPROVAL() {
		return IS_APPROVAL;
	}

}
