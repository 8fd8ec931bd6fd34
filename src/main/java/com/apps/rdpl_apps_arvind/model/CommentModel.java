/*
 * Gson-mapped record of user, activity, status and image fields plus a children list of the same
 * type, so records can nest into a tree. Each serialized field carries @Expose, but children has
 * neither @Expose nor @SerializedName. A Gson set to require @Expose therefore leaves children out
 * of both reading and writing, while a default Gson maps it under the key "children". Int fields
 * read 0 and text fields read null when their key is absent. Apart from the children list, every
 * member is a plain get/set pair with no checks.
 */
package com.apps.rdpl_apps_arvind.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CommentModel {

    @Expose
    @SerializedName("status_remarks")
    private String
            status_remarks;
    /**
     * This is an int key, so when the JSON omits it the value stays 0, and a caller cannot tell
     * that apart from a real id of 0.
     */
    @Expose
    @SerializedName("parent_activity_status_id")
    private int
            parent_activity_status_id;
    @Expose
    @SerializedName("commit_type")
    private String
            commit_type;
    @Expose
    @SerializedName("fg_code")
    private String
            fg_code;
    @Expose
    @SerializedName("style_no")
    private String
            style_no;
    /**
     * Because this field is a primitive int, a quoted number such as "15" is still read, but
     * non-numeric text makes Gson parsing fail for the whole record.
     */
    @Expose
    @SerializedName("activity_id")
    private int
            activity_id;
    @Expose
    @SerializedName("activity_name")
    private String
            activity_name;
    @Expose
    @SerializedName("activity_status_id")
    private int
            activity_status_id;
    @Expose
    @SerializedName("row_id")
    private int
            row_id;
    @Expose
    @SerializedName("ch_chat_style_activity")
    private int
            ch_chat_style_activity;
    @Expose
    @SerializedName("p_chat_style_activity")
    private int
            p_chat_style_activity;
    @Expose
    @SerializedName("tna_activity_id")
    private int
            tna_activity_id;
    @Expose
    @SerializedName("tna_id")
    private int
            tna_id;
    @Expose
    @SerializedName("smt_tna_id")
    private int
            smt_tna_id;
    @Expose
    @SerializedName("comments_type_icon")
    private String
            comments_type_icon;
    @Expose
    @SerializedName("record_sno")
    private int
            record_sno;
    /**
     * The from_ and to_ fields each come as an id, a name and an image source, all set
     * independently, so a record may carry a name without an id.
     */
    @Expose
    @SerializedName("from_user_id")
    private int
            from_user_id;
    @Expose
    @SerializedName("from_user_name")
    private String
            from_user_name;
    @Expose
    @SerializedName("from_user_image_src")
    private String
            from_user_image_src;
    @Expose
    @SerializedName("to_user_id")
    private int
            to_user_id;
    @Expose
    @SerializedName("to_user_name")
    private String
            to_user_name;
    @Expose
    @SerializedName("to_user_image_src")
    private String
            to_user_image_src;
    /**
     * Held as free text, and no set of allowed values is enforced here.
     */
    @Expose
    @SerializedName("approval_status")
    private String
            approval_status;
    /**
     * Kept as raw text, and nothing in this class parses or validates the date.
     */
    @Expose
    @SerializedName("status_date")
    private String
            status_date;
    /**
     * Image source strings are stored as received, with no check that they point anywhere usable.
     */
    @Expose
    @SerializedName("download_image_src")
    private String
            download_image_src;
    @Expose
    @SerializedName("comment_image_src")
    private String
            comment_image_src;
    /**
     * Stored as received, and nothing here derives children from this string.
     */
    @Expose
    @SerializedName("materializedpath")
    private String
            materializedpath;
    /**
     * Starts as an empty list rather than null, so a leaf can be iterated without a null check.
     * Gson calls the no-arg constructor, so the list stays empty when the JSON has no children
     * key.
     */
    private List<CommentModel> children = new ArrayList<>();

    /**
     * This explicit no-arg constructor is what Gson uses to create instances, so the children
     * initializer runs for parsed records too.
     */
    public CommentModel() {
    }

    /**
     * Returns the live list, not a copy, so adding to it changes this record's tree directly.
     */
    public List<CommentModel> getChildren() {
        return children;
    }

    /**
     * Stores the reference as given, and passing null makes getChildren return null despite the
     * initializer.
     */
    public void setChildren(List<CommentModel> children) {
        this.children = children;
    }

    public String getComment_image_src() {
        return comment_image_src;
    }

    public void setComment_image_src(String comment_image_src) {
        this.comment_image_src = comment_image_src;
    }

    public String getDownload_image_src() {
        return download_image_src;
    }

    public void setDownload_image_src(String download_image_src) {
        this.download_image_src = download_image_src;
    }

    public String getStatus_date() {
        return status_date;
    }

    public void setStatus_date(String status_date) {
        this.status_date = status_date;
    }

    public String getApproval_status() {
        return approval_status;
    }

    public void setApproval_status(String approval_status) {
        this.approval_status = approval_status;
    }

    public String getTo_user_image_src() {
        return to_user_image_src;
    }

    public void setTo_user_image_src(String to_user_image_src) {
        this.to_user_image_src = to_user_image_src;
    }

    public String getTo_user_name() {
        return to_user_name;
    }

    public void setTo_user_name(String to_user_name) {
        this.to_user_name = to_user_name;
    }

    public int getTo_user_id() {
        return to_user_id;
    }

    public void setTo_user_id(int to_user_id) {
        this.to_user_id = to_user_id;
    }

    public String getFrom_user_image_src() {
        return from_user_image_src;
    }

    public void setFrom_user_image_src(String from_user_image_src) {
        this.from_user_image_src = from_user_image_src;
    }

    public String getFrom_user_name() {
        return from_user_name;
    }

    public void setFrom_user_name(String from_user_name) {
        this.from_user_name = from_user_name;
    }

    public int getFrom_user_id() {
        return from_user_id;
    }

    public void setFrom_user_id(int from_user_id) {
        this.from_user_id = from_user_id;
    }

    public String getComments_type_icon() {
        return comments_type_icon;
    }

    public void setComments_type_icon(String comments_type_icon) {
        this.comments_type_icon = comments_type_icon;
    }

    public int getSmt_tna_id() {
        return smt_tna_id;
    }

    public void setSmt_tna_id(int smt_tna_id) {
        this.smt_tna_id = smt_tna_id;
    }

    public int getParent_activity_status_id() {
        return parent_activity_status_id;
    }

    public void setParent_activity_status_id(int parent_activity_status_id) {
        this.parent_activity_status_id = parent_activity_status_id;
    }

    public String getStatus_remarks() {
        return status_remarks;
    }

    public void setStatus_remarks(String status_remarks) {
        this.status_remarks = status_remarks;
    }

    public String getCommit_type() {
        return commit_type;
    }

    public void setCommit_type(String commit_type) {
        this.commit_type = commit_type;
    }

    public String getActivity_name() {
        return activity_name;
    }

    public void setActivity_name(String activity_name) {
        this.activity_name = activity_name;
    }

    public String getFg_code() {
        return fg_code;
    }

    public void setFg_code(String fg_code) {
        this.fg_code = fg_code;
    }

    public String getStyle_no() {
        return style_no;
    }

    public void setStyle_no(String style_no) {
        this.style_no = style_no;
    }

    public int getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(int activity_id) {
        this.activity_id = activity_id;
    }

    public int getTna_activity_id() {
        return tna_activity_id;
    }

    public void setTna_activity_id(int tna_activity_id) {
        this.tna_activity_id = tna_activity_id;
    }

    public int getTna_id() {
        return tna_id;
    }

    public void setTna_id(int tna_id) {
        this.tna_id = tna_id;
    }

    public int getActivity_status_id() {
        return activity_status_id;
    }

    public void setActivity_status_id(int activity_status_id) {
        this.activity_status_id = activity_status_id;
    }

    public int getRow_id() {
        return row_id;
    }

    public void setRow_id(int row_id) {
        this.row_id = row_id;
    }

    public String getMaterializedpath() {
        return materializedpath;
    }

    public void setMaterializedpath(String materializedpath) {
        this.materializedpath = materializedpath;
    }

    public int getRecord_sno() {
        return record_sno;
    }

    public void setRecord_sno(int record_sno) {
        this.record_sno = record_sno;
    }

    public int getCh_chat_style_activity() {
        return ch_chat_style_activity;
    }

    public void setCh_chat_style_activity(int ch_chat_style_activity) {
        this.ch_chat_style_activity = ch_chat_style_activity;
    }

    public int getP_chat_style_activity() {
        return p_chat_style_activity;
    }

    public void setP_chat_style_activity(int p_chat_style_activity) {
        this.p_chat_style_activity = p_chat_style_activity;
    }
}
