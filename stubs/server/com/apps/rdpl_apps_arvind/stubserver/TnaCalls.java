// Stand-in for the app's company server (not reachable here): the calls of the T&A tab, list and filter.
package com.apps.rdpl_apps_arvind.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import static com.apps.rdpl_apps_arvind.stubserver.Store.array;
import static com.apps.rdpl_apps_arvind.stubserver.Store.row;
import static com.apps.rdpl_apps_arvind.stubserver.Store.str;

/**
 * T&A activities (data/tna_rows.json: one row per activity and responsible user, commit dates kept as
 * day offsets from the server's date), their status history (tna_history), delay reasons, the cards of
 * the T&A tab (tna_cards), the filter groups (tna_filter_groups) and the activity files (tna_files and
 * what the upload call of CoreCalls stored in activity_uploads). Rows stay open while STATUS is "P".
 */
final class TnaCalls {
    private static final DateTimeFormatter APP_DATE_TIME = DateTimeFormatter.ofPattern("MM/dd/yyyy hh:mm:ss a", Locale.US);
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.US);
    private static final DateTimeFormatter SQL_DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.US);

    private TnaCalls() {
    }

    /** Adds this area's calls: r.service(name, handler), r.api(path, handler), r.web(path, handler). */
    static void register(Routes r) {
        r.service("GetTAStatusDataM", TnaCalls::getTAStatusDataM);
        r.service("GetTAStatusData", TnaCalls::getTAStatusData);
        r.service("GetTNAStatusHistory", TnaCalls::getTNAStatusHistory);
        r.service("Get_FgCode", TnaCalls::getFgCode);
        r.service("UpdateTNAStatus", TnaCalls::updateTNAStatus);
        r.service("GetDelayReason", TnaCalls::getDelayReason);
        r.service("GetTNAStatusDateList", TnaCalls::getTNAStatusDateList);
        r.service("GetMilestoneList", TnaCalls::getMilestoneList);
        r.service("GetIterationResponse", TnaCalls::getIterationResponse);
        r.service("GetCCUserDetail", TnaCalls::getCCUserDetail);
        r.service("General_Comment", TnaCalls::generalComment);
        r.service("UpdateMilestoneActivityStatus", TnaCalls::updateMilestoneActivityStatus);
        r.service("Get_FilterListData", TnaCalls::getFilterListData);
        r.service("SaveFilterData", TnaCalls::saveFilterData);
        r.service("Get_ImageSize", TnaCalls::getImageSize);
        r.service("GetUploadFile", TnaCalls::getUploadFile);
        r.service("DeleteUploadFile", TnaCalls::deleteUploadFile);
    }

    // ---------------------------------------------------------------- dates

    /** The server's date plus a number of days, as the app's date-time text. */
    static String appDate(long offset) {
        return LocalDate.now().plusDays(offset).atTime(10, 0).format(APP_DATE_TIME);
    }

    static String dayText(long offset) {
        return LocalDate.now().plusDays(offset).format(DAY);
    }

    static String now() {
        return LocalDateTime.now().format(APP_DATE_TIME);
    }

    /** Days from the server's date to a date the app sent ("dd-MMM-yyyy", "yyyy-MM-dd HH:mm:ss" or its own date-time), or null. */
    static Long offsetOf(String text) {
        String t = text.trim();
        for (DateTimeFormatter f : new DateTimeFormatter[]{DAY, SQL_DATE_TIME, APP_DATE_TIME}) {
            try {
                LocalDate day = f == DAY ? LocalDate.parse(t, f) : LocalDateTime.parse(t, f).toLocalDate();
                return ChronoUnit.DAYS.between(LocalDate.now(), day);
            } catch (DateTimeParseException ignored) {
                // next form
            }
        }
        return null;
    }

    private static long offset(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    // ---------------------------------------------------------------- rows

    private static JsonObject activity(Store s, String tnaActivityId) {
        return s.first("tna_rows", "TNA_ACTIVITY_ID", tnaActivityId);
    }

    private static boolean isOpen(JsonObject row) {
        return str(row, "STATUS").equals("P");
    }

    private static List<String> strings(JsonObject o, String field) {
        List<String> list = new ArrayList<>();
        JsonElement e = o.get(field);
        if (e != null && e.isJsonArray()) {
            for (JsonElement v : e.getAsJsonArray()) {
                list.add(v.getAsString());
            }
        }
        return list;
    }

    /** The user's saved filter: {GROUP: [record ids]} (empty when none). */
    private static JsonObject savedFilter(Store s, String user) {
        JsonObject saved = s.first("tna_saved_filters", "USER_ID", user);
        return saved == null ? new JsonObject() : saved.getAsJsonObject("SELECTED");
    }

    /** Whether a row passes the user's saved filter: in every group with a selection, its field is selected. */
    private static boolean passesFilter(Store s, JsonObject filter, JsonObject row) {
        for (JsonElement g : s.table("tna_filter_groups")) {
            JsonObject group = g.getAsJsonObject();
            List<String> selected = strings(filter, str(group, "GROUP"));
            if (!selected.isEmpty() && !selected.contains(str(row, str(group, "FIELD")))) {
                return false;
            }
        }
        return true;
    }

    /** The user's open activities that pass the saved filter. */
    private static List<JsonObject> openRows(Store s, String user) {
        JsonObject filter = savedFilter(s, user);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : s.find("tna_rows", "USER_ID", user)) {
            if (isOpen(row) && passesFilter(s, filter, row)) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** The card of the T&A tab a row counts in. */
    private static String card(JsonObject row) {
        if (str(row, "STAGE_NAME").equalsIgnoreCase("Setup")) {
            return "Setup";
        }
        if (str(row, "IS_APPROVAL").equals("1")) {
            return "Approval Pending";
        }
        long days = offset(row, "COMMIT_OFFSET");
        return days < 0 ? "Pending" : days <= 7 ? "Ongoing" : "Upcoming";
    }

    /** GetTAStatusDataM/{user}/M: [{NAME, ORDERCOUNT, COLOR}] for each card that holds activities. */
    static Reply getTAStatusDataM(Call c, Store s) {
        List<JsonObject> rows = openRows(s, c.arg(0));
        JsonArray reply = new JsonArray();
        for (JsonElement e : s.table("tna_cards")) {
            JsonObject card = e.getAsJsonObject();
            int count = 0;
            for (JsonObject row : rows) {
                if (card(row).equals(str(card, "NAME"))) {
                    count++;
                }
            }
            if (count > 0) {
                reply.add(row("NAME", str(card, "NAME"), "ORDERCOUNT", String.valueOf(count), "COLOR", str(card, "COLOR")));
            }
        }
        return Reply.json(reply);
    }

    /** GetTAStatusData/{user}/MB: the user's open activities (after the saved filter), in server order. */
    static Reply getTAStatusData(Call c, Store s) {
        JsonArray reply = new JsonArray();
        for (JsonObject row : openRows(s, c.arg(0))) {
            JsonObject o = row("STYLE_NO", str(row, "STYLE_NO"), "FABRIC_CODE", str(row, "FABRIC_CODE"),
                    "FG_CODE", str(row, "FG_CODE"), "IS_APPROVAL", str(row, "IS_APPROVAL"),
                    "STATUS_TYPE", str(row, "STATUS_TYPE"), "ACTIVITY", str(row, "ACTIVITY"),
                    "TNA_ACTIVITY_ID", str(row, "TNA_ACTIVITY_ID"), "STAGE_NAME", str(row, "STAGE_NAME"),
                    "IS_HIGHLIGHT", str(row, "IS_HIGHLIGHT"), "COMMIT_DATE", appDate(offset(row, "COMMIT_OFFSET")),
                    "IS_NOT_MANUAL", str(row, "IS_NOT_MANUAL"), "ALLOW_COMPLETE", str(row, "ALLOW_COMPLETE"),
                    "PO_NO", str(row, "PO_NO"), "PR_NO", str(row, "PR_NO"), "PR_QTY", str(row, "PR_QTY"));
            reply.add(o);
        }
        return Reply.json(reply);
    }

    // ---------------------------------------------------------------- history

    private static String userName(Store s, String userId) {
        JsonObject a = s.account(userId);
        return a == null ? "" : str(a, "userName");
    }

    private static String names(Store s, List<String> ids) {
        List<String> names = new ArrayList<>();
        for (String id : ids) {
            names.add(userName(s, id));
        }
        return String.join(", ", names);
    }

    /** "102, 103" or "102,103" as a list of known user ids. */
    private static List<String> userIds(Store s, String text) {
        List<String> ids = new ArrayList<>();
        for (String id : text.split(",")) {
            if (s.account(id.trim()) != null) {
                ids.add(id.trim());
            }
        }
        return ids;
    }

    private static String historyDate(JsonObject h, String offsetField, String dateField) {
        return h.has(offsetField) ? appDate(offset(h, offsetField)) : str(h, dateField);
    }

    /** Whether a user may see an activity: its responsible user or one of its CC users. */
    private static boolean concerns(JsonObject row, String user) {
        return str(row, "USER_ID").equals(user) || strings(row, "CC_USERS").contains(user);
    }

    /** GetTNAStatusHistory/{tnaActivityId}/{I|T|G|R|A}/{user}: the entries of that type, newest first. */
    static Reply getTNAStatusHistory(Call c, Store s) {
        JsonObject row = activity(s, c.arg(0));
        JsonArray reply = new JsonArray();
        if (row == null || !concerns(row, c.arg(2))) {
            return Reply.json(reply);
        }
        List<JsonObject> entries = new ArrayList<>();
        for (JsonObject h : s.find("tna_history", "TNA_ACTIVITY_ID", c.arg(0))) {
            if (str(h, "STATUS_TYPE").equalsIgnoreCase(c.arg(1))) {
                entries.add(h);
            }
        }
        Collections.reverse(entries);
        for (JsonObject h : entries) {
            JsonObject o = row("ACTIVITY_STATUS_ID", str(h, "ACTIVITY_STATUS_ID"), "TNA_ACTIVITY_ID", str(h, "TNA_ACTIVITY_ID"),
                    "STATUS_TYPE", str(h, "STATUS_TYPE"), "STATUS_REMARKS", str(h, "STATUS_REMARKS"),
                    "STATUS_DATE", historyDate(h, "DAY_OFFSET", "STATUS_DATE"),
                    "STATUS_BY", userName(s, str(h, "STATUS_BY_ID")), "STATUS_BY_ID", str(h, "STATUS_BY_ID"),
                    "STATUS_TO", userName(s, str(h, "STATUS_TO_ID")), "TO_USER_NAME", userName(s, str(h, "STATUS_TO_ID")),
                    "CC_USER", names(s, strings(h, "CC_USER_IDS")), "STATUS_PRIORITY", str(h, "STATUS_PRIORITY"),
                    "APPROVAL_STATUS", str(h, "APPROVAL_STATUS"), "APPROVED_DATE", str(h, "APPROVED_DATE"),
                    "REVISION_REQ_DATE", h.has("REVISION_REQ_OFFSET") ? dayText(offset(h, "REVISION_REQ_OFFSET")) : "",
                    "RESPONSE_STATUS", str(h, "RESPONSE_STATUS"), "RESPONSE_ID", str(h, "RESPONSE_ID"),
                    "TRACK_QUANTITY", str(h, "TRACK_QUANTITY"));
            reply.add(o);
        }
        return Reply.json(reply);
    }

    private static JsonObject addHistory(Store s, JsonObject row, String type, String user, String remarks) {
        JsonObject h = row("ACTIVITY_STATUS_ID", String.valueOf(s.nextId("tna_history", 9101)),
                "TNA_ACTIVITY_ID", str(row, "TNA_ACTIVITY_ID"), "STATUS_TYPE", type, "STATUS_REMARKS", remarks,
                "STATUS_DATE", now(), "STATUS_BY_ID", user);
        s.add("tna_history", h);
        return h;
    }

    private static JsonArray idArray(List<String> ids) {
        JsonArray a = new JsonArray();
        for (String id : ids) {
            a.add(id);
        }
        return a;
    }

    // ---------------------------------------------------------------- the activity's lists

    /** Get_FgCode/{tnaActivityId}/{user}: [{FG_Code, ORDER_ID}] of the activity's T&A. */
    static Reply getFgCode(Call c, Store s) {
        JsonObject row = activity(s, c.arg(0));
        JsonArray reply = new JsonArray();
        if (row == null || !concerns(row, c.arg(1))) {
            return Reply.json(reply);
        }
        Set<String> seen = new LinkedHashSet<>();
        for (JsonObject r : s.find("tna_rows", "TNA_ID", str(row, "TNA_ID"))) {
            if (seen.add(str(r, "ORDER_ID"))) {
                reply.add(row("FG_Code", str(r, "FG_CODE"), "ORDER_ID", str(r, "ORDER_ID")));
            }
        }
        return Reply.json(reply);
    }

    /** GetDelayReason/{tnaActivityId}/R/{user}: the delay reasons of the activity's kind. */
    static Reply getDelayReason(Call c, Store s) {
        JsonObject row = activity(s, c.arg(0));
        JsonArray reply = new JsonArray();
        if (row != null && concerns(row, c.arg(2))) {
            for (JsonObject r : s.find("tna_delay_reasons", "ACTIVITY_ID", str(row, "ACTIVITY_ID"))) {
                reply.add(r.deepCopy());
            }
        }
        return Reply.json(reply);
    }

    /** GetCCUserDetail/{tnaActivityId}/R/{user}: [{USER_ID, USER_NAME}], the other users of the activity. */
    static Reply getCCUserDetail(Call c, Store s) {
        JsonObject row = activity(s, c.arg(0));
        JsonArray reply = new JsonArray();
        if (row == null || !concerns(row, c.arg(2))) {
            return Reply.json(reply);
        }
        List<String> ids = new ArrayList<>(strings(row, "CC_USERS"));
        ids.add(0, str(row, "USER_ID"));
        for (String id : new LinkedHashSet<>(ids)) {
            if (!id.equals(c.arg(2)) && s.account(id) != null) {
                reply.add(row("USER_ID", id, "USER_NAME", userName(s, id)));
            }
        }
        return Reply.json(reply);
    }

    /** The date a revision was last asked for: the newest R entry, else the row's own request, else its commit date. */
    private static long revisionRequestOffset(Store s, JsonObject row) {
        long found = row.has("REVISION_REQ_OFFSET") ? offset(row, "REVISION_REQ_OFFSET") : offset(row, "COMMIT_OFFSET");
        for (JsonObject h : s.find("tna_history", "TNA_ACTIVITY_ID", str(row, "TNA_ACTIVITY_ID"))) {
            if (str(h, "STATUS_TYPE").equals("R") && h.has("REVISION_REQ_OFFSET")) {
                found = offset(h, "REVISION_REQ_OFFSET");
            }
        }
        return found;
    }

    /** GetTNAStatusDateList/{tnaActivityId}/R/{user}: [{REVISION_REQ_DATE, VENDOR_DEL_DATE, SISR_DATE, BCDS_DATE}]. */
    static Reply getTNAStatusDateList(Call c, Store s) {
        JsonObject row = activity(s, c.arg(0));
        if (row == null || !concerns(row, c.arg(2))) {
            return Reply.json(new JsonArray());
        }
        return Reply.json(array(row("REVISION_REQ_DATE", appDate(revisionRequestOffset(s, row)),
                "VENDOR_DEL_DATE", appDate(offset(row, "VENDOR_DEL_OFFSET")), "SISR_DATE", appDate(offset(row, "SISR_OFFSET")),
                "BCDS_DATE", appDate(offset(row, "BCDS_OFFSET")))));
    }

    /** The open activities of the same T&A due after this one: the milestones a revision moves. */
    private static List<JsonObject> milestones(Store s, JsonObject row) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject r : s.find("tna_rows", "TNA_ID", str(row, "TNA_ID"))) {
            if (r != row && isOpen(r) && offset(r, "COMMIT_OFFSET") > offset(row, "COMMIT_OFFSET")) {
                list.add(r);
            }
        }
        list.sort((a, b) -> Long.compare(offset(a, "COMMIT_OFFSET"), offset(b, "COMMIT_OFFSET")));
        return list;
    }

    /** GetMilestoneList/{tnaActivityId}/A/{user}: [{ACTIVITY_ID, ACTIVITY_NAME, ACTIVITY_COMMIT_DATE, DAYS, REVISION_DATE, CHECKED}]. */
    static Reply getMilestoneList(Call c, Store s) {
        JsonObject row = activity(s, c.arg(0));
        JsonArray reply = new JsonArray();
        if (row == null || !str(row, "USER_ID").equals(c.arg(2)) || !str(row, "IS_APPROVAL").equals("1")) {
            return Reply.json(reply);
        }
        for (JsonObject m : milestones(s, row)) {
            JsonObject o = row("ACTIVITY_ID", str(m, "ACTIVITY_ID"), "ACTIVITY_NAME", str(m, "ACTIVITY"),
                    "ACTIVITY_COMMIT_DATE", dayText(offset(m, "COMMIT_OFFSET")), "DAYS", "0",
                    "REVISION_DATE", dayText(offset(m, "COMMIT_OFFSET")));
            o.addProperty("CHECKED", false);
            reply.add(o);
        }
        return Reply.json(reply);
    }

    /** GetIterationResponse/{tnaActivityId}/{activityStatusId}/I/{user}: [{REMARKS, STATUS_DATE}] of the answer to an iteration. */
    static Reply getIterationResponse(Call c, Store s) {
        JsonObject row = activity(s, c.arg(0));
        JsonArray reply = new JsonArray();
        if (row == null || !concerns(row, c.arg(3))) {
            return Reply.json(reply);
        }
        for (JsonObject h : s.find("tna_history", "ACTIVITY_STATUS_ID", c.arg(1))) {
            if (str(h, "TNA_ACTIVITY_ID").equals(c.arg(0)) && str(h, "RESPONSE_STATUS").equals("1")) {
                reply.add(row("REMARKS", str(h, "RESPONSE_REMARKS"), "STATUS_DATE", historyDate(h, "RESPONSE_DAY_OFFSET", "RESPONSE_DATE")));
            }
        }
        return Reply.json(reply);
    }

    // ---------------------------------------------------------------- updates

    private static Reply status(String message) {
        return Reply.json(row("STATUS", "Success", "MESSAGE", message));
    }

    private static Reply refused(String message) {
        return Reply.json(row("STATUS", "", "MESSAGE", message));
    }

    private static boolean isDelayReason(Store s, JsonObject row, String reasonId) {
        for (JsonObject r : s.find("tna_delay_reasons", "ACTIVITY_DELAY_REASON_ID", reasonId)) {
            if (str(r, "ACTIVITY_ID").equals(str(row, "ACTIVITY_ID"))) {
                return true;
            }
        }
        return false;
    }

    private static boolean hasHistory(Store s, JsonObject row, String type) {
        for (JsonObject h : s.find("tna_history", "TNA_ACTIVITY_ID", str(row, "TNA_ACTIVITY_ID"))) {
            if (str(h, "STATUS_TYPE").equals(type)) {
                return true;
            }
        }
        return false;
    }

    /**
     * UpdateTNAStatus?tnaactivity_id&status_type&status_remarks&...&User_ID&reason&inspectionRequestId:
     * C completes, G comments, R asks for a new commit date, A approves or rejects (approval rows),
     * I adds an iteration or answers one (activity_status_id), T records a tracked quantity.
     */
    static Reply updateTNAStatus(Call c, Store s) {
        String user = c.query("User_ID"), type = c.query("status_type").toUpperCase(Locale.ROOT);
        String remarks = c.query("status_remarks"), reason = c.query("reason");
        JsonObject row = activity(s, c.query("tnaactivity_id"));
        if (row == null || !str(row, "USER_ID").equals(user)) {
            return refused("Activity not found");
        }
        if (!isOpen(row)) {
            return refused("Activity is already closed");
        }
        boolean hasReason = !reason.isEmpty() && !reason.equals("0");
        if (hasReason && !isDelayReason(s, row, reason)) {
            return refused("Unknown delay reason");
        }
        switch (type) {
            case "C": {
                if (str(row, "STAGE_NAME").equalsIgnoreCase("QA Activity")) {
                    return refused("A QA activity closes with its inspection");
                }
                if (str(row, "STATUS_TYPE").equals("1") && !hasHistory(s, row, "T")) {
                    return refused("Please define track quantity");
                }
                JsonObject h = addHistory(s, row, "C", user, remarks);
                h.addProperty("REASON_ID", hasReason ? reason : "");
                row.addProperty("STATUS", "C");
                row.addProperty("COMPLETED_DATE", now());
                row.addProperty("DELAY_REASON_ID", hasReason ? reason : "");
                return status("Activity completed");
            }
            case "G": {
                if (remarks.trim().isEmpty()) {
                    return refused("Please enter the remarks");
                }
                JsonObject h = addHistory(s, row, "G", user, remarks);
                h.add("CC_USER_IDS", idArray(userIds(s, c.query("cc_user"))));
                return status("Comment saved");
            }
            case "R": {
                Long requested = offsetOf(c.query("revision_req_date"));
                if (requested == null || requested < 0) {
                    return refused("The revision date can't be before today");
                }
                if (remarks.trim().isEmpty()) {
                    return refused("Please enter the remarks");
                }
                JsonObject h = addHistory(s, row, "R", user, remarks);
                h.addProperty("REVISION_REQ_OFFSET", requested);
                h.addProperty("APPROVAL_STATUS", "Pending");
                h.addProperty("REASON_ID", hasReason ? reason : "");
                h.add("CC_USER_IDS", idArray(userIds(s, c.query("cc_user"))));
                row.addProperty("REVISION_REQ_OFFSET", requested);
                return status("Revision request sent");
            }
            case "A": {
                String decision = c.query("approved_status");
                Long approved = offsetOf(c.query("approved_date"));
                if (!str(row, "IS_APPROVAL").equals("1")) {
                    return refused("This activity needs no approval");
                }
                if (!decision.equals("A") && !decision.equals("R") || decision.equals("A") && approved == null) {
                    return refused("Please select approve or reject");
                }
                JsonObject h = addHistory(s, row, "A", user, remarks);
                h.addProperty("APPROVAL_STATUS", decision.equals("A") ? "Approved" : "Rejected");
                h.addProperty("APPROVED_DATE", approved == null ? "" : dayText(approved));
                h.add("CC_USER_IDS", idArray(userIds(s, c.query("cc_user"))));
                row.addProperty("STATUS", decision);
                return status(decision.equals("A") ? "Approved" : "Rejected");
            }
            case "I": {
                if (!str(row, "STATUS_TYPE").equals("2")) {
                    return refused("This activity has no iterations");
                }
                String answered = c.query("activity_status_id");
                if (answered.isEmpty()) {
                    addHistory(s, row, "I", user, remarks).addProperty("RESPONSE_STATUS", "0");
                    return status("Iteration saved");
                }
                for (JsonObject h : s.find("tna_history", "ACTIVITY_STATUS_ID", answered)) {
                    if (str(h, "TNA_ACTIVITY_ID").equals(str(row, "TNA_ACTIVITY_ID")) && str(h, "STATUS_TYPE").equals("I")
                            && !str(h, "RESPONSE_STATUS").equals("1")) {
                        h.addProperty("RESPONSE_STATUS", "1");
                        h.addProperty("RESPONSE_REMARKS", remarks);
                        h.addProperty("RESPONSE_DATE", now());
                        h.addProperty("RESPONSE_BY_ID", user);
                        return status("Response saved");
                    }
                }
                return refused("Iteration not found or already answered");
            }
            case "T": {
                if (!str(row, "STATUS_TYPE").equals("1")) {
                    return refused("This activity tracks no quantity");
                }
                int quantity;
                try {
                    quantity = Integer.parseInt(c.query("track_qty").trim());
                } catch (NumberFormatException e) {
                    quantity = 0;
                }
                if (quantity <= 0) {
                    return refused("Invalid quantity");
                }
                String order = c.query("inspectionRequestId");
                if (s.find("tna_rows", "TNA_ID", str(row, "TNA_ID")).stream().noneMatch(r -> str(r, "ORDER_ID").equals(order))) {
                    return refused("Please select the FG code");
                }
                JsonObject h = addHistory(s, row, "T", user, remarks);
                h.addProperty("TRACK_QUANTITY", String.valueOf(quantity));
                h.addProperty("ORDER_ID", order);
                return status("Quantity saved");
            }
            default:
                return refused("Unknown status type " + type);
        }
    }

    /** The open activity of a user with these FG code, style and activity name (the comment calls name no id). */
    private static JsonObject activityByName(Store s, String user, String fgCode, String style, String activityName) {
        for (JsonObject r : s.find("tna_rows", "FG_CODE", fgCode.trim())) {
            if (str(r, "STYLE_NO").equals(style.trim()) && str(r, "ACTIVITY").equals(activityName.trim()) && concerns(r, user)) {
                return r;
            }
        }
        return null;
    }

    private static boolean worksFor(Store s, String user, String companyId) {
        JsonObject a = s.account(user);
        if (a == null) {
            return false;
        }
        for (JsonElement id : a.getAsJsonArray("companyIds")) {
            if (id.getAsString().equals(companyId)) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject accountByName(Store s, String name) {
        for (JsonElement e : s.table("accounts")) {
            if (str(e.getAsJsonObject(), "userName").equals(name.trim())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * General_Comment?order_no&style_no&activity_name&comment_by&comments&comment_type&to_user&cc_user&is_highlight
     * &client_company_id&to_user_id&cc_user_id: a comment to a user (also a G entry); is_highlight Y marks the row.
     */
    static Reply generalComment(Call c, Store s) {
        JsonObject by = accountByName(s, c.query("comment_by"));
        String toUser = c.query("to_user_id");
        if (by == null || !worksFor(s, str(by, "userId"), c.query("client_company_id")) || s.account(toUser) == null) {
            return Reply.json(row("STATUS", "0", "MESSAGE", "Unknown user or company"));
        }
        JsonObject row = activityByName(s, str(by, "userId"), c.query("order_no"), c.query("style_no"), c.query("activity_name"));
        if (row == null || c.query("comments").trim().isEmpty()) {
            return Reply.json(row("STATUS", "0", "MESSAGE", "Activity or comment missing"));
        }
        List<String> cc = userIds(s, c.query("cc_user_id"));
        s.add("tna_comments", row("COMMENT_ID", String.valueOf(s.nextId("tna_comment", 1)),
                "TNA_ACTIVITY_ID", str(row, "TNA_ACTIVITY_ID"), "COMMENT_TYPE", c.query("comment_type"),
                "COMMENT_BY_ID", str(by, "userId"), "TO_USER_ID", toUser, "CC_USER_IDS", String.join(",", cc),
                "COMMENTS", c.query("comments"), "IS_HIGHLIGHT", c.query("is_highlight"),
                "CLIENT_COMPANY_ID", c.query("client_company_id"), "COMMENT_DATE", now()));
        JsonObject h = addHistory(s, row, "G", str(by, "userId"), c.query("comments"));
        h.addProperty("STATUS_TO_ID", toUser);
        h.add("CC_USER_IDS", idArray(cc));
        if (c.query("is_highlight").equals("Y")) {
            row.addProperty("IS_HIGHLIGHT", "Y");
        }
        return Reply.json(row("STATUS", "1"));
    }

    /**
     * UpdateMilestoneActivityStatus, body {"MilestoneStatusData":[{TNA_ACTIVITY_ID, STATUS, ACTIVITY_ID, REVISION_REQ_DATE, ...}]}:
     * every posted row is kept (tna_milestone_updates); each approved ("true") milestone of the approval's T&A gets its
     * revised commit date.
     */
    static Reply updateMilestoneActivityStatus(Call c, Store s) {
        JsonArray rows = c.posted("MilestoneStatusData");
        if (rows == null || rows.size() == 0) {
            return Reply.json(row("STATUS", "0"));
        }
        int moved = 0;
        for (JsonElement e : rows) {
            JsonObject p = e.getAsJsonObject();
            s.add("tna_milestone_updates", p.deepCopy());
            JsonObject approval = activity(s, str(p, "TNA_ACTIVITY_ID"));
            Long revised = offsetOf(str(p, "REVISION_REQ_DATE"));
            if (approval == null || !str(approval, "USER_ID").equals(str(p, "INSPECTIONN_FORM_USER_ID"))
                    || !str(p, "STATUS").equals("true") || revised == null) {
                continue;
            }
            for (JsonObject m : milestones(s, approval)) {
                if (str(m, "ACTIVITY_ID").equals(str(p, "ACTIVITY_ID"))) {
                    m.addProperty("COMMIT_OFFSET", revised);
                    moved++;
                }
            }
        }
        return Reply.json(row("STATUS", moved > 0 ? "1" : "0"));
    }

    // ---------------------------------------------------------------- filter

    /** Get_FilterListData/{user}: {group: [{record_id, record_name, status}]}, status "1" for the saved choices. */
    static Reply getFilterListData(Call c, Store s) {
        JsonObject reply = new JsonObject();
        if (s.account(c.arg(0)) == null) {
            return Reply.json(reply);
        }
        JsonObject filter = savedFilter(s, c.arg(0));
        for (JsonElement g : s.table("tna_filter_groups")) {
            JsonObject group = g.getAsJsonObject();
            List<String> selected = strings(filter, str(group, "GROUP"));
            JsonArray items = new JsonArray();
            for (JsonElement i : group.getAsJsonArray("ITEMS")) {
                JsonObject item = i.getAsJsonObject();
                items.add(row("record_id", str(item, "record_id"), "record_name", str(item, "record_name"),
                        "status", selected.contains(str(item, "record_id")) ? "1" : "0"));
            }
            reply.add(str(group, "GROUP"), items);
        }
        return Reply.json(reply);
    }

    /**
     * SaveFilterData, body {"FilteredList":[{group: [{record_id, record_name, status}], "user_id"}]}: the user's
     * new filter (groups left out have no choice). The user is known only from user_id.
     */
    static Reply saveFilterData(Call c, Store s) {
        JsonArray posted = c.posted("FilteredList");
        if (posted == null || posted.size() == 0 || !posted.get(0).isJsonObject()) {
            return Reply.json(row("STATUS", "0", "MESSAGE", "No filter"));
        }
        JsonObject list = posted.get(0).getAsJsonObject();
        String user = str(list, "user_id");
        if (s.account(user) == null) {
            return Reply.json(row("STATUS", "0", "MESSAGE", "No user"));
        }
        JsonObject selected = new JsonObject();
        for (JsonElement g : s.table("tna_filter_groups")) {
            String name = str(g.getAsJsonObject(), "GROUP");
            JsonArray ids = new JsonArray();
            JsonElement items = list.get(name);
            if (items != null && items.isJsonArray()) {
                for (JsonElement i : items.getAsJsonArray()) {
                    if (str(i.getAsJsonObject(), "status").equals("1")) {
                        ids.add(str(i.getAsJsonObject(), "record_id"));
                    }
                }
            }
            if (ids.size() > 0) {
                selected.add(name, ids);
            }
        }
        JsonObject saved = s.first("tna_saved_filters", "USER_ID", user);
        if (saved == null) {
            saved = row("USER_ID", user);
            s.add("tna_saved_filters", saved);
        }
        saved.add("SELECTED", selected);
        return Reply.json(row("STATUS", "1"));
    }

    // ---------------------------------------------------------------- files

    /** Get_ImageSize: [{"Image_Size"}], the largest file in MB (data/tna_settings.json). */
    static Reply getImageSize(Call c, Store s) {
        return Reply.json(array(row("Image_Size", str(s.object("tna_settings"), "imageSizeMb"))));
    }

    /** The files of activities, by id: the seeded ones and the uploads CoreCalls stored (the newest of a path). */
    private static List<JsonObject> files(Store s, Set<String> activities) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.table("tna_files")) {
            JsonObject f = e.getAsJsonObject();
            String path = "Uploads/Activities/" + str(f, "USER_ID") + "/" + str(f, "FILE_NAME");
            s.putFile(path, str(f, "CONTENT").getBytes(StandardCharsets.UTF_8), str(f, "TYPE"));
            list.add(row("FILE_ID", str(f, "FILE_ID"), "TNA_ACTIVITY_ID", str(f, "TNA_ACTIVITY_ID"),
                    "USER_ID", str(f, "USER_ID"), "FILE_NAME", str(f, "FILE_NAME"), "FILE_PATH", path));
        }
        JsonArray uploads = s.table("activity_uploads");
        for (int i = 0; i < uploads.size(); i++) {
            JsonObject u = uploads.get(i).getAsJsonObject();
            list.removeIf(f -> str(f, "FILE_PATH").equals(str(u, "FILE_PATH")));
            list.add(row("FILE_ID", "U" + (i + 1), "TNA_ACTIVITY_ID", str(u, "TNA_ACTIVITY_ID"), "USER_ID", str(u, "USER_ID"),
                    "FILE_NAME", str(u, "FILE_NAME"), "FILE_PATH", str(u, "FILE_PATH")));
        }
        list.removeIf(f -> !activities.contains(str(f, "TNA_ACTIVITY_ID"))
                || s.first("tna_deleted_files", "FILE_ID", str(f, "FILE_ID")) != null);
        return list;
    }

    /** GetUploadFile/{user}/{tnaActivityId or "12_15_"}: {"FILES":[{FILE_ID, FILE_NAME, PATH}]}. */
    static Reply getUploadFile(Call c, Store s) {
        Set<String> ids = new LinkedHashSet<>();
        for (String id : c.arg(1).split("_")) {
            JsonObject row = activity(s, id);
            if (row != null && concerns(row, c.arg(0))) {
                ids.add(id);
            }
        }
        JsonArray files = new JsonArray();
        for (JsonObject f : files(s, ids)) {
            files.add(row("FILE_ID", str(f, "FILE_ID"), "FILE_NAME", str(f, "FILE_NAME"),
                    "PATH", c.baseUrl() + "/" + str(f, "FILE_PATH")));
        }
        JsonObject reply = new JsonObject();
        reply.add("FILES", files);
        return Reply.json(reply);
    }

    /** DeleteUploadFile/{user}/{fileId}: removes a file of an activity of the user, {"Status", "FILE_ID"}. */
    static Reply deleteUploadFile(Call c, Store s) {
        String user = c.arg(0), fileId = c.arg(1);
        Set<String> ids = new LinkedHashSet<>();
        for (JsonElement e : s.table("tna_rows")) {
            if (concerns(e.getAsJsonObject(), user)) {
                ids.add(str(e.getAsJsonObject(), "TNA_ACTIVITY_ID"));
            }
        }
        for (JsonObject f : files(s, ids)) {
            if (str(f, "FILE_ID").equals(fileId)) {
                s.add("tna_deleted_files", row("FILE_ID", fileId, "FILE_PATH", str(f, "FILE_PATH"),
                        "DELETED_BY_ID", user, "DELETED_DATE", now()));
                return Reply.json(row("Status", "True", "FILE_ID", fileId));
            }
        }
        return Reply.json(row("Status", "False", "FILE_ID", fileId));
    }
}
