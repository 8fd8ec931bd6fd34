/*
 * Holds an order id with a risk level code and two comment strings. All are package-private and
 * null until set. No level code is checked here, so any string is stored as given.
 */
package com.apps.rdpl_apps_arvind.model;

public class RiskAssesmentModel {

	String riskLevelCode;
	String orderId;
	String riskAnalysisComment;
	String caveat_comment;

	public String getCaveat_comment() {
		return caveat_comment;
	}

	public void setCaveat_comment(String caveat_comment) {
		this.caveat_comment = caveat_comment;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getRiskAnalysisComment() {
		return riskAnalysisComment;
	}

	public void setRiskAnalysisComment(String riskAnalysisComment) {
		this.riskAnalysisComment = riskAnalysisComment;
	}

	public String getRiskLevelCode() {
		return riskLevelCode;
	}

	public void setRiskLevelCode(String riskLevelCode) {
		this.riskLevelCode = riskLevelCode;
	}

}
