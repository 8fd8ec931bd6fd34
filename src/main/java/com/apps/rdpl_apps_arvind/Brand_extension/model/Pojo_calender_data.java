/*
 * Carries one activity row for a calendar view: the activity's ids and name, start and end dates,
 * delay and PER values, role, responsible user, workflow, screen, status, milestone flag,
 * manual-process flag, file count and total. Every value is a String reached through its own
 * getter and setter. Nothing is parsed or cross-checked, and each field stays null until set, so
 * callers must handle null dates, counts and flags themselves.
 */
package com.apps.rdpl_apps_arvind.Brand_extension.model;

public class Pojo_calender_data {
    /**
     * Fifteen fields are declared in this one statement; the other five (MANUAL_PROCESS,
     * RESPONSIBLE_ROLE_NAME, FILE_COUNT, TOTAL, RESP_USER_NAME1) are declared further down but
     * behave the same way.
     */
    private String plm_tna_id, plm_tna_activity_id, PLM_ACTIVITY_NAME, PLM_START_DATE, PLM_END_DATE, DELAY_DAYS,
            PER,
            ROLE_NAME, resp_user_name, resp_user_id, WORK_FLOW, Screen_Name, role_name_code, plm_activity_status,
            PLM_IS_MILESTONE;

    public String getMANUAL_PROCESS() {
        return MANUAL_PROCESS;
    }

    public void setMANUAL_PROCESS(String MANUAL_PROCESS) {
        this.MANUAL_PROCESS = MANUAL_PROCESS;
    }

    private String MANUAL_PROCESS;

    public String getPlm_tna_id() {
        return plm_tna_id;
    }

    public void setPlm_tna_id(String plm_tna_id) {
        this.plm_tna_id = plm_tna_id;
    }

    public String getPlm_tna_activity_id() {
        return plm_tna_activity_id;
    }

    public void setPlm_tna_activity_id(String plm_tna_activity_id) {
        this.plm_tna_activity_id = plm_tna_activity_id;
    }

    public String getPLM_ACTIVITY_NAME() {
        return PLM_ACTIVITY_NAME;
    }

    public void setPLM_ACTIVITY_NAME(String PLM_ACTIVITY_NAME) {
        this.PLM_ACTIVITY_NAME = PLM_ACTIVITY_NAME;
    }

    /**
     * Dates are kept as raw Strings with no format enforced, so any ordering or delay arithmetic
     * has to parse them elsewhere.
     */
    public String getPLM_START_DATE() {
        return PLM_START_DATE;
    }

    public void setPLM_START_DATE(String PLM_START_DATE) {
        this.PLM_START_DATE = PLM_START_DATE;
    }

    public String getPLM_END_DATE() {
        return PLM_END_DATE;
    }

    public void setPLM_END_DATE(String PLM_END_DATE) {
        this.PLM_END_DATE = PLM_END_DATE;
    }

    public String getDELAY_DAYS() {
        return DELAY_DAYS;
    }

    public void setDELAY_DAYS(String DELAY_DAYS) {
        this.DELAY_DAYS = DELAY_DAYS;
    }

    public String getPER() {
        return PER;
    }

    public void setPER(String PER) {
        this.PER = PER;
    }

    /**
     * ROLE_NAME, role_name_code and RESPONSIBLE_ROLE_NAME are three separate fields; setting one
     * leaves the others unchanged.
     */
    public String getROLE_NAME() {
        return ROLE_NAME;
    }

    public void setROLE_NAME(String ROLE_NAME) {
        this.ROLE_NAME = ROLE_NAME;
    }

    public String getResp_user_name() {
        return resp_user_name;
    }

    public void setResp_user_name(String resp_user_name) {
        this.resp_user_name = resp_user_name;
    }

    public String getWORK_FLOW() {
        return WORK_FLOW;
    }

    public void setWORK_FLOW(String WORK_FLOW) {
        this.WORK_FLOW = WORK_FLOW;
    }

    public String getScreen_Name() {
        return Screen_Name;
    }

    /**
     * The parameter differs from the field only in the case of its first letter, so the bare
     * assignment reaches the field without needing this.
     */
    public void setScreen_Name(String screen_Name) {
        Screen_Name = screen_Name;
    }

    public String getRole_name_code() {
        return role_name_code;
    }

    public void setRole_name_code(String role_name_code) {
        this.role_name_code = role_name_code;
    }

    public String getResp_user_id() {
        return resp_user_id;
    }

    public void setResp_user_id(String resp_user_id) {
        this.resp_user_id = resp_user_id;
    }

    public String getPlm_activity_status() {
        return plm_activity_status;
    }

    public void setPlm_activity_status(String plm_activity_status) {
        this.plm_activity_status = plm_activity_status;
    }

    public String getPLM_IS_MILESTONE() {
        return PLM_IS_MILESTONE;
    }

    public void setPLM_IS_MILESTONE(String PLM_IS_MILESTONE) {
        this.PLM_IS_MILESTONE = PLM_IS_MILESTONE;
    }

    public String getRESPONSIBLE_ROLE_NAME() {
        return RESPONSIBLE_ROLE_NAME;
    }

    public void setRESPONSIBLE_ROLE_NAME(String RESPONSIBLE_ROLE_NAME) {
        this.RESPONSIBLE_ROLE_NAME = RESPONSIBLE_ROLE_NAME;
    }

    /**
     * Count and total are Strings too, so a value such as "3" must be parsed before any
     * arithmetic.
     */
    public String getFILE_COUNT() {
        return FILE_COUNT;
    }

    public void setFILE_COUNT(String FILE_COUNT) {
        this.FILE_COUNT = FILE_COUNT;
    }

    public String getTOTAL() {
        return TOTAL;
    }

    public void setTOTAL(String TOTAL) {
        this.TOTAL = TOTAL;
    }

    private String RESPONSIBLE_ROLE_NAME;
    private String FILE_COUNT;
    private String TOTAL;

    /**
     * RESP_USER_NAME1 is independent of resp_user_name; the two can hold different values at once,
     * and neither setter updates the other.
     */
    public String getRESP_USER_NAME1() {
        return RESP_USER_NAME1;
    }

    public void setRESP_USER_NAME1(String RESP_USER_NAME1) {
        this.RESP_USER_NAME1 = RESP_USER_NAME1;
    }

    private String RESP_USER_NAME1;
}
