/*
 * Gson-mapped record of a single entry: ids, style and code text, remarks, sender and recipient
 * details, approval status, a date and image sources. It shares most keys with CommentModel but
 * has no record_sno, no chat-style ints, no materializedpath and no children, so it holds one flat
 * entry rather than a tree. No field carries @Expose, so a Gson set to require @Expose would skip
 * every field. The class consists only of get/set pairs, none of which validate input.
 */
package com.apps.rdpl_apps_arvind.model;

import com.google.gson.annotations.SerializedName;

public class FGPostingModel {
    /**
     * Int fields default to 0 when their key is absent from the JSON, so 0 means either a real id
     * of 0 or no value.
     */
    @SerializedName("row_id")
    private int row_id;

    @SerializedName("activity_status_id")
    private int activity_status_id;

    /**
     * Held as an int here, while Activity_Model_Fgposting keeps TNA_ID as a String, so comparing
     * values between the two needs a conversion, for example "42" to 42.
     */
    @SerializedName("tna_id")
    private int tna_id;

    @SerializedName("tna_activity_id")
    private int tna_activity_id;

    @SerializedName("activity_id")
    private int activity_id;

    @SerializedName("style_no")
    private String style_no;

    @SerializedName("fg_code")
    private String fg_code;

    @SerializedName("activity_name")
    private String activity_name;

    @SerializedName("commit_type")
    private String commit_type;

    /**
     * The remarks text may be null or empty, and no trimming is applied.
     */
    @SerializedName("status_remarks")
    private String status_remarks;

    /**
     * A quoted numeric JSON value such as "7" still reads into this int, but non-numeric text
     * makes Gson throw and the whole record fails to parse.
     */
    @SerializedName("parent_activity_status_id")
    private int parent_activity_status_id;

    @SerializedName("smt_tna_id")
    private int smt_tna_id;

    @SerializedName("comments_type_icon")
    private String comments_type_icon;

    /**
     * The sender and the recipient each have an id, a name and an image source set independently,
     * and nothing keeps each triple consistent.
     */
    @SerializedName("from_user_id")
    private int from_user_id;

    @SerializedName("from_user_name")
    private String from_user_name;

    @SerializedName("from_user_image_src")
    private String from_user_image_src;

    @SerializedName("to_user_id")
    private int to_user_id;

    @SerializedName("to_user_name")
    private String to_user_name;

    @SerializedName("to_user_image_src")
    private String to_user_image_src;

    /**
     * Free text, and no set of allowed values is enforced here.
     */
    @SerializedName("approval_status")
    private String approval_status;

    /**
     * Raw text as received that nothing here parses, so any ordering by date needs the caller to
     * parse it first.
     */
    @SerializedName("status_date")
    private String status_date;

    /**
     * Image source strings are kept without validation and are null when their key is absent.
     */
    @SerializedName("download_image_src")
    private String download_image_src;

    @SerializedName("comment_image_src")
    private String comment_image_src;

    public int getRow_id() {
        return row_id;
    }

    /**
     * Setters overwrite the field without checks, so zero or negative ids are accepted.
     */
    public void setRow_id(int row_id) {
        this.row_id = row_id;
    }

    public int getActivity_status_id() {
        return activity_status_id;
    }

    public void setActivity_status_id(int activity_status_id) {
        this.activity_status_id = activity_status_id;
    }

    public int getTna_id() {
        return tna_id;
    }

    public void setTna_id(int tna_id) {
        this.tna_id = tna_id;
    }

    public int getTna_activity_id() {
        return tna_activity_id;
    }

    public void setTna_activity_id(int tna_activity_id) {
        this.tna_activity_id = tna_activity_id;
    }

    public int getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(int activity_id) {
        this.activity_id = activity_id;
    }

    public String getStyle_no() {
        return style_no;
    }

    public void setStyle_no(String style_no) {
        this.style_no = style_no;
    }

    public String getFg_code() {
        return fg_code;
    }

    public void setFg_code(String fg_code) {
        this.fg_code = fg_code;
    }

    public String getActivity_name() {
        return activity_name;
    }

    public void setActivity_name(String activity_name) {
        this.activity_name = activity_name;
    }

    public String getCommit_type() {
        return commit_type;
    }

    public void setCommit_type(String commit_type) {
        this.commit_type = commit_type;
    }

    public String getStatus_remarks() {
        return status_remarks;
    }

    public void setStatus_remarks(String status_remarks) {
        this.status_remarks = status_remarks;
    }

    public int getParent_activity_status_id() {
        return parent_activity_status_id;
    }

    public void setParent_activity_status_id(int parent_activity_status_id) {
        this.parent_activity_status_id = parent_activity_status_id;
    }

    public int getSmt_tna_id() {
        return smt_tna_id;
    }

    public void setSmt_tna_id(int smt_tna_id) {
        this.smt_tna_id = smt_tna_id;
    }

    public String getComments_type_icon() {
        return comments_type_icon;
    }

    public void setComments_type_icon(String comments_type_icon) {
        this.comments_type_icon = comments_type_icon;
    }

    public int getFrom_user_id() {
        return from_user_id;
    }

    public void setFrom_user_id(int from_user_id) {
        this.from_user_id = from_user_id;
    }

    public String getFrom_user_name() {
        return from_user_name;
    }

    public void setFrom_user_name(String from_user_name) {
        this.from_user_name = from_user_name;
    }

    public String getFrom_user_image_src() {
        return from_user_image_src;
    }

    public void setFrom_user_image_src(String from_user_image_src) {
        this.from_user_image_src = from_user_image_src;
    }

    public int getTo_user_id() {
        return to_user_id;
    }

    public void setTo_user_id(int to_user_id) {
        this.to_user_id = to_user_id;
    }

    public String getTo_user_name() {
        return to_user_name;
    }

    public void setTo_user_name(String to_user_name) {
        this.to_user_name = to_user_name;
    }

    public String getTo_user_image_src() {
        return to_user_image_src;
    }

    public void setTo_user_image_src(String to_user_image_src) {
        this.to_user_image_src = to_user_image_src;
    }

    public String getApproval_status() {
        return approval_status;
    }

    public void setApproval_status(String approval_status) {
        this.approval_status = approval_status;
    }

    public String getStatus_date() {
        return status_date;
    }

    public void setStatus_date(String status_date) {
        this.status_date = status_date;
    }

    public String getDownload_image_src() {
        return download_image_src;
    }

    public void setDownload_image_src(String download_image_src) {
        this.download_image_src = download_image_src;
    }

    public String getComment_image_src() {
        return comment_image_src;
    }

    public void setComment_image_src(String comment_image_src) {
        this.comment_image_src = comment_image_src;
    }
}
