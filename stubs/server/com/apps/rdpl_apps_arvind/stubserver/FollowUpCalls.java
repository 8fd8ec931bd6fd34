// Stand-in for the app's company server (not reachable here): the calls of cancel, abort, reschedule, inspection detail, reports, failed inspections and sealer sample review.
package com.apps.rdpl_apps_arvind.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.apps.rdpl_apps_arvind.stubserver.QualityCalls.DAY;
import static com.apps.rdpl_apps_arvind.stubserver.QualityCalls.FACTORIES;
import static com.apps.rdpl_apps_arvind.stubserver.QualityCalls.FILTERS;
import static com.apps.rdpl_apps_arvind.stubserver.QualityCalls.INSPECTIONS;
import static com.apps.rdpl_apps_arvind.stubserver.QualityCalls.activity;
import static com.apps.rdpl_apps_arvind.stubserver.QualityCalls.addHistory;
import static com.apps.rdpl_apps_arvind.stubserver.QualityCalls.dateOf;
import static com.apps.rdpl_apps_arvind.stubserver.QualityCalls.inspection;
import static com.apps.rdpl_apps_arvind.stubserver.QualityCalls.order;
import static com.apps.rdpl_apps_arvind.stubserver.QualityCalls.orderVisibleTo;
import static com.apps.rdpl_apps_arvind.stubserver.QualityCalls.setDate;
import static com.apps.rdpl_apps_arvind.stubserver.QualityCalls.setStatus;
import static com.apps.rdpl_apps_arvind.stubserver.QualityCalls.today;
import static com.apps.rdpl_apps_arvind.stubserver.QualityCalls.userName;
import static com.apps.rdpl_apps_arvind.stubserver.QualityCalls.visibleTo;
import static com.apps.rdpl_apps_arvind.stubserver.Store.array;
import static com.apps.rdpl_apps_arvind.stubserver.Store.row;
import static com.apps.rdpl_apps_arvind.stubserver.Store.str;

/**
 * Follow-ups of the inspections of QualityCalls (data/quality_*.json), plus the data of this area:
 * <ul>
 * <li>data/followup_audits.json: earlier completed audits that are no longer on the schedule (failed
 * warehouse audits, an approved sealer sample), with the fields of quality_inspections;</li>
 * <li>data/followup_fg_activities.json: the T&amp;A activities of an FG code (ACTIVITY_CODE = T&amp;A id +
 * ACTIVITY_ID); one counts as "file uploaded" once a file of that T&amp;A activity is in tna_files or
 * activity_uploads;</li>
 * <li>data/followup_sealer_reviews.json: the review of a completed sealer sample / size set inspection
 * (COLOR, PRODUCT_MERCHANT, PMC_APPROVAL_STATUS; SM_APPROVAL_STATUS, SM_COMMENTS, PT_COMMENTS and FILES
 * once the SM proceeded).</li>
 * </ul>
 * The FPT / GPT forms are StyleFormCalls' (data/style_fpt_gpt_forms.json). Stored by the calls: the decision on
 * a failed inspection (SM_DECISION, SM_COMMENT, DISCOUNT, DECIDED_BY) on the inspection, the generated report
 * (FILE_PATH), the SM's decisions on failed FPT / GPT forms (followup_fptgpt_decisions) and the places sent at a
 * cancel or abort (followup_geo_locations).
 */
final class FollowUpCalls {
    static final String AUDITS = "followup_audits";
    static final String FG_ACTIVITIES = "followup_fg_activities";
    static final String FPT_FORMS = StyleFormCalls.FPT_GPT_FORMS;
    static final String FPT_DECISIONS = "followup_fptgpt_decisions";
    static final String SEALER_REVIEWS = "followup_sealer_reviews";
    static final String GEO = "followup_geo_locations";
    /** Where SealerSampleProceedPage posts (ImageUploadWebApiBaseUrl + this). */
    static final String MEDIA_UPLOAD = "RepositoryUploadFile/InspectionMediaUpload";

    /** RESCHEDULE_DATETIME of the reschedule posts. */
    private static final DateTimeFormatter SENT_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm", Locale.ENGLISH);
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm", Locale.ENGLISH);
    /** Reasons a cancel or a reschedule may give (GetQAFilter codes). */
    private static final List<String> CHANGE_REASONS = Arrays.asList("IR", "INTR", "FR", "RS");
    /** The inspection types reviewed as sealer samples (all done on StartSealerSampleActivity). */
    private static final List<String> SEALER_TYPES = Arrays.asList("Sealer Sample", "Sealer Sample Q",
            "Size Set Inspection", "Size Set Q");
    /** What FailedInspectionAuditResultActivity may decide on a failed inspection. */
    private static final List<String> DECISIONS = Arrays.asList("Failed", "Recheck", "Rtv", "LOG", "Discount",
            "Resubmit", "Reject", "Commercial Approval");
    /** What an SM L3 may decide on a failed FPT / GPT form. */
    private static final List<String> FORM_DECISIONS = Arrays.asList("Resubmit", "Commercial Approval", "Reject");
    private static final String WAREHOUSE_TYPE = "4";

    private FollowUpCalls() {
    }

