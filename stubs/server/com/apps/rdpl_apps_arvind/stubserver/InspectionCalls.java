// Stand-in for the app's company server (not reachable here): the calls of performing and submitting inspections.
package com.apps.rdpl_apps_arvind.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static com.apps.rdpl_apps_arvind.stubserver.Store.row;
import static com.apps.rdpl_apps_arvind.stubserver.Store.str;

/**
 * Inspection forms, their images and the check lists of sealer sample, size set and PP meeting.
 * <ul>
 * <li>data/inspection_forms.json: the submitted form rows, one per posted row, as the app posted them
 * (institutional rows with the INST_ names turned into the regular ones) plus INSPECTION_ID and
 * INSTITUTIONAL (Y/N). A new submission of the same request and order replaces the earlier rows.</li>
 * <li>data/inspection_images.json: the uploaded defect images (INSPECTION_ID, ORDER_ID, TYPE, DEFECT_ID,
 * MEASUREMENT_VALUE, FILE_PATH); the files are at http://{HostAddress}{FILE_PATH} (seed files in
 * data/files).</li>
 * <li>data/inspection_checklists.json: the quality check list of GetQualityCheck.</li>
 * </ul>
 * A stored form makes its inspection completed (QualityCalls.setStatus "C", with RESULT and RECHECK), so
 * later GetSyncService replies show it done.
 */
final class InspectionCalls {
    static final String FORMS = "inspection_forms";
    static final String IMAGES = "inspection_images";
    static final String CHECKLISTS = "inspection_checklists";

    /** Form rows that only carry images (no defect counts of their own). */
    private static final String[] IMAGE_ROW_TYPES = {"RandomImageType", "ppmeatingimage", "ppmeatingdoc"};

    private InspectionCalls() {
    }

    /** Adds this area's calls: r.service(name, handler), r.api(path, handler), r.web(path, handler). */
    static void register(Routes r) {
        r.service("SaveInspectionFormData", InspectionCalls::saveInspectionFormData);
        r.service("SaveInstFormData", InspectionCalls::saveInstFormData);
        r.service("getInspCompleteData", (c, s) -> completeData(c, s, false));
        r.service("getInstCompleteData", (c, s) -> completeData(c, s, true));
        r.service("GetInspCheckListData", InspectionCalls::getInspCheckListData);
        r.service("GetQualityCheck", InspectionCalls::getQualityCheck);
        r.service("getGroupedData", InspectionCalls::getGroupedData);
        r.api("DefectsUpload/MediaUploadQA", InspectionCalls::mediaUploadQA);
    }

    private static Reply status(String value) {
        return Reply.json(row("STATUS", value));
    }

    private static boolean isInstitutional(JsonObject order) {
        return str(order, "ORDER_TYPE").equals("INSTITUTIONAL");
    }

