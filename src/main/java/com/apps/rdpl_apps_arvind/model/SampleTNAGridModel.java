/*
 * Holds one row of activity and status data for a style and order, with several status dates and
 * an attached list of DropDownModel entries. It implements Serializable, so a whole row, list
 * included, can be written with Java serialization. Every field is a String or that list. No field
 * is checked or converted, and the accessors store and return values unchanged.
 */
package com.apps.rdpl_apps_arvind.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The warning is suppressed and no serialVersionUID is declared, so the JVM derives the id from
 * the class shape. Adding, removing or retyping a field then makes data written under the older
 * shape fail to deserialize.
 */
@SuppressWarnings("serial")
public class SampleTNAGridModel implements Serializable {

	/**
	 * The trailing comments number the fields 1 to 18. vendor, declared after them, carries no
	 * number.
	 */
	String activityID; // 1
	String activityName; // 2
	String checkStatus; // 3
	String designCode; // 4
	String iterationCount; // 5
	String orderID; // 6
	String pvStatus; // 7
	String pvStatusDate; // 8
	String showTo; // 9
	String smStatus; // 10
	String smStatusDate;// 11
	String sourcingMerchantID; // 12
	String status; // 13
	String statusDate; // 14
	String styleNo; // 15
	String targetDate; // 16
	String tnaActivityID; // 17
	String vendorUserID; // 18
	String vendor;

	/**
	 * Starts as an empty list, so getDropDownModelArrayList returns null only if a caller has set
	 * null. Serializing this list requires every DropDownModel element to be Serializable, or
	 * writing fails with NotSerializableException.
	 */
	ArrayList<DropDownModel> dropDownModelArrayList = new ArrayList<DropDownModel>();

	public String getActivityID() {
		return activityID;
	}

	public void setActivityID(String activityID) {
		this.activityID = activityID;
	}

	public String getActivityName() {
		return activityName;
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	public String getCheckStatus() {
		return checkStatus;
	}

	public void setCheckStatus(String checkStatus) {
		this.checkStatus = checkStatus;
	}

	public String getDesignCode() {
		return designCode;
	}

	public void setDesignCode(String designCode) {
		this.designCode = designCode;
	}

	public String getIterationCount() {
		return iterationCount;
	}

	public void setIterationCount(String iterationCount) {
		this.iterationCount = iterationCount;
	}

	public String getOrderID() {
		return orderID;
	}

	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}

	public String getPvStatus() {
		return pvStatus;
	}

	public void setPvStatus(String pvStatus) {
		this.pvStatus = pvStatus;
	}

	public String getPvStatusDate() {
		return pvStatusDate;
	}

	public void setPvStatusDate(String pvStatusDate) {
		this.pvStatusDate = pvStatusDate;
	}

	public String getShowTo() {
		return showTo;
	}

	public void setShowTo(String showTo) {
		this.showTo = showTo;
	}

	public String getSmStatus() {
		return smStatus;
	}

	public void setSmStatus(String smStatus) {
		this.smStatus = smStatus;
	}

	public String getSmStatusDate() {
		return smStatusDate;
	}

	public void setSmStatusDate(String smStatusDate) {
		this.smStatusDate = smStatusDate;
	}

	public String getSourcingMerchantID() {
		return sourcingMerchantID;
	}

	public void setSourcingMerchantID(String sourcingMerchantID) {
		this.sourcingMerchantID = sourcingMerchantID;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatusDate() {
		return statusDate;
	}

	public void setStatusDate(String statusDate) {
		this.statusDate = statusDate;
	}

	public String getStyleNo() {
		return styleNo;
	}

	public void setStyleNo(String styleNo) {
		this.styleNo = styleNo;
	}

	public String getTargetDate() {
		return targetDate;
	}

	public void setTargetDate(String targetDate) {
		this.targetDate = targetDate;
	}

	public String getTnaActivityID() {
		return tnaActivityID;
	}

	public void setTnaActivityID(String tnaActivityID) {
		this.tnaActivityID = tnaActivityID;
	}

	public String getVendorUserID() {
		return vendorUserID;
	}

	public void setVendorUserID(String vendorUserID) {
		this.vendorUserID = vendorUserID;
	}

	/**
	 * Returns the live list rather than a copy, so adding to or removing from it changes this
	 * row's contents.
	 */
	public ArrayList<DropDownModel> getDropDownModelArrayList() {
		return dropDownModelArrayList;
	}

	/**
	 * Stores the given list reference as is, so later changes the caller makes to that list show
	 * through here.
	 */
	public void setDropDownModelArrayList(ArrayList<DropDownModel> dropDownModelArrayList) {
		this.dropDownModelArrayList = dropDownModelArrayList;
	}

	public String getVendor() {
		return vendor;
	}

	public void setVendor(String vendor) {
		this.vendor = vendor;
	}

}