    /** Adds this area's calls: r.service(name, handler), r.api(path, handler), r.web(path, handler). */
    static void register(Routes r) {
        r.service("SaveCancelFormData", (c, s) -> cancel(s, c.posted("saveCancelList"), "INSPECTION_REQUEST_ID", false));
        r.service("SaveInstCancelFormData", (c, s) -> cancel(s, c.posted("saveInstCancelList"), "INST_REQUEST_ID", true));
        r.service("SaveAbortInspection", (c, s) -> abort(s, c.posted("SaveAbortData"), "INSPECTION_REQUEST_ID", "ORDER_ID", false));
        r.service("SaveAbortInstitutional", (c, s) -> abort(s, c.posted("SaveInstAbortData"), "INST_REQUEST_ID", "INST_ORDER_ID", true));
        r.service("GetRespUserDropdown", FollowUpCalls::getRespUserDropdown);
        r.service("SaveRescheduleFormData", (c, s) -> reschedule(s, c.posted("saveRescheduleList"), "INSPECTION_REQUEST_ID", false));
        r.service("SaveInstRescheduleFormData", (c, s) -> reschedule(s, c.posted("saveInstRescheduleList"), "INST_REQUEST_ID", true));
        r.service("SaveGeoLocation", FollowUpCalls::saveGeoLocation);
        r.service("GetFGCodeActivities", FollowUpCalls::getFGCodeActivities);
        r.service("GeneratePDFData", FollowUpCalls::generatePDFData);
        r.service("GetFailedRecordsService", (c, s) -> failedList(c, s, false));
        r.service("GetFailedWarehouseService", (c, s) -> failedList(c, s, true));
        r.service("GetFPTGPTDetail", FollowUpCalls::getFPTGPTDetail);
        r.service("updateInspectionForm", FollowUpCalls::updateInspectionForm);
        r.service("UpdateFPTGPTData", FollowUpCalls::updateFPTGPTData);
        r.service("GetPendingCompListData", FollowUpCalls::getPendingCompListData);
        r.service("ShowDetailsAccordingToPoNo", FollowUpCalls::showDetailsAccordingToPoNo);
        r.api(MEDIA_UPLOAD, FollowUpCalls::inspectionMediaUpload);
    }

    // ---------------------------------------------------------------- helpers

    private static JsonObject status(String value) {
        return row("STATUS", value);
    }

    /** A field as text, also of a missing row: "". */
    private static String val(JsonObject row, String field) {
        return row == null ? "" : str(row, field);
    }

    /** The inspections of the schedule and the earlier audits. */
    private static List<JsonObject> allInspections(Store s) {
        List<JsonObject> rows = new ArrayList<>();
        for (String table : new String[]{INSPECTIONS, AUDITS}) {
            for (JsonElement e : s.table(table)) {
                rows.add(e.getAsJsonObject());
            }
        }
        return rows;
    }

    /** An inspection (schedule or earlier audit) by its inspection id, or null. */
    private static JsonObject anyInspection(Store s, String inspectionId) {
        JsonObject i = QualityCalls.inspectionById(s, inspectionId);
        return i != null ? i : s.first(AUDITS, "INSPECTION_ID", inspectionId);
    }

    /** The order of an inspection (an empty row when missing). */
    private static JsonObject orderOf(Store s, JsonObject i) {
        JsonObject o = order(s, str(i, "ORDER_ID"));
        return o == null ? new JsonObject() : o;
    }

    private static boolean institutional(Store s, JsonObject i) {
        return val(order(s, str(i, "ORDER_ID")), "ORDER_TYPE").equals("INSTITUTIONAL");
    }

    private static boolean hasStatus(JsonObject i, String... statuses) {
        for (String st : statuses) {
            if (str(i, "STATUS").equalsIgnoreCase(st)) {
                return true;
            }
        }
        return false;
    }

    /** Whether the id is a fixed value of one of the GetQAFilter codes. */
    private static boolean isReason(Store s, String reasonId, List<String> codes) {
        JsonObject f = reasonId.isEmpty() ? null : s.first(FILTERS, "FIXED_VALUE_ID", reasonId);
        return f != null && codes.contains(str(f, "FILTER"));
    }

    private static String typeName(Store s, JsonObject i) {
        return val(activity(s, str(i, "INSPECTION_TYPE_ID")), "ACTIVITY_NAME");
    }

    private static JsonObject factoryOf(Store s, JsonObject i) {
        JsonObject o = order(s, str(i, "ORDER_ID"));
        String id = str(i, "VENDOR_FACTORY_ID").isEmpty() ? val(o, "VENDOR_FACTORY_ID") : str(i, "VENDOR_FACTORY_ID");
        JsonObject f = s.first(FACTORIES, "VENDOR_FACTORY_ID", id);
        return f == null ? new JsonObject() : f;
    }

    private static String mobile(Store s, String userId) {
        return val(s.first(QualityCalls.CONTACTS, "USER_ID", userId), "MOB_NO");
    }

    /** The people an inspection of the order can be assigned to: its QM, QFE and warehouse QA. */
    private static List<String> responsibles(JsonObject order) {
        List<String> ids = new ArrayList<>();
        for (String field : new String[]{"QM_ID", "QFE_ID", "WQA_ID"}) {
            String id = str(order, field);
            if (!id.isEmpty() && !ids.contains(id)) {
                ids.add(id);
            }
        }
        return ids;
    }

    /** The role of a user id (accounts), or "". */
    private static String role(Store s, String userId) {
        return val(s.account(userId), "userRole");
    }

    private static String now() {
        return LocalDateTime.now().format(STAMP);
    }

    // ---------------------------------------------------------------- cancel, abort, reschedule

