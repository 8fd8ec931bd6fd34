// Stand-in for the app's company server (not reachable here): the calls of sample T&A, the chart filter, File Posting, FG Posting and the dashboard.
package com.apps.rdpl_apps_arvind.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static com.apps.rdpl_apps_arvind.stubserver.Store.array;
import static com.apps.rdpl_apps_arvind.stubserver.Store.row;
import static com.apps.rdpl_apps_arvind.stubserver.Store.str;

/**
 * Data: data/sample_activities.json (the sample T&A activities: colour, value type DT = a commit
 * date or ST = a status, the status options), data/sample_rows.json (the sample rows of each
 * sourcing merchant and vendor; dates as day offsets from the server's date), data/sample_files.json
 * (files on the server for sample rows), data/sample_fg_activities.json (the T&A activities of the
 * TNAs of data/profiles.json, which is read only here), data/sample_fg_posts.json (the FG post feed)
 * and data/sample_dashboard_menu.json (the MIS dashboards by role). Stored by the calls: the rows'
 * statuses, sample_status_log, sample_pd_filter, sample_chart_filter, sample_repository_files, new
 * files and posts.
 */
final class SampleCalls {
    static final String SAMPLE_FILES = "SampleTNA/Files";
    static final String FG_POST_FILES = "FgPost/Files";
    static final String REPOSITORY_FILES = "Repository/Files";
    static final String DASHBOARD = "MIS/Dashboard";
    private static final List<String> STATUSES = Arrays.asList("Approved", "Pending", "Rejected", "Submitted");
    /** Groups of the sample filter: name and the row field that holds the record id. */
    private static final String[][] PD_GROUPS = {{"Season", "SEASON"}, {"Brand", "BRAND"}, {"Vendor", "VENDOR_USER_ID"}};
    /** Groups of the chart filter: TYPE and the row field that holds the ID. */
    private static final String[][] CHART_GROUPS = {{"S", "SEASON"}, {"B", "BRAND"}, {"V", "VENDOR_USER_ID"}, {"ST", "STYLE_NO"}};

    private SampleCalls() {
    }

    /** Adds this area's calls: r.service(name, handler), r.api(path, handler), r.web(path, handler). */
    static void register(Routes r) {
        r.service("GetPDTAStatus", SampleCalls::bubbles);
        r.service("GetPDTAStatusGrid", SampleCalls::grid);
        r.service("SaveStatusData", SampleCalls::saveStatus);
        r.service("Get_PD_List_FilterListData", SampleCalls::pdFilterList);
        r.service("SavePDFilterData", SampleCalls::savePdFilter);
        r.service("GetFilterList", SampleCalls::chartFilterList);
        r.service("SaveSampleTNAFilter", (c, s) -> saveChartFilter(c, s, "FilterTNAData"));
        r.service("SaveChartFilter", (c, s) -> saveChartFilter(c, s, "FilterChartData"));
        // GetUploadFile and DeleteUploadFile serve the T&A attachments too (TnaCalls)
        r.serviceFirst("GetUploadFile", SampleCalls::sampleFiles);
        r.serviceFirst("DeleteUploadFile", SampleCalls::deleteSampleFile);
        r.api("SamplingImageUpload/MediaUploadQA", SampleCalls::sampleUpload);
        r.web(SAMPLE_FILES, (c, s) -> file(c, s, "sample_files", "FILE_ID", "FILE_NAME", "DATA"));
        r.api("RepositoryUploadFile/MediaUpload", SampleCalls::repositoryUpload);
        r.web(REPOSITORY_FILES, (c, s) -> file(c, s, "sample_repository_files", "FILE_ID", "FILE_NAME", "DATA"));
        r.service("GetTNAActivityList", SampleCalls::tnaActivities);
        r.service("GetFgChatFgCodeList", SampleCalls::fgCodes);
        r.service("GetFgChatPostData", SampleCalls::fgPosts);
        r.service("SaveFgChatPostData", (c, s) -> saveFgPost(c, s, "C"));
        r.service("UploadFile", (c, s) -> saveFgPost(c, s, "F"));
        r.web(FG_POST_FILES, (c, s) -> file(c, s, "sample_fg_posts", "row_id", "file_name", "file_data"));
        r.service("GetDashBoardMenu", SampleCalls::dashboardMenu);
        r.web(DASHBOARD, SampleCalls::dashboardPage);
    }

    // ---------------------------------------------------------------- dates

