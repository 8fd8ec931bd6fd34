// Stand-in for the app's company server (not reachable here): the calls of the Quality tab, Today, the schedule, search and inspection requests.
package com.apps.rdpl_apps_arvind.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import static com.apps.rdpl_apps_arvind.stubserver.Store.array;
import static com.apps.rdpl_apps_arvind.stubserver.Store.row;
import static com.apps.rdpl_apps_arvind.stubserver.Store.str;

/**
 * Quality master data and the inspection calendar.
 * <ul>
 * <li>data/quality_orders.json: the style master (order, FG code, style, T&amp;A id, quantities, vendor,
 * factory and the people of each order: QM_ID, QFE_ID, SM_ID, RSM_ID, WQA_ID, VENDOR_USER_ID);</li>
 * <li>data/quality_factories.json: vendor factories and warehouses with their place;</li>
 * <li>data/quality_activities.json: inspection types (ACTIVITY_ID = INSPECTION_TYPE_ID) and the record
 * types (IR, VII, ADH, WHI) they can be requested under;</li>
 * <li>data/quality_inspections.json: the inspections (one per request). Their day is DAY_OFFSET days from
 * the server's date, or DATE (yyyy-MM-dd) once a call has set one; STATUS is P, A, R, N, C or ABORT; the
 * factory is the order's unless the inspection names its own VENDOR_FACTORY_ID;</li>
 * <li>data/quality_filters.json: the fixed values of GetQAFilter by code; data/quality_history.json: the
 * reschedule / cancel / abort history; data/quality_contacts.json: mobile numbers.</li>
 * </ul>
 * The static helpers below (inspection, setStatus, setDate, addHistory, ...) are for the other calls
 * classes that change inspections.
 */
final class QualityCalls {
    static final String INSPECTIONS = "quality_inspections";
    static final String ORDERS = "quality_orders";
    static final String FACTORIES = "quality_factories";
    static final String ACTIVITIES = "quality_activities";
    static final String FILTERS = "quality_filters";
    static final String HISTORY = "quality_history";
    static final String CONTACTS = "quality_contacts";