    /**
     * SaveCancelFormData {"saveCancelList":[{REASON_ID,REMARKS,INSPECTION_REQUEST_ID,INSPECTION_STATUS,REQUEST_DATE,
     * USER_ID,TNA_ID,INSPECTION_TYPE_ID}]} and SaveInstCancelFormData {"saveInstCancelList":[{REASON_ID,REMARKS,
     * INST_REQUEST_ID,INST_STATUS,REQUEST_DATE,USER_ID}]}: an open (P, A, R) inspection the user sees, with a cancel
     * reason, becomes N with a Cancel history row; all rows or none.
     */
    static Reply cancel(Store s, JsonArray rows, String requestKey, boolean inst) {
        if (rows == null || rows.size() == 0) {
            return Reply.json(status("0"));
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : rows) {
            JsonObject r = e.getAsJsonObject();
            JsonObject i = inspection(s, str(r, requestKey));
            String user = str(r, "USER_ID");
            if (i == null || s.account(user) == null || !visibleTo(s, i, user) || institutional(s, i) != inst
                    || !hasStatus(i, "P", "A", "R") || !isReason(s, str(r, "REASON_ID"), CHANGE_REASONS)
                    || (!inst && (!str(r, "TNA_ID").equals(val(order(s, str(i, "ORDER_ID")), "TNA_ID"))
                    || !str(r, "INSPECTION_TYPE_ID").equals(str(i, "INSPECTION_TYPE_ID"))))) {
                return Reply.json(status("0"));
            }
            found.add(i);
        }
        for (int k = 0; k < found.size(); k++) {
            JsonObject r = rows.get(k).getAsJsonObject();
            setStatus(found.get(k), "N", str(r, "USER_ID"));
            addHistory(s, str(r, requestKey), "Cancel", null, str(r, "USER_ID"), str(r, "REASON_ID"), str(r, "REMARKS"), null, null);
        }
        return Reply.json(status("1"));
    }

    /**
     * SaveAbortInspection {"SaveAbortData":[{ABORT_REASON_ID,REMARKS,INSPECTION_REQUEST_ID,STATUS,ORDER_ID,USER_ID}]}
     * and SaveAbortInstitutional {"SaveInstAbortData":[{...,INST_REQUEST_ID,INST_ORDER_ID,...}]}: an open
     * inspection of that order the user sees, with an ABORT reason, becomes ABORT with an Abort history row.
     */
    static Reply abort(Store s, JsonArray rows, String requestKey, String orderKey, boolean inst) {
        if (rows == null || rows.size() == 0) {
            return Reply.json(status("0"));
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : rows) {
            JsonObject r = e.getAsJsonObject();
            JsonObject i = inspection(s, str(r, requestKey));
            String user = str(r, "USER_ID");
            if (i == null || s.account(user) == null || !visibleTo(s, i, user) || institutional(s, i) != inst
                    || !str(i, "ORDER_ID").equals(str(r, orderKey)) || !hasStatus(i, "P", "A", "R")
                    || !isReason(s, str(r, "ABORT_REASON_ID"), Arrays.asList("ABORT"))) {
                return Reply.json(status("0"));
            }
            found.add(i);
        }
        for (int k = 0; k < found.size(); k++) {
            JsonObject r = rows.get(k).getAsJsonObject();
            setStatus(found.get(k), "ABORT", str(r, "USER_ID"));
            addHistory(s, str(r, requestKey), "Abort", null, str(r, "USER_ID"), str(r, "ABORT_REASON_ID"), str(r, "REMARKS"), null, null);
        }
        return Reply.json(status("1"));
    }

    /**
     * GetRespUserDropdown/{UserId}/{tnaId}: who an inspection of that style can be assigned to (its QM, QFE and
     * warehouse QA), for a user who takes part in the order.
     */
    static Reply getRespUserDropdown(Call c, Store s) {
        JsonObject o = s.first(QualityCalls.ORDERS, "TNA_ID", c.arg(1));
        JsonArray reply = new JsonArray();
        if (!orderVisibleTo(o, c.arg(0))) {
            return Reply.json(reply);
        }
        for (String id : responsibles(o)) {
            reply.add(row("QM_NAME", userName(s, id), "RESPONSIBLE_RESOURCE_ID", id, "ROLE_NAME", role(s, id),
                    "QUALITY_MANAGER_ID", str(o, "QM_ID")));
        }
        return Reply.json(reply);
    }

