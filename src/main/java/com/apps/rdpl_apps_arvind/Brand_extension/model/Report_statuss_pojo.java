/*
 * Holds one status-report row for an activity: a total plus counts for five statuses (pending,
 * submitted, completed, rejected, approved) and a percentage for each, thirteen Strings in all
 * behind plain getters and setters. Nothing here computes a percentage from its count or checks
 * that the counts add up to the total, so each value is whatever the caller set.
 */
package com.apps.rdpl_apps_arvind.Brand_extension.model;

public class Report_statuss_pojo {
    /**
     * Package-private fields, so same-package code can set them without going through the setters.
     */
    String activity_id, activity_name, Total, Pending, Submitted, Completed, Rejected, Approved ,
            pendingpercant,  submittedpercant, completedpercant, rejectedpercant, approvedpercant;

    public String getActivity_name() {
        return activity_name;
    }

    public void setActivity_name(String activity_name) {
        this.activity_name = activity_name;
    }

    public String getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    public String getTotal() {
        return Total;
    }

    /**
     * Setters whose parameter differs from the field only in first-letter case assign without
     * this.
     */
    public void setTotal(String total) {
        Total = total;
    }

    public String getPending() {
        return Pending;
    }

    public void setPending(String pending) {
        Pending = pending;
    }

    /**
     * Each percent field is independent of its count; setting Pending leaves pendingpercant
     * unchanged.
     */
    public String getPendingpercant() {
        return pendingpercant;
    }

    public void setPendingpercant(String pendingpercant) {
        this.pendingpercant = pendingpercant;
    }

    public String getSubmitted() {
        return Submitted;
    }

    public void setSubmitted(String submitted) {
        Submitted = submitted;
    }

    public String getSubmittedpercant() {
        return submittedpercant;
    }

    public void setSubmittedpercant(String submittedpercant) {
        this.submittedpercant = submittedpercant;
    }

    public String getCompleted() {
        return Completed;
    }

    public void setCompleted(String completed) {
        Completed = completed;
    }

    public String getCompletedpercant() {
        return completedpercant;
    }

    public void setCompletedpercant(String completedpercant) {
        this.completedpercant = completedpercant;
    }

    public String getRejected() {
        return Rejected;
    }

    public void setRejected(String rejected) {
        Rejected = rejected;
    }

    public String getRejectedpercant() {
        return rejectedpercant;
    }

    public void setRejectedpercant(String rejectedpercant) {
        this.rejectedpercant = rejectedpercant;
    }

    public String getApproved() {
        return Approved;
    }

    public void setApproved(String approved) {
        Approved = approved;
    }

    public String getApprovedpercant() {
        return approvedpercant;
    }

    /**
     * Approved and approvedpercant close the five count-and-percent pairs; all thirteen fields
     * start null.
     */
    public void setApprovedpercant(String approvedpercant) {
        this.approvedpercant = approvedpercant;
    }
}