    /** VENDOR_REQUEST_DATE, INSPECTION_DATE of the sync and the dates of the request form. */
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd/MM/yyyy", Locale.ENGLISH);
    /** INSPECTION_DATE of GetPDFDetail and its range arguments. */
    static final DateTimeFormatter REPORT_DAY = DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.ENGLISH);
    static final DateTimeFormatter ISO_DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd", Locale.ENGLISH);

    private QualityCalls() {
    }

    static void register(Routes r) {
        r.service("GetSyncService", QualityCalls::getSyncService);
        r.service("Getstylelist", QualityCalls::getStyleList);
        r.service("GetQAFilter", QualityCalls::getQAFilter);
        r.service("SaveAcceptData", QualityCalls::saveAcceptData);
        r.service("SaveInstAcceptData", QualityCalls::saveInstAcceptData);
        r.service("GetPDFDetail", QualityCalls::getPDFDetail);
        r.service("GetInspAbortData", QualityCalls::getInspAbortData);
        r.service("GetInspectionType", QualityCalls::getInspectionType);
        r.service("SaveInspectionRequest", QualityCalls::saveInspectionRequest);
        r.service("GetStyleVendorFactory", QualityCalls::getStyleVendorFactory);
    }

    // ---------------------------------------------------------------- helpers for every calls class

    /** The server's date. */
    static LocalDate today() {
        return LocalDate.now();
    }

    /** The inspection of a request id, or null. */
    static JsonObject inspection(Store s, String requestId) {
        return s.first(INSPECTIONS, "INSPECTION_REQUEST_ID", requestId);
    }

    /** The inspection of an inspection id, or null. */
    static JsonObject inspectionById(Store s, String inspectionId) {
        return s.first(INSPECTIONS, "INSPECTION_ID", inspectionId);
    }

    /** The order (style master row) of an order id, or null. */
    static JsonObject order(Store s, String orderId) {
        return s.first(ORDERS, "ORDER_ID", orderId);
    }

    /** The inspection type (activity) of an id, or null. */
    static JsonObject activity(Store s, String activityId) {
        return s.first(ACTIVITIES, "ACTIVITY_ID", activityId);
    }

    /** The day of an inspection: DATE when set, else the server's date plus DAY_OFFSET. */
    static LocalDate dateOf(JsonObject inspection) {
        String date = str(inspection, "DATE");
        if (!date.isEmpty()) {
            return LocalDate.parse(date, ISO_DAY);
        }
        String offset = str(inspection, "DAY_OFFSET");
        return today().plusDays(offset.isEmpty() ? 0 : Long.parseLong(offset));
    }

    /** Moves an inspection to a day and time (HH:mm; null keeps the time). */
    static void setDate(JsonObject inspection, LocalDate day, String time) {
        inspection.addProperty("DATE", day.format(ISO_DAY));
        if (time != null) {
            inspection.addProperty("TIME", time);
        }
    }

    /** Sets STATUS (P, A, R, N, C, ABORT...) and remembers when. */
    static void setStatus(JsonObject inspection, String status, String userId) {
        inspection.addProperty("STATUS", status);
        inspection.addProperty("STATUS_BY", userId);
        inspection.addProperty("STATUS_DATE", today().format(DAY));
    }

    /**
     * Adds a history row: KIND RS (RS_TYPE "Reschedule" with TO_DATE dd/MM/yyyy HH:mm, or "Re-assign" with
     * TO_USER_ID), Cancel or Abort; BY_USER_ID, REASON_ID, REMARK. The time is now.
     */
    static void addHistory(Store s, String requestId, String kind, String rsType, String byUserId,
                           String reasonId, String remark, String toDate, String toUserId) {
        JsonObject h = row("INSPECTION_REQUEST_ID", requestId, "KIND", kind, "RS_TYPE", rsType == null ? "" : rsType,
                "BY_USER_ID", byUserId, "REASON_ID", reasonId, "REMARK", remark,
                "DATETIME", LocalDateTime.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm", Locale.ENGLISH)));
        if (toDate != null) {
            h.addProperty("TO_DATE", toDate);
        }
        if (toUserId != null) {
            h.addProperty("TO_USER_ID", toUserId);
        }
        s.add(HISTORY, h);
    }

    /** The name of a user id (accounts), or the id. */
    static String userName(Store s, String userId) {
        JsonObject a = s.account(userId);
        return a == null ? userId : str(a, "userName");
    }

    /** The name of a fixed value (reason, defect, risk level) by its id, or the id. */
    static String fixedValueName(Store s, String id) {
        JsonObject f = s.first(FILTERS, "FIXED_VALUE_ID", id);
        return f == null ? id : str(f, "FIXED_VALUE_NAME");
    }

    /** Whether the user takes part in the order (QM, QFE, SM, RSM, WQA or its vendor). */
    static boolean orderVisibleTo(JsonObject order, String userId) {
        if (order == null || userId.isEmpty()) {
            return false;
        }
        for (String field : new String[]{"QM_ID", "QFE_ID", "SM_ID", "RSM_ID", "WQA_ID", "VENDOR_USER_ID"}) {
            if (str(order, field).equals(userId)) {
                return true;
            }
        }
        return false;
    }

    /** Whether the user sees the inspection: a person of its order, or the one it is assigned to. */
    static boolean visibleTo(Store s, JsonObject inspection, String userId) {
        return !userId.isEmpty() && (str(inspection, "RESPONSIBLE_RESOURCE_ID").equals(userId)
                || orderVisibleTo(order(s, str(inspection, "ORDER_ID")), userId));
    }

    /** A date argument as the app sends it: yyyy-MM-dd[ time], dd/MM/yyyy or dd-MMM-yyyy; null if none. */
    static LocalDate parseDay(String text) {
        String t = text.trim();
        try {
            if (t.length() >= 10 && t.charAt(4) == '-') {
                return LocalDate.parse(t.substring(0, 10), ISO_DAY);
            }
            if (t.length() >= 10 && t.charAt(2) == '/') {
                return LocalDate.parse(t.substring(0, 10), DAY);
            }
            return LocalDate.parse(t, DateTimeFormatter.ofPattern("d-MMM-yyyy", Locale.ENGLISH));
        } catch (DateTimeParseException | StringIndexOutOfBoundsException e) {
            return null;
        }
    }

    private static String mobile(Store s, String userId) {
        JsonObject c = s.first(CONTACTS, "USER_ID", userId);
        return c == null ? "" : str(c, "MOB_NO");
    }

    private static JsonObject status(String value) {
        return row("STATUS", value);
    }

    /** The inspections the user sees, by day and time. */
    private static List<JsonObject> inspectionsOf(Store s, String userId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : s.table(INSPECTIONS)) {
            if (visibleTo(s, e.getAsJsonObject(), userId)) {
                rows.add(e.getAsJsonObject());
            }
        }
        rows.sort(Comparator.comparing((JsonObject i) -> dateOf(i)).thenComparing(i -> str(i, "TIME")));
        return rows;
    }

    /** Sync fields of one inspection. */
    private static JsonObject syncRow(Store s, JsonObject i) {
        JsonObject o = order(s, str(i, "ORDER_ID"));
        if (o == null) {
            o = new JsonObject();
        }
        String factoryId = str(i, "VENDOR_FACTORY_ID").isEmpty() ? str(o, "VENDOR_FACTORY_ID") : str(i, "VENDOR_FACTORY_ID");
        JsonObject f = s.first(FACTORIES, "VENDOR_FACTORY_ID", factoryId);
        if (f == null) {
            f = new JsonObject();
        }
        JsonObject a = activity(s, str(i, "INSPECTION_TYPE_ID"));
        String day = dateOf(i).format(DAY);
        String status = str(i, "STATUS");
        String responsible = str(i, "RESPONSIBLE_RESOURCE_ID");
        JsonObject r = new JsonObject();
        r.addProperty("ACTIVITY_NAME", a == null ? "" : str(a, "ACTIVITY_NAME"));
        r.addProperty("FG_CODE", str(o, "FG_CODE"));
        r.addProperty("INSPECTION_DATE", status.equalsIgnoreCase("C") ? day : "");
        r.addProperty("INSPECTION_ID", str(i, "INSPECTION_ID"));
        r.addProperty("INSPECTION_REQUEST_ID", str(i, "INSPECTION_REQUEST_ID"));
        r.addProperty("INSPECTION_TYPE_ID", str(i, "INSPECTION_TYPE_ID"));
        r.addProperty("IS_GREEN_CHANNEL", str(o, "IS_GREEN_CHANNEL"));
        r.addProperty("LATITUDE", str(f, "LATITUDE"));
        r.addProperty("LONGITUDE", str(f, "LONGITUDE"));
        r.addProperty("ORDER_ID", str(i, "ORDER_ID"));
        r.addProperty("RECHECK", str(i, "RECHECK").isEmpty() ? "0" : str(i, "RECHECK"));
        r.addProperty("STATUS", status);
        r.addProperty("STYLE_NO", str(o, "STYLE_NO"));
        r.addProperty("TIME", str(i, "TIME"));
        r.addProperty("TNA_ID", str(o, "TNA_ID"));
        r.addProperty("BRAND", str(o, "BRAND"));
        r.addProperty("VENDOR_FACTORY_CITY", str(f, "VENDOR_FACTORY_CITY"));
        r.addProperty("VENDOR_FACTORY_ID", factoryId);
        r.addProperty("VENDOR_NAME", str(f, "VENDOR_NAME"));
        r.addProperty("VENDOR_REQUEST_DATE", day);
        r.addProperty("VENDOR_FACTORY_TYPE", str(f, "VENDOR_FACTORY_TYPE"));
        r.addProperty("PR_QTY", str(o, "PR_QTY"));
        r.addProperty("TOTAL_PACKED_QTY", str(o, "PACKED_QTY"));
        r.addProperty("CURRENT_ACTIVITY_ID", str(o, "CURRENT_ACTIVITY_ID"));
        r.addProperty("CURRENT_ACTIVITY_NAME", str(o, "CURRENT_ACTIVITY_NAME"));
        r.addProperty("CUT_QUANTITY", str(o, "CUT_QTY"));
        r.addProperty("REPORTING_USER_NAME", userName(s, responsible));
        r.addProperty("QM_MOB_NO", mobile(s, str(o, "QM_ID")));
        r.addProperty("SM_MOB_NO", mobile(s, str(o, "SM_ID")));
        r.addProperty("PV_MOB_NO", mobile(s, str(o, "VENDOR_USER_ID")));
        r.addProperty("REU_MOB_NO", mobile(s, responsible));
        r.addProperty("INSPECTION_RECORD_TYPE", str(i, "INSPECTION_RECORD_TYPE"));
        r.addProperty("PO_NO", str(o, "PO_NO"));
        r.addProperty("PR_NO", str(o, "PR_NO"));
        r.addProperty("TYPE", str(o, "ORDER_TYPE"));
        r.addProperty("RESPONSIBLE_RESOURCE_ID", responsible);
        r.addProperty("TNA_ACTIVITY_ID", tnaActivityId(o, str(i, "INSPECTION_TYPE_ID")));
        r.addProperty("WAREHOUSE_SLOT_STATUS", str(i, "WAREHOUSE_SLOT_STATUS"));
        return r;
    }

    /** The T&amp;A activity of an inspection type on an order: TNA_ID followed by the type id in two digits. */
    static String tnaActivityId(JsonObject order, String activityId) {
        String id = activityId.length() < 2 ? "0" + activityId : activityId;
        return str(order, "TNA_ID") + id;
    }

    // ---------------------------------------------------------------- calls

    /**
     * GetSyncService/{UserId}/{D|M}/{date}: the user's inspections of that day (D) or of that day's month
     * (M), with the fields the sync stores.
     */
    static Reply getSyncService(Call c, Store s) {
        String user = c.arg(0), range = c.arg(1);
        LocalDate day = parseDay(c.arg(2));
        JsonArray reply = new JsonArray();
        if (s.account(user) == null || day == null) {
            return Reply.json(reply);
        }
        for (JsonObject i : inspectionsOf(s, user)) {
            LocalDate d = dateOf(i);
            boolean inRange = range.equalsIgnoreCase("D") ? d.equals(day)
                    : d.getYear() == day.getYear() && d.getMonth() == day.getMonth();
            if (inRange) {
                reply.add(syncRow(s, i));
            }
        }
        return Reply.json(reply);
    }

    /** Getstylelist/{UserId}: the styles of the orders the user takes part in. */
    static Reply getStyleList(Call c, Store s) {
        JsonArray reply = new JsonArray();
        for (JsonElement e : s.table(ORDERS)) {
            JsonObject o = e.getAsJsonObject();
            if (orderVisibleTo(o, c.arg(0))) {
                reply.add(row("ORDER_ID", str(o, "ORDER_ID"), "FG_CODE", str(o, "FG_CODE"), "PR_QTY", str(o, "PR_QTY"),
                        "STYLE_NO", str(o, "STYLE_NO"), "TNA_ID", str(o, "TNA_ID")));
            }
        }
        return Reply.json(reply);
    }

    /** GetStyleVendorFactory/{UserId}/{orderId}: the factories (and warehouses) of the vendor of an order the user takes part in. */
    static Reply getStyleVendorFactory(Call c, Store s) {
        JsonObject o = order(s, c.arg(1));
        JsonArray reply = new JsonArray();
        if (orderVisibleTo(o, c.arg(0))) {
            for (JsonObject f : s.find(FACTORIES, "VENDOR_ID", str(o, "VENDOR_ID"))) {
                reply.add(row("VENDOR_FACTORY_ID", str(f, "VENDOR_FACTORY_ID"), "VENDOR_FACTORY", str(f, "VENDOR_FACTORY"),
                        "VENDOR_ID", str(f, "VENDOR_ID"), "VENDOR_NAME", str(f, "VENDOR_NAME")));
            }
        }
        return Reply.json(reply);
    }

    /** GetQAFilter/{code}: the fixed values of a code (DT defects, RL risk levels, IR/INTR/FR/RS reasons, ABORT). */
    static Reply getQAFilter(Call c, Store s) {
        JsonArray reply = new JsonArray();
        for (JsonElement e : s.table(FILTERS)) {
            JsonObject f = e.getAsJsonObject();
            if (str(f, "FILTER").equalsIgnoreCase(c.arg(0))) {
                reply.add(row("FIXED_VALUE_CODE", str(f, "FIXED_VALUE_CODE"), "FIXED_VALUE_ID", str(f, "FIXED_VALUE_ID"),
                        "FIXED_VALUE_NAME", str(f, "FIXED_VALUE_NAME")));
            }
        }
        return Reply.json(reply);
    }

    /** Accepts the rows' inspections (status P or R, seen by the user); all or none. */
    private static Reply accept(Store s, JsonArray rows, String requestKey, String orderKey, boolean institutional) {
        if (rows == null || rows.size() == 0) {
            return Reply.json(status("0"));
        }
        List<JsonObject> found = new ArrayList<>();
        List<String> users = new ArrayList<>();
        for (JsonElement e : rows) {
            JsonObject r = e.getAsJsonObject();
            JsonObject i = inspection(s, str(r, requestKey));
            String user = str(r, "USER_ID");
            JsonObject o = i == null ? null : order(s, str(i, "ORDER_ID"));
            if (i == null || o == null || !str(i, "ORDER_ID").equals(str(r, orderKey)) || s.account(user) == null
                    || !visibleTo(s, i, user) || str(o, "ORDER_TYPE").equals("INSTITUTIONAL") != institutional
                    || !(str(i, "STATUS").equalsIgnoreCase("P") || str(i, "STATUS").equalsIgnoreCase("R"))) {
                return Reply.json(status("0"));
            }
            found.add(i);
            users.add(user);
        }
        for (int k = 0; k < found.size(); k++) {
            setStatus(found.get(k), "A", users.get(k));
            found.get(k).addProperty("ACCEPT_DATE", today().format(DAY));
        }
        return Reply.json(status("1"));
    }

    /** SaveAcceptData, body {"SaveQAAcceptData":[{ORDER_ID,TNA_ID,STATUSs,VENDOR_FACTORY_ID,INSPECTION_TYPE_ID,INSPECTION_REQUEST_ID,USER_ID}]}. */
    static Reply saveAcceptData(Call c, Store s) {
        return accept(s, c.posted("SaveQAAcceptData"), "INSPECTION_REQUEST_ID", "ORDER_ID", false);
    }

    /** SaveInstAcceptData, body {"InstAcceptData":[{INST_ORDER_ID,STATUSs,VENDOR_FACTORY_ID,INST_TYPE_ID,INST_REQUEST_ID,USER_ID}]}. */
    static Reply saveInstAcceptData(Call c, Store s) {
        return accept(s, c.posted("InstAcceptData"), "INST_REQUEST_ID", "INST_ORDER_ID", true);
    }

    /** GetPDFDetail/{UserId}/{from dd-MMM-yyyy}/{to dd-MMM-yyyy}: the user's completed inspections in that range. */
    static Reply getPDFDetail(Call c, Store s) {
        String user = c.arg(0);
        LocalDate from = parseDay(c.arg(1)), to = parseDay(c.arg(2));
        JsonArray reply = new JsonArray();
        if (s.account(user) == null || from == null || to == null) {
            return Reply.json(reply);
        }
        for (JsonObject i : inspectionsOf(s, user)) {
            LocalDate d = dateOf(i);
            if (!str(i, "STATUS").equalsIgnoreCase("C") || d.isBefore(from) || d.isAfter(to)) {
                continue;
            }
            JsonObject sync = syncRow(s, i);
            JsonObject r = new JsonObject();
            r.addProperty("ACTIVITY_NAME", str(sync, "ACTIVITY_NAME"));
            r.addProperty("CUT_QTY", str(sync, "CUT_QUANTITY"));
            r.addProperty("FACTORY", str(sync, "VENDOR_FACTORY_CITY"));
            r.addProperty("FG_CODE", str(sync, "FG_CODE"));
            r.addProperty("FILE_PATH", str(i, "FILE_PATH"));
            r.addProperty("TNA_ID", str(sync, "TNA_ID"));
            r.addProperty("INSPECTION_TYPE_ID", str(i, "INSPECTION_TYPE_ID"));
            r.addProperty("INSPECTION_DATE", d.format(REPORT_DAY));
            r.addProperty("INSPECTION_ID", str(i, "INSPECTION_ID"));
            r.addProperty("INSPECTION_RECORD_TYPE", str(i, "INSPECTION_RECORD_TYPE"));
            r.addProperty("INSPECTION_STATUS", str(i, "STATUS"));
            r.addProperty("ORDER_ID", str(i, "ORDER_ID"));
            r.addProperty("PACKED_QTY", str(sync, "TOTAL_PACKED_QTY"));
            r.addProperty("PR_QTY", str(sync, "PR_QTY"));
            r.addProperty("REPORTING_USER", str(sync, "REPORTING_USER_NAME"));
            r.addProperty("STYLE_NO", str(sync, "STYLE_NO"));
            r.addProperty("TYPE", str(sync, "TYPE"));
            r.addProperty("WAREHOUSE_SLOT_STATUS", str(i, "WAREHOUSE_SLOT_STATUS"));
            reply.add(r);
        }
        return Reply.json(reply);
    }

    /** The time of a history row: DATETIME when a call stored it, else its day offset and time. */
    private static String historyTime(JsonObject h) {
        if (!str(h, "DATETIME").isEmpty()) {
            return str(h, "DATETIME");
        }
        String offset = str(h, "DAY_OFFSET");
        return today().plusDays(offset.isEmpty() ? 0 : Long.parseLong(offset)).format(DAY) + " " + str(h, "TIME");
    }

    /**
     * GetInspAbortData/{UserId}/{requestId}/{RS|Cancel|Abort}: the history of that kind, newest first, with
     * names in the by / reason fields.
     */
    static Reply getInspAbortData(Call c, Store s) {
        String user = c.arg(0), kind = c.arg(2);
        JsonObject i = inspection(s, c.arg(1));
        JsonArray reply = new JsonArray();
        if (i == null || !visibleTo(s, i, user)) {
            return Reply.json(reply);
        }
        List<JsonObject> rows = s.find(HISTORY, "INSPECTION_REQUEST_ID", c.arg(1));
        for (int k = rows.size() - 1; k >= 0; k--) {
            JsonObject h = rows.get(k);
            if (!str(h, "KIND").equalsIgnoreCase(kind)) {
                continue;
            }
            String by = userName(s, str(h, "BY_USER_ID")), when = historyTime(h);
            String reason = fixedValueName(s, str(h, "REASON_ID")), remark = str(h, "REMARK");
            JsonObject r;
            if (kind.equalsIgnoreCase("Cancel")) {
                r = row("CANCEL_BY", by, "CANCEL_DATETIME", when, "CANCEL_REASON", reason, "CANCEL_REMARK", remark);
            } else if (kind.equalsIgnoreCase("Abort")) {
                r = row("ABORT_BY_ID", by, "ABORT_DATETIME", when, "ABORT_REASON_ID", reason, "REMARKS", remark);
            } else {
                String to;
                if (str(h, "RS_TYPE").equals("Re-assign")) {
                    to = userName(s, str(h, "TO_USER_ID"));
                } else if (!str(h, "TO_DATE").isEmpty()) {
                    to = str(h, "TO_DATE");
                } else {
                    to = today().plusDays(Long.parseLong(str(h, "TO_DAY_OFFSET"))).format(DAY) + " " + str(h, "TO_TIME");
                }
                r = row("RESCHEDULE_BY", by, "RESCHEDULE_DATETIME", when, "RESCHEDULE_REASON", reason,
                        "RESCHEDULE_TO", to, "RES_REMARK", remark, "RS_TYPE", str(h, "RS_TYPE"));
            }
            reply.add(r);
        }
        return Reply.json(reply);
    }

    /**
     * GetInspectionType/{UserId}/{tnaId}/{IR|VII|ADH|WHI}: the inspection types of that style that can be
     * asked under the record type, each with the state of its latest inspection: STATUS (P, A, R, N, C,
     * ABORT, f = failed, "" = none), ACTIVITY_STATUS (C once passed, else P) and its dates.
     */
    static Reply getInspectionType(Call c, Store s) {
        String user = c.arg(0), recordType = c.arg(2);
        JsonObject o = s.first(ORDERS, "TNA_ID", c.arg(1));
        JsonArray reply = new JsonArray();
        if (!orderVisibleTo(o, user)) {
            return Reply.json(reply);
        }
        boolean institutional = str(o, "ORDER_TYPE").equals("INSTITUTIONAL");
        for (JsonElement e : s.table(ACTIVITIES)) {
            JsonObject a = e.getAsJsonObject();
            String activityId = str(a, "ACTIVITY_ID");
            if (!a.getAsJsonArray("RECORD_TYPES").toString().contains("\"" + recordType + "\"")
                    || (institutional && !str(a, "ACTIVITY_NAME").equals("Final Inspection"))) {
                continue;
            }
            JsonObject latest = null, passed = null;
            for (JsonObject i : s.find(INSPECTIONS, "ORDER_ID", str(o, "ORDER_ID"))) {
                if (!str(i, "INSPECTION_TYPE_ID").equals(activityId)) {
                    continue;
                }
                if (latest == null || Long.parseLong(str(i, "INSPECTION_REQUEST_ID")) > Long.parseLong(str(latest, "INSPECTION_REQUEST_ID"))) {
                    latest = i;
                }
                if (str(i, "STATUS").equalsIgnoreCase("C") && !str(i, "RESULT").equalsIgnoreCase("Failed")) {
                    passed = i;
                }
            }
            String state = latest == null ? "" : str(latest, "STATUS");
            if (latest != null && state.equalsIgnoreCase("C") && str(latest, "RESULT").equalsIgnoreCase("Failed")) {
                state = "f";
            }
            JsonObject r = new JsonObject();
            r.addProperty("ACTIVITY_ID", activityId);
            r.addProperty("ACTIVITY_NAME", str(a, "ACTIVITY_NAME"));
            r.addProperty("BRAND", str(o, "BRAND"));
            r.addProperty("STATUS", state);
            r.addProperty("ACTIVITY_STATUS", passed != null ? "C" : "P");
            r.addProperty("REQUEST_DATE", latest == null ? "" : dateOf(latest).format(DAY));
            r.addProperty("ACCEPT_DATE", latest == null ? "" : str(latest, "ACCEPT_DATE"));
            r.addProperty("INSPECTION_COMPLETE_DATE", passed == null ? "" : dateOf(passed).format(DAY));
            r.addProperty("PR_QTY", str(o, "PR_QTY"));
            r.addProperty("PACKED_QTY", str(o, "PACKED_QTY"));
            r.addProperty("CUT_QUANTITY", str(o, "CUT_QTY"));
            r.addProperty("PO_NUMBER", str(o, "PO_NO"));
            r.addProperty("PR_NUMBER", str(o, "PR_NO"));
            r.addProperty("ORDER_ID", str(o, "ORDER_ID"));
            r.addProperty("TNA_ID", str(o, "TNA_ID"));
            r.addProperty("TNA_ACTIVITY_ID", tnaActivityId(o, activityId));
            reply.add(r);
        }
        return Reply.json(reply);
    }

    /**
     * SaveInspectionRequest, body {"saveInspRequestList":[{ORDER_ID,TNA_ID,TNA_ACTIVITY_ID,INSPECTION_TYPE_ID,
     * INSPECTION_RECORD_TYPE,REQUEST_DATE yyyy-MM-dd,VENDOR_FACTORY_ID,USER_ID}]}: a new pending inspection at
     * that factory of the order's vendor on that day for each row, assigned to the order's QFE (WQA for warehouse inspections); refused when the day is past or
     * the type already has an open request.
     */
    static Reply saveInspectionRequest(Call c, Store s) {
        JsonArray rows = c.posted("saveInspRequestList");
        if (rows == null || rows.size() == 0) {
            return Reply.json(status("0"));
        }
        for (JsonElement e : rows) {
            JsonObject r = e.getAsJsonObject();
            JsonObject o = order(s, str(r, "ORDER_ID"));
            JsonObject a = activity(s, str(r, "INSPECTION_TYPE_ID"));
            LocalDate day = parseDay(str(r, "REQUEST_DATE"));
            JsonObject f = s.first(FACTORIES, "VENDOR_FACTORY_ID", str(r, "VENDOR_FACTORY_ID"));
            if (o == null || a == null || f == null || !str(f, "VENDOR_ID").equals(str(o, "VENDOR_ID")) || day == null || day.isBefore(today()) || !orderVisibleTo(o, str(r, "USER_ID"))
                    || !str(o, "TNA_ID").equals(str(r, "TNA_ID"))
                    || !a.getAsJsonArray("RECORD_TYPES").toString().contains("\"" + str(r, "INSPECTION_RECORD_TYPE") + "\"")) {
                return Reply.json(status("0"));
            }
            for (JsonObject i : s.find(INSPECTIONS, "ORDER_ID", str(o, "ORDER_ID"))) {
                String st = str(i, "STATUS");
                if (str(i, "INSPECTION_TYPE_ID").equals(str(a, "ACTIVITY_ID"))
                        && (st.equalsIgnoreCase("P") || st.equalsIgnoreCase("A") || st.equalsIgnoreCase("R"))) {
                    return Reply.json(status("0"));
                }
            }
        }
        for (JsonElement e : rows) {
            JsonObject r = e.getAsJsonObject();
            JsonObject o = order(s, str(r, "ORDER_ID"));
            int max = 0;
            for (JsonElement i : s.table(INSPECTIONS)) {
                max = Math.max(max, Integer.parseInt(str(i.getAsJsonObject(), "INSPECTION_REQUEST_ID")) - 6000);
            }
            int n = s.nextId("quality_request", max + 1);
            String recordType = str(r, "INSPECTION_RECORD_TYPE");
            String responsible = recordType.equals("WHI") && !str(o, "WQA_ID").isEmpty() ? str(o, "WQA_ID") : str(o, "QFE_ID");
            JsonObject i = row("INSPECTION_ID", String.valueOf(7000 + n), "INSPECTION_REQUEST_ID", String.valueOf(6000 + n),
                    "ORDER_ID", str(o, "ORDER_ID"), "INSPECTION_TYPE_ID", str(r, "INSPECTION_TYPE_ID"),
                    "INSPECTION_RECORD_TYPE", recordType, "STATUS", "P", "TIME", "10:00",
                    "RESPONSIBLE_RESOURCE_ID", responsible, "REQUESTED_BY", str(r, "USER_ID"), "RESULT", "",
                    "RECHECK", "0", "WAREHOUSE_SLOT_STATUS", "", "FILE_PATH", "",
                    "VENDOR_FACTORY_ID", str(r, "VENDOR_FACTORY_ID"));
            setDate(i, parseDay(str(r, "REQUEST_DATE")), null);
            s.add(INSPECTIONS, i);
        }
        return Reply.json(status("1"));
    }
}
