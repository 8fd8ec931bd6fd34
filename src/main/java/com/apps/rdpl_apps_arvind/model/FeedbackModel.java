/*
 * Holds the text, author, status and company values of one feedback entry. It also builds a file
 * name for a recorded clip from those values plus a running count.
 */
package com.apps.rdpl_apps_arvind.model;

public class FeedbackModel {

    private String trip;
    private String style;
    private String feedback;
    private String feedback_by;
    private String feedback_path;
    /**
     * This is a primitive, so it starts as false and can never be null.
     */
    private boolean feedback_status;
    private String company_id;

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public String getTrip() {
        return trip;
    }

    public void setTrip(String trip) {
        this.trip = trip;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getFeedback() {
        return feedback;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }

    public String getFeedback_by() {
        return feedback_by;
    }

    public void setFeedback_by(String feedback_by) {
        this.feedback_by = feedback_by;
    }

    public String getFeedback_path() {
        return feedback_path;
    }

    /**
     * Builds the name without storing it, so the no-arg getter still returns whatever was set.
     * Example: trip "T 1", style "S2", company_id "7" and size 0 give "feedback_T_1_S2_7_1.amr".
     * An unset field appears as the text "null".
     */
    public String getFeedback_path(int size) {
        String fileName = "feedback_"+trip+"_"+style+"_"+company_id+"_"+(size+1)+".amr";
        return fileName.replace(" ","_");
    }

    public void setFeedback_path(String feedback_path) {
        this.feedback_path = feedback_path;
    }

    public boolean getFeedback_status() {
        return feedback_status;
    }

    public void setFeedback_status(boolean feedback_status) {
        this.feedback_status = feedback_status;
    }
}