    /**
     * SaveRescheduleFormData {"saveRescheduleList":[{REASON_ID,REMARKS,INSPECTION_REQUEST_ID,INSPECTION_STATUS,USER_ID,
     * REQUEST_DATE,RESCHEDULE_DATETIME yyyy-MM-dd HH:mm,TNA_ID,INSPECTION_TYPE_ID,RESPONSIBLE_RESOURCE_ID}]} and
     * SaveInstRescheduleFormData {"saveInstRescheduleList":[{REASON_ID,REMARKS,INST_REQUEST_ID,RESPONSIBLE_RESOURCE_ID,
     * INST_STATUS,USER_ID,REQUEST_DATE,RESCHEDULE_DATETIME}]}: a P, A, R or cancelled inspection the user sees moves
     * to that day and time (not before today) and to that person of the order; a vendor's reschedule is R, a QM's
     * or QFE's is accepted (A). History rows: Reschedule when the day or time changed, Re-assign when the person did.
     */
    static Reply reschedule(Store s, JsonArray rows, String requestKey, boolean inst) {
        if (rows == null || rows.size() == 0) {
            return Reply.json(status("0"));
        }
        List<JsonObject> found = new ArrayList<>();
        List<LocalDateTime> when = new ArrayList<>();
        for (JsonElement e : rows) {
            JsonObject r = e.getAsJsonObject();
            JsonObject i = inspection(s, str(r, requestKey));
            String user = str(r, "USER_ID");
            LocalDateTime to;
            try {
                to = LocalDateTime.parse(str(r, "RESCHEDULE_DATETIME"), SENT_TIME);
            } catch (DateTimeParseException ex) {
                to = null;
            }
            JsonObject o = i == null ? null : order(s, str(i, "ORDER_ID"));
            String responsible = str(r, "RESPONSIBLE_RESOURCE_ID");
            if (i == null || o == null || s.account(user) == null || !visibleTo(s, i, user) || institutional(s, i) != inst
                    || !hasStatus(i, "P", "A", "R", "N") || !isReason(s, str(r, "REASON_ID"), CHANGE_REASONS)
                    || to == null || to.toLocalDate().isBefore(today())
                    || (!responsible.isEmpty() && !responsibles(o).contains(responsible))
                    || (!inst && (!str(r, "TNA_ID").equals(str(o, "TNA_ID"))
                    || !str(r, "INSPECTION_TYPE_ID").equals(str(i, "INSPECTION_TYPE_ID"))))) {
                return Reply.json(status("0"));
            }
            found.add(i);
            when.add(to);
        }
        for (int k = 0; k < found.size(); k++) {
            JsonObject r = rows.get(k).getAsJsonObject();
            JsonObject i = found.get(k);
            String user = str(r, "USER_ID"), request = str(r, requestKey);
            String reason = str(r, "REASON_ID"), remark = str(r, "REMARKS");
            LocalDate day = when.get(k).toLocalDate();
            String time = when.get(k).toLocalTime().toString();
            if (!day.equals(dateOf(i)) || !time.equals(str(i, "TIME"))) {
                setDate(i, day, time);
                addHistory(s, request, "RS", "Reschedule", user, reason, remark, day.format(DAY) + " " + time, null);
            }
            String responsible = str(r, "RESPONSIBLE_RESOURCE_ID");
            if (!responsible.isEmpty() && !responsible.equals(str(i, "RESPONSIBLE_RESOURCE_ID"))) {
                i.addProperty("RESPONSIBLE_RESOURCE_ID", responsible);
                addHistory(s, request, "RS", "Re-assign", user, reason, remark, null, responsible);
            }
            String role = role(s, user);
            if (role.equalsIgnoreCase("PV") || role.equalsIgnoreCase("VM")) {
                setStatus(i, "R", user);
            } else if (role.equalsIgnoreCase("QM") || role.equalsIgnoreCase("QFE")) {
                setStatus(i, "A", user);
                i.addProperty("ACCEPT_DATE", today().format(DAY));
            }
        }
        return Reply.json(status("1"));
    }

    /** SaveGeoLocation {"saveGeoLoc":[{USER_ID,LAT,LONG,COMMENT}]}: where the user was at a cancel (N) or abort. */
    static Reply saveGeoLocation(Call c, Store s) {
        JsonArray rows = c.posted("saveGeoLoc");
        if (rows == null || rows.size() == 0) {
            return Reply.json(status("0"));
        }
        for (JsonElement e : rows) {
            JsonObject r = e.getAsJsonObject();
            try {
                Double.parseDouble(str(r, "LAT"));
                Double.parseDouble(str(r, "LONG"));
            } catch (NumberFormatException ex) {
                return Reply.json(status("0"));
            }
            if (s.account(str(r, "USER_ID")) == null) {
                return Reply.json(status("0"));
            }
        }
        for (JsonElement e : rows) {
            JsonObject r = e.getAsJsonObject();
            s.add(GEO, row("USER_ID", str(r, "USER_ID"), "LAT", str(r, "LAT"), "LONG", str(r, "LONG"),
                    "COMMENT", str(r, "COMMENT"), "DATETIME", now()));
        }
        return Reply.json(status("1"));
    }

    // ---------------------------------------------------------------- inspection detail and reports