    private static boolean isCount(String value) {
        try {
            return Integer.parseInt(value.trim()) >= 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** SaveInspectionFormData, body {"saveInspList":[rows of one request and order]}. */
    static Reply saveInspectionFormData(Call c, Store s) {
        return saveForm(s, c.posted("saveInspList"), false);
    }

    /**
     * SaveInstFormData, body {"saveInstList":[rows]} with INST_ORDER_ID, INST_REQUEST_ID, INST_ACTIVITY_ID and
     * INST_RECORD_TYPE for the regular names.
     */
    static Reply saveInstFormData(Call c, Store s) {
        JsonArray rows = c.posted("saveInstList");
        if (rows != null) {
            JsonArray renamed = new JsonArray();
            for (JsonElement e : rows) {
                if (!e.isJsonObject()) {
                    return status("0");
                }
                JsonObject r = e.getAsJsonObject().deepCopy();
                String[][] names = {{"INST_ORDER_ID", "ORDER_ID"}, {"INST_REQUEST_ID", "INSPECTION_REQUEST_ID"},
                        {"INST_ACTIVITY_ID", "INSPECTION_ACTIVITY_ID"}, {"INST_RECORD_TYPE", "INSPECTION_RECORD_TYPE"}};
                for (String[] n : names) {
                    r.addProperty(n[1], str(r, n[0]));
                    r.remove(n[0]);
                }
                renamed.add(r);
            }
            rows = renamed;
        }
        return saveForm(s, rows, true);
    }

    /**
     * Stores the rows of one request and order of a user who takes part in it, when the inspection is
     * open or done (not cancelled or aborted) and of the posted type, the counts are whole numbers and the
     * order type matches the call. Request "0" is an inspection started without a request (ADH / WHI): it
     * becomes a new inspection, done by the user today. The inspection is then completed with the form's
     * result; a re-inspection form marks it rechecked.
     */
    private static Reply saveForm(Store s, JsonArray rows, boolean institutional) {
        if (rows == null || rows.size() == 0 || !rows.get(0).isJsonObject()) {
            return status("0");
        }
        JsonObject first = rows.get(0).getAsJsonObject();
        String requestId = str(first, "INSPECTION_REQUEST_ID"), orderId = str(first, "ORDER_ID");
        String user = str(first, "USER_ID"), typeId = str(first, "INSPECTION_ACTIVITY_ID");
        JsonObject order = QualityCalls.order(s, orderId);
        if (order == null || s.account(user) == null || isInstitutional(order) != institutional) {
            return status("0");
        }
        for (JsonElement e : rows) {
            if (!e.isJsonObject()) {
                return status("0");
            }
            JsonObject r = e.getAsJsonObject();
            if (!str(r, "INSPECTION_REQUEST_ID").equals(requestId) || !str(r, "ORDER_ID").equals(orderId)
                    || !str(r, "USER_ID").equals(user) || !str(r, "INSPECTION_ACTIVITY_ID").equals(typeId)
                    || !isCount(str(r, "CRITICAL")) || !isCount(str(r, "MAJOR")) || !isCount(str(r, "MINOR"))) {
                return status("0");
            }
        }
        JsonObject inspection;
        if (requestId.equals("0") && !institutional) {
            inspection = adhocInspection(s, first, order);
            if (inspection == null) {
                return status("0");
            }
        } else {
            inspection = QualityCalls.inspection(s, requestId);
            if (inspection == null || !QualityCalls.visibleTo(s, inspection, user)
                    || !QualityCalls.orderVisibleTo(order, user)
                    || !str(inspection, "INSPECTION_TYPE_ID").equals(typeId)
                    || str(inspection, "STATUS").equalsIgnoreCase("N") || str(inspection, "STATUS").equalsIgnoreCase("ABORT")) {
                return status("0");
            }
            JsonObject own = QualityCalls.order(s, str(inspection, "ORDER_ID"));
            if (own == null || !str(own, "VENDOR_ID").equals(str(order, "VENDOR_ID"))) {
                return status("0");
            }
        }
        String inspectionId = str(inspection, "INSPECTION_ID");
        JsonArray forms = s.table(FORMS);
        for (int k = forms.size() - 1; k >= 0; k--) {
            JsonObject f = forms.get(k).getAsJsonObject();
            if (str(f, "INSPECTION_ID").equals(inspectionId) && str(f, "ORDER_ID").equals(orderId)) {
                forms.remove(k);
            }
        }
        String result = "";
        boolean recheck = false;
        for (JsonElement e : rows) {
            JsonObject r = e.getAsJsonObject().deepCopy();
            r.addProperty("INSPECTION_ID", inspectionId);
            r.addProperty("INSPECTION_REQUEST_ID", str(inspection, "INSPECTION_REQUEST_ID"));
            r.addProperty("INSTITUTIONAL", institutional ? "Y" : "N");
            forms.add(r);
            if (result.isEmpty()) {
                result = str(r, "RESULT");
            }
            recheck |= str(r, "RE_INSPECTION").equalsIgnoreCase("Y");
        }
        QualityCalls.setStatus(inspection, "C", user);
        inspection.addProperty("RESULT", result);
        if (recheck) {
            inspection.addProperty("RECHECK", "1");
        }
        return status("1");
    }

    /**
     * The inspection of a form started without a request: the one already made from the same form
     * (MOBILE_REF_NO, when it is sent again), else a new one of the order, type and record type (ADH or
     * WHI), when that type can be done under it and the user takes part in the order.
     */
    private static JsonObject adhocInspection(Store s, JsonObject form, JsonObject order) {
        String ref = str(form, "MOBILE_REF_NO"), user = str(form, "USER_ID");
        String recordType = str(form, "INSPECTION_RECORD_TYPE"), typeId = str(form, "INSPECTION_ACTIVITY_ID");
        for (JsonElement e : s.table(QualityCalls.INSPECTIONS)) {
            JsonObject i = e.getAsJsonObject();
            if (!ref.isEmpty() && str(i, "MOBILE_REF_NO").equals(ref) && str(i, "ORDER_ID").equals(str(order, "ORDER_ID"))) {
                return i;
            }
        }
        JsonObject a = QualityCalls.activity(s, typeId);
        if (a == null || !(recordType.equals("ADH") || recordType.equals("WHI")) || !QualityCalls.orderVisibleTo(order, user)
                || !a.getAsJsonArray("RECORD_TYPES").toString().contains("\"" + recordType + "\"")) {
            return null;
        }
        int max = 0;
        for (JsonElement i : s.table(QualityCalls.INSPECTIONS)) {
            max = Math.max(max, Integer.parseInt(str(i.getAsJsonObject(), "INSPECTION_REQUEST_ID")) - 6000);
        }
        int n = s.nextId("quality_request", max + 1);
        JsonObject i = row("INSPECTION_ID", String.valueOf(7000 + n), "INSPECTION_REQUEST_ID", String.valueOf(6000 + n),
                "ORDER_ID", str(order, "ORDER_ID"), "INSPECTION_TYPE_ID", typeId, "INSPECTION_RECORD_TYPE", recordType,
                "STATUS", "P", "TIME", LocalDateTime.now().format(DateTimeFormatter.ofPattern("HH:mm", Locale.ENGLISH)),
                "RESPONSIBLE_RESOURCE_ID", user, "REQUESTED_BY", user, "RESULT", "", "RECHECK", "0",
                "WAREHOUSE_SLOT_STATUS", "", "FILE_PATH", "", "VENDOR_FACTORY_ID", str(order, "VENDOR_FACTORY_ID"),
                "MOBILE_REF_NO", ref);
        QualityCalls.setDate(i, QualityCalls.today(), null);
        s.add(QualityCalls.INSPECTIONS, i);
        return i;
    }

    /** The stored rows of an inspection id and order the user may see. */
    private static List<JsonObject> formRows(Store s, String user, String orderId, String inspectionId) {
        List<JsonObject> rows = new ArrayList<>();
        JsonObject inspection = QualityCalls.inspectionById(s, inspectionId);
        if (inspection == null || !QualityCalls.visibleTo(s, inspection, user)) {
            return rows;
        }
        for (JsonElement e : s.table(FORMS)) {
            JsonObject f = e.getAsJsonObject();
            if (str(f, "INSPECTION_ID").equals(inspectionId) && str(f, "ORDER_ID").equals(orderId)) {
                rows.add(f);
            }
        }
        return rows;
    }

    private static boolean isImageRow(JsonObject row) {
        for (String t : IMAGE_ROW_TYPES) {
            if (str(row, "TYPE").equalsIgnoreCase(t)) {
                return true;
            }
        }
        return false;
    }

    /** The images uploaded for a form row: same inspection, order, type and defect (and name for defect "0"). */
    private static List<JsonObject> imagesOf(Store s, JsonObject formRow) {
        List<JsonObject> images = new ArrayList<>();
        for (JsonElement e : s.table(IMAGES)) {
            JsonObject i = e.getAsJsonObject();
            if (str(i, "INSPECTION_ID").equals(str(formRow, "INSPECTION_ID")) && str(i, "ORDER_ID").equals(str(formRow, "ORDER_ID"))
                    && str(i, "TYPE").equalsIgnoreCase(str(formRow, "TYPE")) && str(i, "DEFECT_ID").equals(str(formRow, "DEFECT_ID"))
                    && (!str(i, "DEFECT_ID").equals("0") || str(i, "MEASUREMENT_VALUE").equals(str(formRow, "MEASUREMENT_VALUE")))) {
                images.add(i);
            }
        }
        return images;
    }

    /**
     * getInspCompleteData/{UserId}/{ORDER_ID}/{INSPECTION_ID} (regular orders) and getInstCompleteData (the
     * institutional ones): the stored rows with their image paths (IN_FILE_PATH, comma-separated). The
     * regular reply names the defect text MEASURMENT_VALUE, the institutional one MEASUREMENT_VALUE, as
     * their readers do; only the regular one has SELF_AUDIT and IS_PARTIAL.
     */
    static Reply completeData(Call c, Store s, boolean institutional) {
        JsonArray reply = new JsonArray();
        for (JsonObject f : formRows(s, c.arg(0), c.arg(1), c.arg(2))) {
            if (str(f, "INSTITUTIONAL").equals("Y") != institutional) {
                continue;
            }
            List<String> paths = new ArrayList<>();
            for (JsonObject i : imagesOf(s, f)) {
                paths.add(str(i, "FILE_PATH"));
            }
            JsonObject r = new JsonObject();
            r.addProperty("AQL_LEVEL", str(f, "AQ_LEVEL"));
            r.addProperty("INVOICE_NO", str(f, "INVOICE_NO"));
            r.addProperty("INVOICE_QTY", str(f, "INVOICE_QTY"));
            r.addProperty("PACKED_QTY", str(f, "PACKED_QTY"));
            r.addProperty("SAMPLE_SIZE", str(f, "SAMPLE_SIZE"));
            r.addProperty("TYPE", str(f, "TYPE"));
            r.addProperty("DEFECT_ID", str(f, "DEFECT_ID"));
            r.addProperty(institutional ? "MEASUREMENT_VALUE" : "MEASURMENT_VALUE", str(f, "MEASUREMENT_VALUE"));
            r.addProperty("MEASUREMENT_DEVIATION", str(f, "MEASUREMENT_DEVIATION"));
            r.addProperty("CRITICAL", str(f, "CRITICAL"));
            r.addProperty("MAJOR_DEFECT_COUNT", str(f, "MAJOR"));
            r.addProperty("MIN_DEFECT_COUNT", str(f, "MINOR"));
            r.addProperty("RE_INSPECTION", str(f, "RE_INSPECTION"));
            r.addProperty("RESULT", str(f, "RESULT"));
            r.addProperty("COMMENT", str(f, "COMMENT"));
            r.addProperty("FG1_QTY", str(f, "FG1_QTY"));
            r.addProperty("FG2_QTY", str(f, "FG2_QTY"));
            r.addProperty("CARTON_SAMPLE_SIZE", str(f, "CARTON_SAMPLE_SIZE"));
            r.addProperty("CARTON_SELECTED", str(f, "CARTON_SELECTED"));
            r.addProperty("TOTAL_CARTONS_GOH", str(f, "TOTAL_CARTONS_GOH"));
            if (!institutional) {
                r.addProperty("SELF_AUDIT", str(f, "SELF_AUDIT"));
                r.addProperty("IS_PARTIAL", str(f, "IS_PARTIAL"));
            }
            r.addProperty("FACTORY_REPRESENTATIVE", str(f, "FACTORY_REPRESENTATIVE"));
            r.addProperty("PROCESS_DEVIATION", str(f, "PROCESS_DEVIATION"));
            r.addProperty("RE_AUDIT", str(f, "RE_AUDIT"));
            r.addProperty("IN_FILE_PATH", String.join(",", paths));
            reply.add(r);
        }
        return Reply.json(reply);
    }

    /**
     * GetInspCheckListData/{UserId}/{ORDER_ID}/{INSPECTION_ID}: the check list rows of a done sealer sample,
     * size set or PP meeting (MEASUREMENT_VALUE) and every image of it with its description (IN_FILE_PATH).
     */
    static Reply getInspCheckListData(Call c, Store s) {
        JsonArray items = new JsonArray(), files = new JsonArray();
        for (JsonObject f : formRows(s, c.arg(0), c.arg(1), c.arg(2))) {
            if (isImageRow(f)) {
                continue;
            }
            String[] fields = {"CHECK_LIST_ID", "CHECK_LIST_NAME", "CHECK_STATUS", "COMMENT", "RESULT", "REMARKS", "CONCLUSION",
                    "MEASURE_FINISH_COMM", "CONST_WORKMANSHIP_COMM", "STYLING_COMMENTS", "FACTORY_REPRESENTATIVE", "PRODUCT_TEAM_REVIEW"};
            JsonObject r = new JsonObject();
            for (String field : fields) {
                r.addProperty(field, str(f, field));
            }
            items.add(r);
        }
        for (JsonElement e : s.table(IMAGES)) {
            JsonObject i = e.getAsJsonObject();
            if (str(i, "INSPECTION_ID").equals(c.arg(2)) && str(i, "ORDER_ID").equals(c.arg(1)) && items.size() > 0) {
                files.add(row("FILE_PATH", str(i, "FILE_PATH"), "MEASUREMENT_VALUE", str(i, "MEASUREMENT_VALUE")));
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("MEASUREMENT_VALUE", items);
        reply.add("IN_FILE_PATH", files);
        return Reply.json(reply);
    }

    /** GetQualityCheck/{UserId}: the quality check list (for a known user). */
    static Reply getQualityCheck(Call c, Store s) {
        JsonArray reply = new JsonArray();
        if (s.account(c.arg(0)) != null) {
            for (JsonElement e : s.table(CHECKLISTS)) {
                JsonObject item = e.getAsJsonObject();
                reply.add(row("CHECK_LIST_ID", str(item, "CHECK_LIST_ID"), "CHECK_LIST_NAME", str(item, "CHECK_LIST_NAME")));
            }
        }
        return Reply.json(reply);
    }

    /**
     * getGroupedData/{UserId}/{style}/{typeId}/{fg code or " "}/{ORDER_ID}/{TNA_ID | "0"}: the styles that can be
     * inspected together with the request's order (same vendor and order type, seen by the user). With its
     * T&amp;A id: the orders of that style (and FG code when given), the request's own among them. With "0"
     * (adding a style): the other orders whose style or FG code contains the searched text.
     */
    static Reply getGroupedData(Call c, Store s) {
        String user = c.arg(0), style = c.arg(1).trim(), typeId = c.arg(2), fg = c.arg(3).trim();
        JsonObject base = QualityCalls.order(s, c.arg(4));
        boolean adding = c.arg(5).equals("0");
        JsonArray reply = new JsonArray();
        if (base == null || !QualityCalls.orderVisibleTo(base, user) || (adding && style.isEmpty() && fg.isEmpty())) {
            return Reply.json(reply);
        }
        String styleLower = style.toLowerCase(Locale.ROOT), fgLower = fg.toLowerCase(Locale.ROOT);
        for (JsonElement e : s.table(QualityCalls.ORDERS)) {
            JsonObject o = e.getAsJsonObject();
            if (!QualityCalls.orderVisibleTo(o, user) || !str(o, "VENDOR_ID").equals(str(base, "VENDOR_ID"))
                    || isInstitutional(o) != isInstitutional(base)) {
                continue;
            }
            boolean match;
            if (adding) {
                match = !str(o, "ORDER_ID").equals(str(base, "ORDER_ID"))
                        && ((!style.isEmpty() && str(o, "STYLE_NO").toLowerCase(Locale.ROOT).contains(styleLower))
                        || (!fg.isEmpty() && str(o, "FG_CODE").toLowerCase(Locale.ROOT).contains(fgLower)));
            } else {
                match = str(o, "STYLE_NO").equalsIgnoreCase(style) && (fg.isEmpty() || str(o, "FG_CODE").equalsIgnoreCase(fg));
            }
            if (!match) {
                continue;
            }
            JsonObject factory = s.first(QualityCalls.FACTORIES, "VENDOR_ID", str(o, "VENDOR_ID"));
            JsonObject profile = s.first("profiles", "ORDER_ID", str(o, "ORDER_ID"));
            JsonObject r = new JsonObject();
            r.addProperty("FG_CODE", str(o, "FG_CODE"));
            r.addProperty("FG_VENDOR", factory == null ? "" : str(factory, "VENDOR_NAME"));
            r.addProperty("FG_VENDOR_ID", str(o, "VENDOR_ID"));
            r.addProperty("ORDER_ID", str(o, "ORDER_ID"));
            r.addProperty("PR_QTY", str(o, "PR_QTY"));
            r.addProperty("TNA_ID", str(o, "TNA_ID"));
            r.addProperty("VENDOR_DELIVERY_DATE", profile == null ? "" : str(profile, "VENDOR_DELIVERY_DATE"));
            r.addProperty("STYLE_NO", str(o, "STYLE_NO"));
            r.addProperty("PACKED_QTY", str(o, "PACKED_QTY"));
            r.addProperty("TNA_ACTIVITY_ID", QualityCalls.tnaActivityId(o, typeId));
            r.addProperty("CUT_QUANTITY", str(o, "CUT_QTY"));
            reply.add(r);
        }
        return Reply.json(reply);
    }

    /**
     * DefectsUpload/MediaUploadQA (multipart): file_name (the image), inspection_request_id, defect_id, user_id,
     * inspection_activity_id, tna_id, order_id, inspection_record_type, type, measurement_value. The image of a
     * submitted form: kept at /InspectionImages/{INSPECTION_ID}/{file name} and listed with the form's rows.
     * Request "0" is the inspection made from a form started without a request. 400 when there is no file or
     * no such form.
     */
    static Reply mediaUploadQA(Call c, Store s) {
        Call.Part file = c.parts().get("file_name");
        String requestId = c.part("inspection_request_id"), orderId = c.part("order_id"), user = c.part("user_id");
        JsonObject inspection = null;
        if (requestId.equals("0")) {
            for (JsonElement e : s.table(QualityCalls.INSPECTIONS)) {
                JsonObject i = e.getAsJsonObject();
                if (!str(i, "MOBILE_REF_NO").isEmpty() && str(i, "ORDER_ID").equals(orderId)
                        && str(i, "INSPECTION_TYPE_ID").equals(c.part("inspection_activity_id"))
                        && str(i, "RESPONSIBLE_RESOURCE_ID").equals(user)) {
                    inspection = i;
                }
            }
        } else {
            inspection = QualityCalls.inspection(s, requestId);
        }
        if (file == null || file.data.length == 0 || inspection == null || s.account(user) == null
                || formRows(s, user, orderId, str(inspection, "INSPECTION_ID")).isEmpty()) {
            return Reply.text(400, "No such inspection form");
        }
        String name = file.fileName == null || file.fileName.isEmpty() ? "image.jpg" : file.fileName;
        name = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
        String path = "/InspectionImages/" + str(inspection, "INSPECTION_ID") + "/" + name;
        s.putFile(path, file.data, file.type.isEmpty() ? "image/jpeg" : file.type);
        JsonArray images = s.table(IMAGES);
        for (int k = images.size() - 1; k >= 0; k--) {
            if (str(images.get(k).getAsJsonObject(), "FILE_PATH").equals(path)) {
                images.remove(k);
            }
        }
        s.add(IMAGES, row("INSPECTION_ID", str(inspection, "INSPECTION_ID"), "INSPECTION_REQUEST_ID", str(inspection, "INSPECTION_REQUEST_ID"),
                "ORDER_ID", orderId, "TNA_ID", c.part("tna_id"), "TYPE", c.part("type"), "DEFECT_ID", c.part("defect_id"),
                "MEASUREMENT_VALUE", c.part("measurement_value"), "RECORD_TYPE", c.part("inspection_record_type"),
                "USER_ID", user, "FILE_PATH", path, "SIZE", String.valueOf(file.data.length)));
        return Reply.json(row("STATUS", "1", "FILE_PATH", path));
    }
}