    /** The server's date plus days, as dd-MMM-yyyy (the form the app shows and posts). */
    static String day(int offset) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(cal.getTime());
    }

    /** Field NAME of a row, else the date of its day offset NAME_IN_DAYS, else "". */
    private static String date(JsonObject row, String stored, String offsetField) {
        if (!str(row, stored).isEmpty()) {
            return str(row, stored);
        }
        JsonElement days = row.get(offsetField);
        return days == null || days.isJsonNull() ? "" : day(days.getAsInt());
    }

    private static boolean isDay(String text) {
        SimpleDateFormat f = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
        f.setLenient(false);
        try {
            f.parse(text);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }

    // ---------------------------------------------------------------- sample rows

    /** SM and RSM work on the sourcing side ("SM" fields), every other role on the vendor side ("PV"). */
    private static String side(String role) {
        return role.equalsIgnoreCase("SM") || role.equalsIgnoreCase("RSM") ? "SM" : "PV";
    }

    private static boolean ofUser(JsonObject row, String side, String user) {
        return str(row, side.equals("SM") ? "SOURCING_MERCHANT_ID" : "VENDOR_USER_ID").equals(user);
    }

    /** The user's saved sample filter: group -> checked record ids. */
    private static Map<String, Set<String>> pdFilter(Store s, String user) {
        Map<String, Set<String>> filter = new HashMap<>();
        for (JsonObject f : s.find("sample_pd_filter", "USER_ID", user)) {
            filter.computeIfAbsent(str(f, "GROUP"), k -> new HashSet<>()).add(str(f, "RECORD_ID"));
        }
        return filter;
    }

    /**
     * The user's rows (side by role) of an activity ("0" = all) and order ("0" = all) that pass the
     * user's sample filter; type "PE" keeps the rows the user's side has not approved yet.
     */
    private static List<JsonObject> rowsOf(Store s, String role, String user, String activity, String type, String order) {
        String side = side(role);
        Map<String, Set<String>> filter = pdFilter(s, user);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : s.table("sample_rows")) {
            JsonObject r = e.getAsJsonObject();
            if (!ofUser(r, side, user) || !(activity.equals("0") || str(r, "ACTIVITY_ID").equals(activity))
                    || !(order.equals("0") || str(r, "ORDER_ID").equals(order))
                    || (type.equalsIgnoreCase("PE") && str(r, side + "STATUS").equalsIgnoreCase("Approved"))) {
                continue;
            }
            boolean passes = true;
            for (String[] g : PD_GROUPS) {
                Set<String> ids = filter.get(g[0]);
                if (ids != null && !ids.contains(str(r, g[1]))) {
                    passes = false;
                }
            }
            if (passes) {
                rows.add(r);
            }
        }
        return rows;
    }

    /**
     * GetPDTAStatus/{role}/{user}/BL/{PE|..}/{activity 0=all}/{order 0=all}: one bubble per
     * activity the user has rows of; COUNT counts those of the type (PE = not yet approved).
     */
    static Reply bubbles(Call c, Store s) {
        String role = c.arg(0), user = c.arg(1);
        JsonArray reply = new JsonArray();
        if (s.account(user) == null || !c.arg(2).equalsIgnoreCase("BL")) {
            return Reply.json(reply);
        }
        for (JsonElement e : s.table("sample_activities")) {
            JsonObject a = e.getAsJsonObject();
            String id = str(a, "ACTIVITY_ID");
            if (!(c.arg(4).equals("0") || c.arg(4).equals(id))) {
                continue;
            }
            int all = rowsOf(s, role, user, id, "AL", c.arg(5)).size();
            int count = rowsOf(s, role, user, id, c.arg(3), c.arg(5)).size();
            if (all > 0) {
                reply.add(row("ACTIVITY_ID", id, "ACTIVITY_NAME", str(a, "ACTIVITY_NAME"), "ACTIVITY_COLOR", str(a, "ACTIVITY_COLOR"),
                        "COUNT", String.valueOf(count), "PER", String.valueOf(count * 100 / all),
                        "RECORD_SNO", str(a, "RECORD_SNO"), "TTACTID", String.valueOf(all)));
            }
        }
        return Reply.json(reply);
    }

    /** GetPDTAStatusGrid/{role}/{user}/GD/{PE|..}/{activity}/{order 0=all}: {PDTALIST, STLIST}. */
    static Reply grid(Call c, Store s) {
        String role = c.arg(0), user = c.arg(1), side = side(role);
        JsonObject reply = new JsonObject();
        JsonArray list = new JsonArray();
        JsonArray statuses = new JsonArray();
        JsonObject activity = s.first("sample_activities", "ACTIVITY_ID", c.arg(4));
        if (s.account(user) != null && activity != null && c.arg(2).equalsIgnoreCase("GD")) {
            for (JsonObject r : rowsOf(s, role, user, c.arg(4), c.arg(3), c.arg(5))) {
                JsonObject o = row("ACTIVITY_ID", str(r, "ACTIVITY_ID"), "ACTIVITY_NAME", str(activity, "ACTIVITY_NAME"),
                        "CHECKSTATUS", "0", "DESIGN_CODE", str(r, "DESIGN_CODE"), "ITERATION_COUNT", str(r, "ITERATION_COUNT"),
                        "ORDER_ID", str(r, "ORDER_ID"), "PVSTATUS", str(r, "PVSTATUS"),
                        "PVSTATUSDATE", date(r, "PVSTATUSDATE", "PVSTATUS_IN_DAYS"), "SHOW_TO", side,
                        "SMSTATUS", str(r, "SMSTATUS"), "SMSTATUSDATE", date(r, "SMSTATUSDATE", "SMSTATUS_IN_DAYS"),
                        "SOURCING_MERCHANT_ID", str(r, "SOURCING_MERCHANT_ID"), "STATUS", str(r, side + "STATUS"),
                        "STATUS_DATE", date(r, side + "STATUSDATE", side + "STATUS_IN_DAYS"), "STYLE_NO", str(r, "STYLE_NO"),
                        "TARGET_DATE", date(r, "TARGET_DATE", "TARGET_IN_DAYS"), "TNA_ACTIVITY_ID", str(r, "TNA_ACTIVITY_ID"),
                        "VENDOR_USER_ID", str(r, "VENDOR_USER_ID"), "FG_VENDOR", str(r, "FG_VENDOR"));
                list.add(o);
            }
            for (JsonElement st : activity.getAsJsonArray("STATUSES")) {
                statuses.add(row("ACTIVITY_VALUE_TYPE", str(activity, "ACTIVITY_VALUE_TYPE"), "ALLOW_PV", str(activity, "ALLOW_PV"),
                        "ALLOW_SM", str(activity, "ALLOW_SM"), "STATUS_ID", str(st.getAsJsonObject(), "STATUS_ID"),
                        "STATUS_NAME", str(st.getAsJsonObject(), "STATUS_NAME")));
            }
        }
        reply.add("PDTALIST", list);
        reply.add("STLIST", statuses);
        return Reply.json(reply);
    }

    /**
     * SaveStatusData {"SaveStatus":[{tna_activity_id, user_id, approval_status, commitdate, remark,
     * ...}]}: sets the status (and for a DT activity the commit date) of the user's side of each
     * row; nothing is stored when one row is refused.
     */
    static Reply saveStatus(Call c, Store s) {
        JsonArray rows = c.posted("SaveStatus");
        if (rows == null || rows.size() == 0) {
            return Reply.json(row("STATUS", "0"));
        }
        List<JsonObject[]> changes = new ArrayList<>();
        for (JsonElement e : rows) {
            JsonObject p = e.getAsJsonObject();
            JsonObject account = s.account(str(p, "user_id"));
            JsonObject r = s.first("sample_rows", "TNA_ACTIVITY_ID", str(p, "tna_activity_id"));
            if (account == null || r == null || !ofUser(r, side(str(account, "userRole")), str(p, "user_id"))
                    || !STATUSES.contains(str(p, "approval_status"))
                    || (str(p, "approval_status").equals("Rejected") && str(p, "remark").isEmpty())) {
                return Reply.json(row("STATUS", "0"));
            }
            JsonObject activity = s.first("sample_activities", "ACTIVITY_ID", str(r, "ACTIVITY_ID"));
            boolean dateType = str(activity, "ACTIVITY_VALUE_TYPE").equals("DT");
            if (dateType && !isDay(str(p, "commitdate"))) {
                return Reply.json(row("STATUS", "0"));
            }
            changes.add(new JsonObject[]{r, p, account});
        }
        for (JsonObject[] ch : changes) {
            JsonObject r = ch[0], p = ch[1];
            String side = side(str(ch[2], "userRole"));
            boolean dateType = !str(p, "commitdate").isEmpty();
            r.addProperty(side + "STATUS", str(p, "approval_status"));
            r.addProperty(side + "STATUSDATE", dateType ? str(p, "commitdate") : day(0));
            r.addProperty(side + "REMARK", str(p, "remark"));
            if (dateType) {
                r.addProperty("COMMIT_DATE", str(p, "commitdate"));
            }
            s.add("sample_status_log", row("TNA_ACTIVITY_ID", str(r, "TNA_ACTIVITY_ID"), "USER_ID", str(p, "user_id"),
                    "STATUS", str(p, "approval_status"), "COMMIT_DATE", str(p, "commitdate"), "REMARK", str(p, "remark"),
                    "DATE", CoreCalls.serverDate()));
        }
        return Reply.json(row("STATUS", "1"));
    }

    // ---------------------------------------------------------------- filters

    /** Get_PD_List_FilterListData/{user}: {group: [{record_id, record_name, status}]} of the user's rows. */
    static Reply pdFilterList(Call c, Store s) {
        JsonObject account = s.account(c.arg(0));
        JsonObject reply = new JsonObject();
        if (account == null) {
            return Reply.json(reply);
        }
        Map<String, Set<String>> filter = pdFilter(s, c.arg(0));
        for (String[] g : PD_GROUPS) {
            Map<String, String> items = new LinkedHashMap<>();
            for (JsonObject r : allRowsOf(s, str(account, "userRole"), c.arg(0))) {
                items.put(str(r, g[1]), g[0].equals("Vendor") ? str(r, "FG_VENDOR") : str(r, g[1]));
            }
            JsonArray list = new JsonArray();
            Set<String> checked = filter.getOrDefault(g[0], new HashSet<>());
            for (Map.Entry<String, String> item : items.entrySet()) {
                list.add(row("record_id", item.getKey(), "record_name", item.getValue(),
                        "status", checked.contains(item.getKey()) ? "1" : "0"));
            }
            reply.add(g[0], list);
        }
        return Reply.json(reply);
    }

    private static List<JsonObject> allRowsOf(Store s, String role, String user) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : s.table("sample_rows")) {
            if (ofUser(e.getAsJsonObject(), side(role), user)) {
                rows.add(e.getAsJsonObject());
            }
        }
        return rows;
    }

    /**
     * SavePDFilterData {"PDFilteredList":[{group: [checked items], "user_id"}]}: the groups sent
     * become the user's filter, the others are cleared. Without a user_id there is no user to save for.
     */
    static Reply savePdFilter(Call c, Store s) {
        JsonArray rows = c.posted("PDFilteredList");
        if (rows == null || rows.size() != 1 || s.account(str(rows.get(0).getAsJsonObject(), "user_id")) == null) {
            return Reply.json(row("STATUS", "0"));
        }
        JsonObject body = rows.get(0).getAsJsonObject();
        String user = str(body, "user_id");
        removeWhere(s.table("sample_pd_filter"), "USER_ID", user);
        for (Map.Entry<String, JsonElement> group : body.entrySet()) {
            if (!group.getValue().isJsonArray()) {
                continue;
            }
            for (JsonElement item : group.getValue().getAsJsonArray()) {
                JsonObject i = item.getAsJsonObject();
                if (str(i, "status").equals("1")) {
                    s.add("sample_pd_filter", row("USER_ID", user, "GROUP", group.getKey(),
                            "RECORD_ID", str(i, "record_id"), "RECORD_NAME", str(i, "record_name")));
                }
            }
        }
        return Reply.json(row("STATUS", "1"));
    }

    private static void removeWhere(JsonArray table, String field, String value) {
        for (Iterator<JsonElement> it = table.iterator(); it.hasNext(); ) {
            if (str(it.next().getAsJsonObject(), field).equals(value)) {
                it.remove();
            }
        }
    }

    /**
     * GetFilterList?FilterType=&chartCode=&userID=: one array per group (TYPE S, B, V, ST; only
     * FilterType's when given) of the user's sample rows, STATUS as saved for that chart.
     */
    static Reply chartFilterList(Call c, Store s) {
        JsonObject account = s.account(c.query("userID"));
        JsonArray reply = new JsonArray();
        String chart = c.query("chartCode");
        if (account == null || chart.isEmpty()) {
            return Reply.json(reply);
        }
        for (String[] g : CHART_GROUPS) {
            if (!c.query("FilterType").isEmpty() && !c.query("FilterType").equals(g[0])) {
                continue;
            }
            Map<String, String> items = new LinkedHashMap<>();
            for (JsonObject r : allRowsOf(s, str(account, "userRole"), c.query("userID"))) {
                items.put(str(r, g[1]), g[0].equals("V") ? str(r, "FG_VENDOR") : str(r, g[1]));
            }
            JsonArray list = new JsonArray();
            for (Map.Entry<String, String> item : items.entrySet()) {
                String status = "0";
                for (JsonObject f : s.find("sample_chart_filter", "USER_ID", c.query("userID"))) {
                    if (str(f, "CHART").equals(chart) && str(f, "TYPE").equals(g[0]) && str(f, "ID").equals(item.getKey())) {
                        status = str(f, "STATUS");
                    }
                }
                list.add(row("CODE", item.getKey(), "ID", item.getKey(), "IS_ACTIVE", "1", "NAME", item.getValue(),
                        "STATUS", status, "TYPE", g[0]));
            }
            if (list.size() > 0) {
                reply.add(list);
            }
        }
        return Reply.json(reply);
    }

    /**
     * SaveSampleTNAFilter {"FilterTNAData":[{ID,NAME,STATUS,TYPE,USER_ID}]} (chart STA) and
     * SaveChartFilter {"FilterChartData":[{...,CHART_TYPE}]}: stores each item's STATUS.
     */
    static Reply saveChartFilter(Call c, Store s, String key) {
        JsonArray rows = c.posted(key);
        if (rows == null || rows.size() == 0) {
            return Reply.json(row("STATUS", "0"));
        }
        for (JsonElement e : rows) {
            JsonObject i = e.getAsJsonObject();
            if (s.account(str(i, "USER_ID")) == null || (key.equals("FilterChartData") && str(i, "CHART_TYPE").isEmpty())) {
                return Reply.json(row("STATUS", "0"));
            }
        }
        for (JsonElement e : rows) {
            JsonObject i = e.getAsJsonObject();
            String chart = key.equals("FilterTNAData") ? "STA" : str(i, "CHART_TYPE");
            JsonObject saved = null;
            for (JsonObject f : s.find("sample_chart_filter", "USER_ID", str(i, "USER_ID"))) {
                if (str(f, "CHART").equals(chart) && str(f, "TYPE").equals(str(i, "TYPE")) && str(f, "ID").equals(str(i, "ID"))) {
                    saved = f;
                }
            }
            if (saved == null) {
                saved = row("USER_ID", str(i, "USER_ID"), "CHART", chart, "TYPE", str(i, "TYPE"), "ID", str(i, "ID"));
                s.add("sample_chart_filter", saved);
            }
            saved.addProperty("NAME", str(i, "NAME"));
            saved.addProperty("STATUS", str(i, "STATUS"));
        }
        return Reply.json(row("STATUS", "1"));
    }

    // ---------------------------------------------------------------- sample files

    /** The ids of a "12_15_" argument (sample screens join the selected rows' ids so). */
    private static List<String> ids(String joined) {
        List<String> ids = new ArrayList<>();
        for (String id : joined.split("_")) {
            if (!id.isEmpty()) {
                ids.add(id);
            }
        }
        return ids;
    }

    /**
     * GetUploadFile/{user}/{ids "12_15_"}: the files of any of those sample rows. A plain id (no
     * "_") is a T&A activity's, answered by TnaCalls.
     */
    static Reply sampleFiles(Call c, Store s) {
        if (!c.arg(1).endsWith("_")) {
            return null;
        }
        JsonObject account = s.account(c.arg(0));
        List<String> ids = ids(c.arg(1));
        JsonArray files = new JsonArray();
        if (account != null) {
            for (JsonElement e : s.table("sample_files")) {
                JsonObject f = e.getAsJsonObject();
                boolean match = false;
                for (JsonElement id : f.getAsJsonArray("TNA_ACTIVITY_IDS")) {
                    match |= ids.contains(id.getAsString());
                }
                if (match) {
                    JsonObject by = s.account(str(f, "USER_ID"));
                    files.add(row("USER_FNAME", by == null ? "" : str(by, "userName"),
                            "UPLOAD_DATE", date(f, "UPLOAD_DATE", "UPLOAD_IN_DAYS"),
                            "PATH", c.baseUrl() + "/" + SAMPLE_FILES + "/" + str(f, "FILE_ID") + "/" + str(f, "FILE_NAME"),
                            "NAME", str(f, "FILE_NAME"), "FILE_NAME", str(f, "FILE_NAME"), "FILE_ID", str(f, "FILE_ID"),
                            "FILE_DESCRIPTION", ""));
                }
            }
        }
        String[] host = c.host.split(":");
        JsonObject reply = row("TNA_ACTIVITY_ID", c.arg(1), "USER_NAME", account == null ? "" : str(account, "userName"),
                "PORT", host.length > 1 ? host[1] : "80", "PASSWORD", "", "HOST", host[0]);
        reply.add("FILES", files);
        return Reply.json(reply);
    }

    /** DeleteUploadFile/{user}/{file_id}: removes a sample file (others are TnaCalls'). */
    static Reply deleteSampleFile(Call c, Store s) {
        JsonObject f = s.first("sample_files", "FILE_ID", c.arg(1));
        if (f == null) {
            return null;
        }
        boolean allowed = str(f, "USER_ID").equals(c.arg(0));
        for (JsonElement id : f.getAsJsonArray("TNA_ACTIVITY_IDS")) {
            JsonObject r = s.first("sample_rows", "TNA_ACTIVITY_ID", id.getAsString());
            allowed |= r != null && (str(r, "SOURCING_MERCHANT_ID").equals(c.arg(0)) || str(r, "VENDOR_USER_ID").equals(c.arg(0)));
        }
        if (!allowed) {
            return Reply.json(row("Status", "False", "FILE_ID", c.arg(1)));
        }
        s.table("sample_files").remove(f);
        return Reply.json(row("Status", "True", "FILE_ID", c.arg(1)));
    }

    /**
     * SamplingImageUpload/MediaUploadQA, multipart file, file_name, user_id, tna_activity_id (the
     * screen's {"new_post_dt":[{tna_activity_id,...}]}): the file is kept for each of the user's rows
     * named; a file of the same name and user is replaced. 400 when refused.
     */
    static Reply sampleUpload(Call c, Store s) {
        Call.Part file = c.parts().get("file");
        String user = c.part("user_id");
        JsonArray posts = Store.posted(c.part("tna_activity_id"), "new_post_dt");
        JsonArray ids = new JsonArray();
        if (file == null || s.account(user) == null || posts == null || posts.size() == 0) {
            return new Reply(400, "application/json", "[{\"STATUS\":\"False\"}]".getBytes(StandardCharsets.UTF_8));
        }
        for (JsonElement p : posts) {
            JsonObject r = s.first("sample_rows", "TNA_ACTIVITY_ID", str(p.getAsJsonObject(), "tna_activity_id"));
            if (r == null || !(str(r, "SOURCING_MERCHANT_ID").equals(user) || str(r, "VENDOR_USER_ID").equals(user))) {
                return new Reply(400, "application/json", "[{\"STATUS\":\"False\"}]".getBytes(StandardCharsets.UTF_8));
            }
            ids.add(str(r, "TNA_ACTIVITY_ID"));
        }
        String name = baseName(c.part("file_name").isEmpty() ? file.fileName : c.part("file_name"));
        for (JsonObject old : s.find("sample_files", "FILE_NAME", name)) {
            if (str(old, "USER_ID").equals(user)) {
                s.table("sample_files").remove(old);
            }
        }
        String id = "SF" + s.nextId("sample_file", 100);
        JsonObject f = row("FILE_ID", id, "FILE_NAME", name, "USER_ID", user, "UPLOAD_DATE", day(0),
                "TYPE", file.type.isEmpty() ? "application/octet-stream" : file.type,
                "DATA", Base64.getEncoder().encodeToString(file.data));
        f.add("TNA_ACTIVITY_IDS", ids);
        s.add("sample_files", f);
        return Reply.json(array(row("STATUS", "True", "FILE_ID", id)));
    }

    private static String baseName(String name) {
        return name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
    }

    /** {path}/{id}/{name}: a stored file of a table (base64 in dataField, or CONTENT text). */
    static Reply file(Call c, Store s, String table, String idField, String nameField, String dataField) {
        JsonObject f = s.first(table, idField, c.arg(0));
        if (f == null || str(f, nameField).isEmpty() || !str(f, nameField).equals(c.arg(1))) {
            return Reply.text(404, "Not found");
        }
        byte[] bytes = str(f, dataField).isEmpty() ? str(f, "CONTENT").getBytes(StandardCharsets.UTF_8)
                : Base64.getDecoder().decode(str(f, dataField));
        String type = str(f, "TYPE").isEmpty() ? "application/octet-stream" : str(f, "TYPE");
        return new Reply(200, type, bytes);
    }

    // ---------------------------------------------------------------- File Posting

    /** The profile (data/profiles.json) of a TNA the user works on, or null. */
    private static JsonObject tnaOf(Store s, String tnaId, String user) {
        JsonObject p = s.first("profiles", "TNA_ID", tnaId);
        if (p == null || s.account(user) == null || !p.has("USER_IDS")) {
            return null;
        }
        for (JsonElement u : p.getAsJsonArray("USER_IDS")) {
            if (u.getAsString().equals(user)) {
                return p;
            }
        }
        return null;
    }

    /** GetTNAActivityList/{user}/{tna_id}: [{ACTIVITY_ID, ACTIVITY_NAME, TNA_ACTIVITY_ID, TNA_ID}] of a TNA of the user. */
    static Reply tnaActivities(Call c, Store s) {
        JsonArray reply = new JsonArray();
        if (tnaOf(s, c.arg(1), c.arg(0)) != null) {
            for (JsonObject a : s.find("sample_fg_activities", "TNA_ID", c.arg(1))) {
                reply.add(row("ACTIVITY_ID", str(a, "ACTIVITY_ID"), "ACTIVITY_NAME", str(a, "ACTIVITY_NAME"),
                        "TNA_ACTIVITY_ID", str(a, "TNA_ACTIVITY_ID"), "TNA_ID", str(a, "TNA_ID")));
            }
        }
        return Reply.json(reply);
    }

    /** The T&A activity of a TNA, or null. */
    private static JsonObject activityOf(Store s, String tnaId, String tnaActivityId) {
        for (JsonObject a : s.find("sample_fg_activities", "TNA_ID", tnaId)) {
            if (str(a, "TNA_ACTIVITY_ID").equals(tnaActivityId)) {
                return a;
            }
        }
        return null;
    }

    /**
     * RepositoryUploadFile/MediaUpload, multipart File_path0.., user_id, Repository =
     * {"new_post_dt":[{tna_id, tna_activity_id ("0" = the repository), activity_name,
     * fg_code_or_design_code, order_type, type, status_remark}]}: every file is filed under every
     * row; [{"STATUS":"True"}], or "False" (nothing kept) when a row is not the user's.
     */
    static Reply repositoryUpload(Call c, Store s) {
        String user = c.part("user_id");
        JsonArray posts = Store.posted(c.part("Repository"), "new_post_dt");
        List<Call.Part> files = new ArrayList<>();
        for (Call.Part p : c.parts().values()) {
            if (p.name.startsWith("File_path") && p.fileName != null) {
                files.add(p);
            }
        }
        if (files.isEmpty() || posts == null || posts.size() == 0) {
            return Reply.json(array(row("STATUS", "False")));
        }
        for (JsonElement e : posts) {
            JsonObject p = e.getAsJsonObject();
            if (tnaOf(s, str(p, "tna_id"), user) == null
                    || !(str(p, "tna_activity_id").equals("0") || activityOf(s, str(p, "tna_id"), str(p, "tna_activity_id")) != null)) {
                return Reply.json(array(row("STATUS", "False")));
            }
        }
        for (JsonElement e : posts) {
            JsonObject p = e.getAsJsonObject();
            for (Call.Part f : files) {
                s.add("sample_repository_files", row("FILE_ID", "RF" + s.nextId("repository_file", 1),
                        "FILE_NAME", baseName(f.fileName), "USER_ID", user, "TNA_ID", str(p, "tna_id"),
                        "TNA_ACTIVITY_ID", str(p, "tna_activity_id"), "ACTIVITY_NAME", str(p, "activity_name"),
                        "CODE", str(p, "fg_code_or_design_code"), "ORDER_TYPE", str(p, "order_type"),
                        "POSTED_TO", str(p, "type"), "REMARK", str(p, "status_remark"), "UPLOAD_DATE", day(0),
                        "TYPE", f.type.isEmpty() ? "application/octet-stream" : f.type,
                        "DATA", Base64.getEncoder().encodeToString(f.data)));
            }
        }
        return Reply.json(array(row("STATUS", "True")));
    }

    // ---------------------------------------------------------------- FG Posting

    /** GetFgChatFgCodeList/{user}: [{STYLE_FG_CODE, TNA_ID}] of the TNAs the user works on. */
    static Reply fgCodes(Call c, Store s) {
        JsonArray reply = new JsonArray();
        for (JsonElement e : s.table("profiles")) {
            JsonObject p = e.getAsJsonObject();
            if (tnaOf(s, str(p, "TNA_ID"), c.arg(0)) != null) {
                String code = str(p, "FG_CODE").isEmpty() ? str(p, "DESIGN_CODE") : str(p, "FG_CODE");
                reply.add(row("STYLE_FG_CODE", str(p, "STYLE_NO") + " / " + code, "TNA_ID", str(p, "TNA_ID")));
            }
        }
        return Reply.json(reply);
    }

    private static int num(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * GetFgChatPostData/{tna}/{activity 0=all}/{page size}/{page from 1}/{last row 0=newest}/{user}:
     * the posts of the TNA, newest first, among those up to row id "last row" (so the pages stay put
     * while new posts come in), one page.
     */
    static Reply fgPosts(Call c, Store s) {
        JsonArray reply = new JsonArray();
        JsonObject tna = tnaOf(s, c.arg(0), c.arg(5));
        int size = num(c.arg(2)), page = num(c.arg(3)), last = num(c.arg(4));
        if (tna == null || size <= 0 || page <= 0) {
            return Reply.json(reply);
        }
        List<JsonObject> posts = new ArrayList<>();
        for (JsonObject p : s.find("sample_fg_posts", "tna_id", c.arg(0))) {
            if ((c.arg(1).equals("0") || str(p, "activity_id").equals(c.arg(1))) && (last == 0 || num(str(p, "row_id")) <= last)) {
                posts.add(p);
            }
        }
        posts.sort((a, b) -> num(str(b, "row_id")) - num(str(a, "row_id")));
        for (int i = (page - 1) * size; i < Math.min(posts.size(), page * size); i++) {
            reply.add(post(c, s, tna, posts.get(i)));
        }
        return Reply.json(reply);
    }

    /** One post with the fields of FGPostingModel. */
    private static JsonObject post(Call c, Store s, JsonObject tna, JsonObject p) {
        JsonObject from = s.account(str(p, "from_user_id")), to = s.account(str(p, "to_user_id"));
        JsonObject activity = activityOf(s, str(p, "tna_id"), str(p, "tna_activity_id"));
        boolean isFile = !str(p, "file_name").isEmpty();
        JsonObject o = new JsonObject();
        o.addProperty("row_id", num(str(p, "row_id")));
        o.addProperty("activity_status_id", num(str(p, "row_id")));
        o.addProperty("tna_id", num(str(p, "tna_id")));
        o.addProperty("tna_activity_id", num(str(p, "tna_activity_id")));
        o.addProperty("activity_id", num(str(p, "activity_id")));
        o.addProperty("style_no", str(tna, "STYLE_NO"));
        o.addProperty("fg_code", str(tna, "FG_CODE").isEmpty() ? str(tna, "DESIGN_CODE") : str(tna, "FG_CODE"));
        o.addProperty("activity_name", activity == null ? "" : str(activity, "ACTIVITY_NAME"));
        o.addProperty("commit_type", str(p, "commit_type"));
        o.addProperty("status_remarks", str(p, "status_remarks"));
        o.addProperty("parent_activity_status_id", num(str(p, "parent_activity_status_id")));
        o.addProperty("smt_tna_id", num(str(p, "tna_id")));
        o.addProperty("comments_type_icon", isFile ? "file" : "comment");
        o.addProperty("from_user_id", num(str(p, "from_user_id")));
        o.addProperty("from_user_name", from == null ? "" : str(from, "userName"));
        o.addProperty("from_user_image_src", from == null || str(from, "userImage").isEmpty() ? "" : c.baseUrl() + "/" + str(from, "userImage"));
        o.addProperty("to_user_id", num(str(p, "to_user_id")));
        o.addProperty("to_user_name", to == null ? "" : str(to, "userName"));
        o.addProperty("to_user_image_src", to == null || str(to, "userImage").isEmpty() ? "" : c.baseUrl() + "/" + str(to, "userImage"));
        o.addProperty("approval_status", str(p, "approval_status"));
        o.addProperty("status_date", date(p, "STATUS_DATE", "STATUS_IN_DAYS"));
        o.addProperty("download_image_src", isFile ? c.baseUrl() + "/" + FG_POST_FILES + "/" + str(p, "row_id") + "/" + str(p, "file_name") : "");
        o.addProperty("comment_image_src", str(p, "file_name"));
        return o;
    }

    /**
     * SaveFgChatPostData (commit type C) and UploadFile (F, with file_name and base64 file_data):
     * body {"new_post_dt":[{tna_id, tna_activity_id, activity_id, status_remark, to_user_id,
     * response_id, user_id[, file_name, file_data]}]}: each becomes a post of the feed.
     */
    static Reply saveFgPost(Call c, Store s, String commitType) {
        JsonArray posts;
        try {
            JsonElement body = JsonParser.parseString(c.bodyText());
            posts = body.isJsonObject() && body.getAsJsonObject().has("new_post_dt")
                    ? body.getAsJsonObject().getAsJsonArray("new_post_dt") : null;
        } catch (RuntimeException e) {
            posts = null;
        }
        if (posts == null || posts.size() == 0) {
            return Reply.json(row("STATUS", "0"));
        }
        List<JsonObject> added = new ArrayList<>();
        for (JsonElement e : posts) {
            JsonObject p = e.getAsJsonObject();
            JsonObject activity = activityOf(s, str(p, "tna_id"), str(p, "tna_activity_id"));
            boolean isFile = commitType.equals("F");
            byte[] data = null;
            try {
                data = isFile ? Base64.getMimeDecoder().decode(str(p, "file_data")) : null;
            } catch (IllegalArgumentException ignored) {
                // not base64: refused below
            }
            if (tnaOf(s, str(p, "tna_id"), str(p, "user_id")) == null || activity == null
                    || (!isFile && str(p, "status_remark").isEmpty())
                    || (isFile && (data == null || data.length == 0 || baseName(str(p, "file_name")).isEmpty()))) {
                return Reply.json(row("STATUS", "0"));
            }
            JsonObject post = row("tna_id", str(p, "tna_id"), "tna_activity_id", str(p, "tna_activity_id"),
                    "activity_id", str(activity, "ACTIVITY_ID"), "commit_type", commitType, "status_remarks", str(p, "status_remark"),
                    "parent_activity_status_id", str(p, "response_id").isEmpty() ? "0" : str(p, "response_id"),
                    "from_user_id", str(p, "user_id"), "to_user_id", str(p, "to_user_id"), "approval_status", "",
                    "STATUS_DATE", day(0), "file_name", isFile ? baseName(str(p, "file_name")) : "");
            if (isFile) {
                post.addProperty("file_data", Base64.getEncoder().encodeToString(data));
                post.addProperty("TYPE", "application/octet-stream");
            }
            added.add(post);
        }
        int next = 0;
        for (JsonElement e : s.table("sample_fg_posts")) {
            next = Math.max(next, num(str(e.getAsJsonObject(), "row_id")));
        }
        for (JsonObject post : added) {
            post.addProperty("row_id", String.valueOf(++next));
            s.add("sample_fg_posts", post);
        }
        return Reply.json(row("STATUS", "1", "ROW_ID", String.valueOf(next)));
    }

    // ---------------------------------------------------------------- MIS dashboard

    private static boolean hasMis(JsonObject account) {
        if (account == null || !account.has("featureCodes")) {
            return false;
        }
        for (JsonElement f : account.getAsJsonArray("featureCodes")) {
            if (f.getAsString().toUpperCase(Locale.ROOT).contains("MIS")) {
                return true;
            }
        }
        return false;
    }

    private static boolean forRole(JsonObject menu, String role) {
        for (JsonElement r : menu.getAsJsonArray("ROLES")) {
            if (r.getAsString().equalsIgnoreCase(role)) {
                return true;
            }
        }
        return false;
    }

    /**
     * GetDashBoardMenu/{user}: the dashboards of the user's role (feature MIS). Menu_URL is a path
     * on HostAddress; with Use_URL "Y" the page is the full address in Link_URL.
     */
    static Reply dashboardMenu(Call c, Store s) {
        JsonObject account = s.account(c.arg(0));
        JsonArray reply = new JsonArray();
        if (!hasMis(account)) {
            return Reply.json(reply);
        }
        for (JsonElement e : s.table("sample_dashboard_menu")) {
            JsonObject m = e.getAsJsonObject();
            if (forRole(m, str(account, "userRole"))) {
                String path = DASHBOARD + "/" + str(m, "PAGE") + "?user_id=" + c.arg(0);
                boolean link = str(m, "Use_URL").equals("Y");
                reply.add(row("Menu_Heading", str(m, "Menu_Heading"), "Menu_Color", str(m, "Menu_Color"),
                        "Menu_URL", link ? "" : path, "Link_URL", link ? c.baseUrl() + "/" + path : "", "Use_URL", str(m, "Use_URL")));
            }
        }
        return Reply.json(reply);
    }

    /** MIS/Dashboard/{page}?user_id=: the page, computed from the sample rows, the FG posts and the posted files. */
    static Reply dashboardPage(Call c, Store s) {
        JsonObject account = s.account(c.query("user_id"));
        JsonObject menu = s.first("sample_dashboard_menu", "PAGE", c.arg(0));
        if (!hasMis(account) || menu == null || !forRole(menu, str(account, "userRole"))) {
            return Reply.html(403, "<html><body><h1>No such dashboard</h1></body></html>");
        }
        String user = c.query("user_id");
        StringBuilder html = new StringBuilder("<html><head><title>").append(esc(str(menu, "Menu_Heading")))
                .append("</title></head><body><h1>").append(esc(str(menu, "Menu_Heading"))).append("</h1><p>")
                .append(esc(str(account, "userName"))).append("</p><table>");
        if (c.arg(0).equals("SampleStatus")) {
            html.append("<tr><th>Activity</th><th>Pending</th><th>Approved</th></tr>");
            String side = side(str(account, "userRole"));
            for (JsonElement e : s.table("sample_activities")) {
                JsonObject a = e.getAsJsonObject();
                int pending = 0, approved = 0;
                for (JsonObject r : allRowsOf(s, str(account, "userRole"), user)) {
                    if (str(r, "ACTIVITY_ID").equals(str(a, "ACTIVITY_ID"))) {
                        if (str(r, side + "STATUS").equalsIgnoreCase("Approved")) {
                            approved++;
                        } else {
                            pending++;
                        }
                    }
                }
                if (pending + approved > 0) {
                    html.append("<tr><td>").append(esc(str(a, "ACTIVITY_NAME"))).append("</td><td>").append(pending)
                            .append("</td><td>").append(approved).append("</td></tr>");
                }
            }
        } else if (c.arg(0).equals("FgPosts")) {
            html.append("<tr><th>FG code</th><th>Posts</th></tr>");
            for (JsonElement e : s.table("profiles")) {
                JsonObject p = e.getAsJsonObject();
                if (tnaOf(s, str(p, "TNA_ID"), user) != null) {
                    html.append("<tr><td>").append(esc(str(p, "STYLE_NO") + " / " + str(p, "FG_CODE"))).append("</td><td>")
                            .append(s.find("sample_fg_posts", "tna_id", str(p, "TNA_ID")).size()).append("</td></tr>");
                }
            }
        } else {
            html.append("<tr><th>File</th><th>Code</th><th>Activity</th><th>Date</th></tr>");
            for (JsonObject f : s.find("sample_repository_files", "USER_ID", user)) {
                html.append("<tr><td>").append(esc(str(f, "FILE_NAME"))).append("</td><td>").append(esc(str(f, "CODE")))
                        .append("</td><td>").append(esc(str(f, "ACTIVITY_NAME"))).append("</td><td>")
                        .append(esc(str(f, "UPLOAD_DATE"))).append("</td></tr>");
            }
        }
        return Reply.html(200, html.append("</table></body></html>").toString());
    }

    private static String esc(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