    /** Whether the user takes part in the order, or has one of its inspections assigned. */
    private static boolean orderSeenBy(Store s, String orderId, String userId) {
        if (orderVisibleTo(order(s, orderId), userId)) {
            return true;
        }
        for (JsonObject i : s.find(INSPECTIONS, "ORDER_ID", orderId)) {
            if (!userId.isEmpty() && str(i, "RESPONSIBLE_RESOURCE_ID").equals(userId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * GetFGCodeActivities/{UserId}/{ORDER_ID}: {FGCodeActivities:[{ACTIVITY_CODE,ACTIVITY_NAME,IS_FILE_UPLOADED}],
     * fpt_gpt_details:[{DIVISION_ID,DIVISION_TYPE,FG_CODE,FORM_TYPE,ORDER_ID}]} of an order the user sees.
     */
    static Reply getFGCodeActivities(Call c, Store s) {
        JsonObject o = order(s, c.arg(1));
        JsonArray activities = new JsonArray(), forms = new JsonArray();
        if (o != null && orderSeenBy(s, c.arg(1), c.arg(0))) {
            for (JsonElement e : s.table(FG_ACTIVITIES)) {
                JsonObject a = e.getAsJsonObject();
                String code = str(o, "TNA_ID") + str(a, "ACTIVITY_ID");
                boolean uploaded = s.first("tna_files", "TNA_ACTIVITY_ID", code) != null
                        || s.first("activity_uploads", "TNA_ACTIVITY_ID", code) != null;
                activities.add(row("ACTIVITY_CODE", code, "ACTIVITY_NAME", str(a, "ACTIVITY_NAME"),
                        "IS_FILE_UPLOADED", uploaded ? "Yes" : "No"));
            }
            for (JsonObject f : s.find(FPT_FORMS, "ORDER_ID", c.arg(1))) {
                forms.add(row("DIVISION_ID", str(f, "DIVISION_ID"), "DIVISION_TYPE", str(f, "DIVISION_NAME"),
                        "FG_CODE", str(o, "FG_CODE"), "FORM_TYPE", str(f, "FORM_TYPE"), "ORDER_ID", str(o, "ORDER_ID")));
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("FGCodeActivities", activities);
        reply.add("fpt_gpt_details", forms);
        return Reply.json(reply);
    }

    /**
     * GeneratePDFData/{UserId}/{FG code without "/"}/{style without "/" | null}/{INSPECTION_ID}/{activity name}/{BULK |
     * INSTITUTIONAL}: makes the report of a completed inspection the user sees from its stored data, serves it at
     * Uploads/Reports/IR_{id}.pdf (kept as the inspection's FILE_PATH) and answers [{FILE_PATH}].
     */
    static Reply generatePDFData(Call c, Store s) {
        String user = c.arg(0);
        JsonObject i = anyInspection(s, c.arg(3));
        JsonArray reply = new JsonArray();
        JsonObject o = i == null ? null : order(s, str(i, "ORDER_ID"));
        if (o == null || s.account(user) == null || !visibleTo(s, i, user) || !hasStatus(i, "C")
                || !str(o, "FG_CODE").replace("/", "").equalsIgnoreCase(c.arg(1))
                || !(c.arg(2).equals("null") || str(o, "STYLE_NO").replace("/", "").equalsIgnoreCase(c.arg(2)))
                || !typeName(s, i).equalsIgnoreCase(c.arg(4))) {
            return Reply.json(reply);
        }
        JsonObject f = factoryOf(s, i);
        List<String> lines = new ArrayList<>(Arrays.asList(
                "Inspection report",
                "",
                "Inspection " + str(i, "INSPECTION_ID") + "  (request " + str(i, "INSPECTION_REQUEST_ID") + ")",
                "Type: " + typeName(s, i) + "  (" + str(i, "INSPECTION_RECORD_TYPE") + ", " + str(o, "ORDER_TYPE") + ")",
                "FG code: " + str(o, "FG_CODE") + "   Style: " + str(o, "STYLE_NO") + "   PO: " + str(o, "PO_NO"),
                "Vendor: " + str(f, "VENDOR_NAME") + "   Factory: " + str(f, "VENDOR_FACTORY") + ", " + str(f, "VENDOR_FACTORY_CITY"),
                "Date: " + dateOf(i).format(DAY) + " " + str(i, "TIME"),
                "Inspected by: " + userName(s, str(i, "RESPONSIBLE_RESOURCE_ID")),
                "Result: " + str(i, "RESULT")));
        if (!str(i, "SM_DECISION").isEmpty()) {
            lines.add("Decision: " + str(i, "SM_DECISION") + (str(i, "DISCOUNT").isEmpty() ? "" : " " + str(i, "DISCOUNT") + "%")
                    + " by " + userName(s, str(i, "DECIDED_BY")) + ": " + str(i, "SM_COMMENT"));
        }
        String path = "Uploads/Reports/IR_" + str(i, "INSPECTION_ID") + ".pdf";
        s.putFile(path, pdf(lines), "application/pdf");
        i.addProperty("FILE_PATH", path.replace("/", "\\"));
        reply.add(row("FILE_PATH", str(i, "FILE_PATH")));
        return Reply.json(reply);
    }

    /** A one-page PDF (Helvetica, one text line per entry). */
    static byte[] pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 12 Tf 50 800 Td 18 TL\n");
        for (String line : lines) {
            text.append('(').append(pdfText(line)).append(") Tj T*\n");
        }
        String stream = text.append("ET\n").toString();
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "endstream"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int k = 0; k < objects.length; k++) {
            offsets[k] = pdf.length();
            pdf.append(k + 1).append(" 0 obj\n").append(objects[k]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format(Locale.ROOT, "%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /** A PDF string literal's text: ASCII only, with \ ( ) escaped. */
    private static String pdfText(String line) {
        StringBuilder b = new StringBuilder();
        for (char ch : line.toCharArray()) {
            if (ch == '\\' || ch == '(' || ch == ')') {
                b.append('\\').append(ch);
            } else {
                b.append(ch >= 32 && ch < 127 ? ch : '?');
            }
        }
        return b.toString();
    }

    // ---------------------------------------------------------------- failed inspections

    /** How many warehouse audits of the order were done up to this one (this one included). */
    private static int auditCount(Store s, JsonObject i) {
        int count = 0;
        for (JsonObject other : allInspections(s)) {
            if (str(other, "ORDER_ID").equals(str(i, "ORDER_ID")) && str(other, "INSPECTION_TYPE_ID").equals(WAREHOUSE_TYPE)
                    && hasStatus(other, "C") && !dateOf(other).isAfter(dateOf(i))) {
                count++;
            }
        }
        return count;
    }

    /** The fields FailedInspectionActivity reads of a failed inspection. */
    private static JsonObject failedRow(Store s, JsonObject i, boolean warehouse) {
        JsonObject o = orderOf(s, i);
        JsonObject f = factoryOf(s, i);
        String responsible = str(i, "RESPONSIBLE_RESOURCE_ID");
        String day = dateOf(i).format(DAY);
        JsonObject r = row("ACTIVITY_NAME", typeName(s, i), "FG_CODE", str(o, "FG_CODE"), "INSPECTION_DATE", day,
                "INSPECTION_ID", str(i, "INSPECTION_ID"), "INSPECTION_REQUEST_ID", str(i, "INSPECTION_REQUEST_ID"),
                "INSPECTION_TYPE_ID", str(i, "INSPECTION_TYPE_ID"), "IS_GREEN_CHANNEL", str(o, "IS_GREEN_CHANNEL"),
                "LATITUDE", str(f, "LATITUDE"), "LONGITUDE", str(f, "LONGITUDE"), "ORDER_ID", str(i, "ORDER_ID"),
                "RECHECK", str(i, "RECHECK"), "STATUS", str(i, "STATUS"), "STYLE_NO", str(o, "STYLE_NO"),
                "TIME", str(i, "TIME"), "TNA_ID", str(o, "TNA_ID"), "VENDOR_FACTORY_CITY", str(f, "VENDOR_FACTORY_CITY"),
                "VENDOR_FACTORY_ID", str(f, "VENDOR_FACTORY_ID"), "VENDOR_NAME", str(f, "VENDOR_NAME"),
                "VENDOR_REQUEST_DATE", day, "VENDOR_FACTORY_TYPE", str(f, "VENDOR_FACTORY_TYPE"),
                "PR_QTY", str(o, "PR_QTY"), "TOTAL_PACKED_QTY", str(o, "PACKED_QTY"),
                "CURRENT_ACTIVITY_ID", str(o, "CURRENT_ACTIVITY_ID"), "CUT_QUANTITY", str(o, "CUT_QTY"),
                "REPORTING_USER_NAME", userName(s, responsible), "QM_MOB_NO", mobile(s, str(o, "QM_ID")),
                "SM_MOB_NO", mobile(s, str(o, "SM_ID")), "PV_MOB_NO", mobile(s, str(o, "VENDOR_USER_ID")),
                "REU_MOB_NO", mobile(s, responsible), "INVOICE_NO", str(i, "INVOICE_NO"), "FPTFORM_MT_ID", "");
        if (warehouse) {
            r.addProperty("AUDIT_COUNT", String.valueOf(auditCount(s, i)));
        }
        return r;
    }

    /** Whether the inspection failed and waits for a decision. */
    private static boolean awaitsDecision(JsonObject i) {
        return hasStatus(i, "C") && str(i, "RESULT").equalsIgnoreCase("Failed") && str(i, "SM_DECISION").isEmpty();
    }

    /**
     * GetFailedRecordsService/{UserId}/AD (warehouse = false) and GetFailedWarehouseService/{UserId} (warehouse audits,
     * with AUDIT_COUNT): the failed inspections the user sees that wait for a decision.
     */
    static Reply failedList(Call c, Store s, boolean warehouse) {
        JsonArray reply = new JsonArray();
        for (JsonObject i : allInspections(s)) {
            if (str(i, "INSPECTION_TYPE_ID").equals(WAREHOUSE_TYPE) == warehouse && awaitsDecision(i)
                    && visibleTo(s, i, c.arg(0))) {
                reply.add(failedRow(s, i, warehouse));
            }
        }
        return Reply.json(reply);
    }

    /** Whether an FPT / GPT form failed (RESULT Fail) and has no decision of an SM yet. */
    private static boolean formAwaitsDecision(Store s, JsonObject form) {
        return str(form, "RESULT").toLowerCase(Locale.ROOT).startsWith("fail")
                && s.first(FPT_DECISIONS, "FPTFORM_MT_ID", str(form, "FPTFORM_MT_ID")) == null;
    }

    /**
     * GetFPTGPTDetail/{UserId}/{FPT|GPT}: the failed forms of that type on orders the user takes part in that wait for
     * the SM's decision.
     */
    static Reply getFPTGPTDetail(Call c, Store s) {
        JsonArray reply = new JsonArray();
        for (JsonElement e : s.table(FPT_FORMS)) {
            JsonObject f = e.getAsJsonObject();
            JsonObject o = order(s, str(f, "ORDER_ID"));
            if (str(f, "FORM_TYPE").equalsIgnoreCase(c.arg(1)) && orderVisibleTo(o, c.arg(0)) && formAwaitsDecision(s, f)) {
                reply.add(row("FORM_TYPE", str(f, "FORM_TYPE"), "FG_CODE", str(o, "FG_CODE"), "DIVISION_ID", str(f, "DIVISION_ID"),
                        "ORDER_ID", str(o, "ORDER_ID"), "TNA_ID", str(o, "TNA_ID"), "RESPONSIBLE_RESOURCE_ID", str(f, "SUBMITTED_BY"),
                        "RESULT", str(f, "RESULT"), "STYLE_NO", str(o, "STYLE_NO"), "USER_NAME", userName(s, str(f, "SUBMITTED_BY")),
                        "INVOICE_NO", str(f, "INVOICE_NO"), "FPTFORM_MT_ID", str(f, "FPTFORM_MT_ID")));
            }
        }
        return Reply.json(reply);
    }

    /**
     * updateInspectionForm {"saveInspList":[{INSPECTION_ID,STATUS,COMMENT,DISCOUNT,USER_ID}]}: the decision on a failed
     * inspection that waits for one, by a user who sees it and is not its vendor; a comment is needed, Discount needs
     * 0-100.
     */
    static Reply updateInspectionForm(Call c, Store s) {
        JsonArray rows = c.posted("saveInspList");
        if (rows == null || rows.size() == 0) {
            return Reply.json(status("0"));
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : rows) {
            JsonObject r = e.getAsJsonObject();
            JsonObject i = anyInspection(s, str(r, "INSPECTION_ID"));
            String user = str(r, "USER_ID"), decision = str(r, "STATUS");
            JsonObject account = s.account(user);
            if (i == null || account == null || str(account, "roleType").equalsIgnoreCase("VENDOR")
                    || !visibleTo(s, i, user) || !awaitsDecision(i) || !DECISIONS.contains(decision)
                    || str(r, "COMMENT").trim().isEmpty() || (decision.equals("Discount") && !percent(str(r, "DISCOUNT")))) {
                return Reply.json(status("0"));
            }
            found.add(i);
        }
        for (int k = 0; k < found.size(); k++) {
            JsonObject r = rows.get(k).getAsJsonObject();
            JsonObject i = found.get(k);
            i.addProperty("SM_DECISION", str(r, "STATUS"));
            i.addProperty("SM_COMMENT", str(r, "COMMENT"));
            i.addProperty("DISCOUNT", str(r, "STATUS").equals("Discount") ? str(r, "DISCOUNT") : "");
            i.addProperty("DECIDED_BY", str(r, "USER_ID"));
            i.addProperty("DECIDED_DATE", now());
        }
        return Reply.json(status("1"));
    }

    private static boolean percent(String text) {
        try {
            double v = Double.parseDouble(text);
            return v >= 0 && v <= 100;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * UpdateFPTGPTData {"UpdateFPTGPTData":[{FORM_TYPE,STATUS_BY_SM,COMMENT_BY_SM,ORDER_ID,USER_ID}]}: an SM L3's
     * decision (Resubmit, Commercial Approval, Reject) with a comment on the failed form of that order and type,
     * kept in followup_fptgpt_decisions.
     */
    static Reply updateFPTGPTData(Call c, Store s) {
        JsonArray rows = c.posted("UpdateFPTGPTData");
        if (rows == null || rows.size() == 0) {
            return Reply.json(status("0"));
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : rows) {
            JsonObject r = e.getAsJsonObject();
            JsonObject form = null;
            for (JsonObject f : s.find(FPT_FORMS, "ORDER_ID", str(r, "ORDER_ID"))) {
                if (str(f, "FORM_TYPE").equalsIgnoreCase(str(r, "FORM_TYPE")) && formAwaitsDecision(s, f)) {
                    form = f;
                }
            }
            JsonObject account = s.account(str(r, "USER_ID"));
            if (form == null || account == null || !str(account, "userRole").equals("SM") || !str(account, "smLevel").equals("L3")
                    || !orderVisibleTo(order(s, str(r, "ORDER_ID")), str(r, "USER_ID"))
                    || !FORM_DECISIONS.contains(str(r, "STATUS_BY_SM")) || str(r, "COMMENT_BY_SM").trim().isEmpty()) {
                return Reply.json(status("0"));
            }
            found.add(form);
        }
        for (int k = 0; k < found.size(); k++) {
            JsonObject r = rows.get(k).getAsJsonObject();
            s.add(FPT_DECISIONS, row("FPTFORM_MT_ID", str(found.get(k), "FPTFORM_MT_ID"), "FORM_TYPE", str(r, "FORM_TYPE"),
                    "ORDER_ID", str(r, "ORDER_ID"), "STATUS_BY_SM", str(r, "STATUS_BY_SM"), "COMMENT_BY_SM", str(r, "COMMENT_BY_SM"),
                    "USER_ID", str(r, "USER_ID"), "DATETIME", now()));
        }
        return Reply.json(status("1"));
    }

    // ---------------------------------------------------------------- sealer sample review

    private static boolean isSealerSample(Store s, JsonObject i) {
        return hasStatus(i, "C") && SEALER_TYPES.contains(typeName(s, i));
    }

    private static boolean smApproved(Store s, JsonObject i) {
        return val(s.first(SEALER_REVIEWS, "INSPECTION_ID", str(i, "INSPECTION_ID")), "SM_APPROVAL_STATUS").equals("1");
    }

    /**
     * GetPendingCompListData/{userId}/{C|P}: the completed sealer sample and size set inspections the user sees that
     * the SM has approved (C) or not yet (P).
     */
    static Reply getPendingCompListData(Call c, Store s) {
        JsonArray reply = new JsonArray();
        boolean approved = c.arg(1).equalsIgnoreCase("C");
        if (!approved && !c.arg(1).equalsIgnoreCase("P")) {
            return Reply.json(reply);
        }
        for (JsonObject i : allInspections(s)) {
            if (!isSealerSample(s, i) || !visibleTo(s, i, c.arg(0)) || smApproved(s, i) != approved) {
                continue;
            }
            JsonObject o = orderOf(s, i);
            JsonObject review = s.first(SEALER_REVIEWS, "INSPECTION_ID", str(i, "INSPECTION_ID"));
            reply.add(row("VENDOR", str(factoryOf(s, i), "VENDOR_NAME"), "FG_CODE", str(o, "FG_CODE"),
                    "STYLE_NUMBER", str(o, "STYLE_NO"), "SOURCING_MERCHANT", userName(s, str(o, "SM_ID")),
                    "PRODUCT_MERCHANT", val(review, "PRODUCT_MERCHANT"), "QFE", userName(s, str(i, "RESPONSIBLE_RESOURCE_ID")),
                    "AUDIT_DATE", dateOf(i).format(DAY), "AUDIT_STATUS", str(i, "RESULT"),
                    "LAST_ACTIVITY", str(o, "CURRENT_ACTIVITY_NAME"), "COLOR", val(review, "COLOR"),
                    "PMC_APPROVAL_STATUS", review == null ? "0" : str(review, "PMC_APPROVAL_STATUS"),
                    "SM_APPROVAL_STATUS", approved ? "1" : "0", "INSPECTION_ID", str(i, "INSPECTION_ID"),
                    "ACTIVITY_NAME", typeName(s, i), "TYPE", str(o, "ORDER_TYPE")));
        }
        return Reply.json(reply);
    }

    /**
     * RepositoryUploadFile/InspectionMediaUpload, multipart USER_ID, DATA {"dt":[{INSPECTION_ID,SM_COMMENTS,
     * PT_COMMENTS}]}, FILE_DATA {"dt":[{FILE_NAME,DESCRIPTION}]} and the photos File_path{i}: an SM's (or product
     * team's) approval of a sealer sample that waits for it; the photos are served under
     * Uploads/SealerSample/{INSPECTION_ID}/. Answers [{STATUS:"True"|"False"}].
     */
    static Reply inspectionMediaUpload(Call c, Store s) {
        String user = c.part("USER_ID");
        JsonArray data = Store.posted(c.part("DATA"), "dt");
        JsonArray fileData = Store.posted(c.part("FILE_DATA"), "dt");
        String role = role(s, user);
        JsonObject i = data == null || data.size() != 1 ? null : anyInspection(s, str(data.get(0).getAsJsonObject(), "INSPECTION_ID"));
        if (i == null || !(role.equals("SM") || role.equals("PMC")) || !visibleTo(s, i, user) || !isSealerSample(s, i)
                || smApproved(s, i)) {
            return Reply.json(array(row("STATUS", "False")));
        }
        JsonObject d = data.get(0).getAsJsonObject();
        String id = str(i, "INSPECTION_ID");
        JsonObject review = s.first(SEALER_REVIEWS, "INSPECTION_ID", id);
        if (review == null) {
            review = row("INSPECTION_ID", id, "COLOR", "", "PRODUCT_MERCHANT", "", "PMC_APPROVAL_STATUS", "0", "SM_APPROVAL_STATUS", "0");
            s.add(SEALER_REVIEWS, review);
        }
        JsonArray files = review.has("FILES") && review.get("FILES").isJsonArray() ? review.getAsJsonArray("FILES") : new JsonArray();
        for (Map.Entry<String, Call.Part> p : c.parts().entrySet()) {
            if (!p.getKey().startsWith("File_path") || p.getValue().fileName == null) {
                continue;
            }
            String name = p.getValue().fileName;
            name = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
            String description = "";
            if (fileData != null) {
                for (JsonElement e : fileData) {
                    if (str(e.getAsJsonObject(), "FILE_NAME").equals(name)) {
                        description = str(e.getAsJsonObject(), "DESCRIPTION");
                    }
                }
            }
            String path = "Uploads/SealerSample/" + id + "/" + name;
            s.putFile(path, p.getValue().data, p.getValue().type.isEmpty() ? "image/jpeg" : p.getValue().type);
            files.add(row("FILE_NAME", name, "DESCRIPTION", description, "FILE_PATH", "/" + path));
        }
        review.add("FILES", files);
        if (role.equals("SM")) {
            review.addProperty("SM_APPROVAL_STATUS", "1");
            review.addProperty("SM_COMMENTS", str(d, "SM_COMMENTS"));
        } else {
            review.addProperty("PMC_APPROVAL_STATUS", "1");
            review.addProperty("PT_COMMENTS", str(d, "PT_COMMENTS"));
        }
        review.addProperty("APPROVED_BY", user);
        review.addProperty("APPROVAL_DATE", now());
        return Reply.json(array(row("STATUS", "True")));
    }

    // ---------------------------------------------------------------- PO verification

    /**
     * ShowDetailsAccordingToPoNo?po_no=&client_company_id=: the lines of that purchase order (FG, price from the FG
     * profile, quantity, style, unit) when someone of that company takes part in it; the array comes as a JSON string,
     * as the page unescapes it.
     */
    static Reply showDetailsAccordingToPoNo(Call c, Store s) {
        JsonArray lines = new JsonArray();
        String company = c.query("client_company_id");
        for (JsonElement e : s.table(QualityCalls.ORDERS)) {
            JsonObject o = e.getAsJsonObject();
            if (!str(o, "PO_NO").equalsIgnoreCase(c.query("po_no").trim()) || !companyTakesPart(s, company, o)) {
                continue;
            }
            lines.add(row("item_code", str(o, "FG_CODE"), "price", val(s.first("profiles", "ORDER_ID", str(o, "ORDER_ID")), "ENGG_PURE_FOB"),
                    "quantity", str(o, "PR_QTY"), "style_no", str(o, "STYLE_NO"), "uom", "PCS"));
        }
        return Reply.json(new JsonPrimitive(Store.GSON.toJson(lines)));
    }

    private static boolean companyTakesPart(Store s, String companyId, JsonObject order) {
        for (JsonElement e : s.table("accounts")) {
            JsonObject a = e.getAsJsonObject();
            if (a.has("companyIds") && a.getAsJsonArray("companyIds").contains(new JsonPrimitive(companyId))
                    && orderVisibleTo(order, str(a, "userId"))) {
                return true;
            }
        }
        return false;
    }
}
