// Stand-in for the app's company server (not reachable here): the calls of the brand screens (web API
// paths Brand/ and PDTAStatusReport/): the brand T&A calendar and its completion, the CTS tracker, the
// PDTA status report and its filter, the costing list, its filter and the costing stages.
package com.apps.rdpl_apps_arvind.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static com.apps.rdpl_apps_arvind.stubserver.Store.row;
import static com.apps.rdpl_apps_arvind.stubserver.Store.str;

/**
 * Data: brand_masters.json (brands, sub-brands, categories, kids wear, category types, core/fashion,
 * genders, costing levels, vendors, mills, PDTA activities), brand_calendar_filters.json (saved
 * calendar filter per user), brand_tna.json (calendar activities with DONE of TOTAL), brand_designs.json,
 * brand_pdta.json (status of each design per PDTA activity), brand_costing_rows.json (the rows of a
 * costing stage), brand_costing.json (saved and frozen stages), brand_costing_reasons.json; saved
 * report/costing filters go to table brand_filters.
 */
final class BrandCalls {
    static final String BRAND = "Brand/";
    static final String PDTA = "PDTAStatusReport/";
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.US);
    /** Costing stages: the key of getCostingEditScreenData and the costingType of the saves. */
    private static final String[][] STAGES = {{"target", "TARGETCOSTING"}, {"indicative", "INDICATIVECOSTING"},
            {"preroadshow", "PRECOSTING"}, {"postroadshow", "POSTCOSTING"}, {"po", "POCOSTING"}};
    /** Costing filter groups in the order Filter_cs_activity reads them by position. */
    private static final String[][] CS_GROUPS = {{"SEASON", "Season"}, {"BRAND", "Brand"}, {"SUBBRAND", "Sub Brand"},
            {"GENDER", "Gender"}, {"CATEGORY", "Category"}, {"COSTLIST", "Costing Level"}, {"DESIGN", "Design Code"},
            {"FGCODE", "FG Code"}, {"PIPELINE", "Pipeline"}, {"VENDOR", "Vendor"}, {"MILL", "Mill"}};
    /** PDTA report filter groups (Filter_brand_activity keys them by caption). */
    private static final String[][] PRM_GROUPS = {{"SUBBRAND", "Sub-Brand"}, {"ACTIVITY", "Activity Name"},
            {"PIPELINE", "Fashion/Core"}, {"VENDOR", "FG Vendor"}, {"DESIGN", "Design code"}};

    private BrandCalls() {
    }

    /** Adds this area's calls: r.service(name, handler), r.api(path, handler), r.web(path, handler). */
    static void register(Routes r) {
        r.api(BRAND + "GetdropDownData", BrandCalls::getDropDownData);
        r.api(BRAND + "CalendarView", BrandCalls::calendarView);
        r.api(BRAND + "update_PLM_Manual_Activity", BrandCalls::updateManualActivity);
        r.api(BRAND + "CTSTracker", BrandCalls::ctsTracker);
        r.api(BRAND + "Get_IDS_Info1", BrandCalls::getIdsInfo);
        r.api(BRAND + "Get_FilterData", BrandCalls::getCtsFilterData);
        r.api(PDTA + "GetPDTAStatusRecord", BrandCalls::getPdtaStatusRecord);
        r.api(PDTA + "getPATADetailReportCategory", BrandCalls::getPdtaCategories);
        r.api(PDTA + "getDetailsPDRecordCategory", BrandCalls::getPdtaDesigns);
        r.api(PDTA + "GetFilterListData", BrandCalls::getReportFilterList);
        r.api(PDTA + "SaveFilterData", BrandCalls::saveReportFilter);
        r.api(BRAND + "GetCSFilterListData", BrandCalls::getCostingFilterList);
        r.api(BRAND + "SaveCSFilterData", BrandCalls::saveCostingFilter);
        r.api(BRAND + "GetCostingData", BrandCalls::getCostingData);
        r.api(BRAND + "getCostingEditScreenData", BrandCalls::getCostingEditScreenData);
        r.api(BRAND + "SaveCostingData", (c, s) -> saveStage(c, s, false));
        r.api(BRAND + "FreezeCostingData", (c, s) -> saveStage(c, s, true));
    }

    // ------------------------------------------------------------------------------------ helpers

    private static JsonArray master(Store s, String key) {
        JsonElement e = s.object("brand_masters").get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static JsonObject masterRow(Store s, String key, String field, String value) {
        for (JsonElement e : master(s, key)) {
            if (str(e.getAsJsonObject(), field).equalsIgnoreCase(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A field of the master row whose idField is id, or "". */
    private static String masterField(Store s, String key, String idField, String id, String field) {
        JsonObject m = masterRow(s, key, idField, id);
        return m == null ? "" : str(m, field);
    }

    /** The client of a brand user, or "" for an unknown user. */
    private static String clientOf(Store s, String userId) {
        JsonObject a = s.account(userId);
        return a == null ? "" : str(a, "clientId");
    }

    /** The ids of the brands of the user's client. */
    private static Set<String> brandsOf(Store s, String userId) {
        Set<String> ids = new LinkedHashSet<>();
        String client = clientOf(s, userId);
        for (JsonElement e : master(s, "Brand")) {
            if (!client.isEmpty() && str(e.getAsJsonObject(), "CLIENT_ID").equals(client)) {
                ids.add(str(e.getAsJsonObject(), "BRAND_ID"));
            }
        }
        return ids;
    }

    /** The season the user works in now: the first of the client's DSY seasons with STATUS 1. */
    private static String currentSeason(Store s, String userId) {
        for (JsonObject season : s.find("seasons", "CLIENT_ID", clientOf(s, userId))) {
            if (str(season, "TYPE").equalsIgnoreCase("DSY") && str(season, "STATUS").equals("1")) {
                return str(season, "SEASON_ID");
            }
        }
        return "";
    }

    /** A JSON string literal: what a Call&lt;String&gt; of Retrofit's Gson converter reads. */
    private static Reply string(String text) {
        return Reply.json(new JsonPrimitive(text));
    }

    private static JsonArray strings(JsonObject filter, String key, String field) {
        JsonArray values = new JsonArray();
        JsonElement e = filter.get(key);
        if (e != null && e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) {
                if (item.isJsonObject()) {
                    values.add(str(item.getAsJsonObject(), field));
                }
            }
        }
        return values;
    }

    /** True when the filter has no such key, or when value is among the field values under it. */
    private static boolean allows(JsonObject filter, String key, String field, String value) {
        if (!filter.has(key)) {
            return true;
        }
        for (JsonElement v : strings(filter, key, field)) {
            if (v.getAsString().equalsIgnoreCase(value)) {
                return true;
            }
        }
        return false;
    }

    private static float number(String text) {
        try {
            return text.isEmpty() ? 0f : Float.parseFloat(text);
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    private static LocalDate day(String text) {
        try {
            return LocalDate.parse(text, DAY);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    // ------------------------------------------------------------------------------ T&A calendar

    /** Percent done of a calendar activity as float text, e.g. "40.0". */
    private static String percent(JsonObject tna) {
        float total = number(str(tna, "TOTAL"));
        return String.format(Locale.US, "%.1f", total == 0 ? 0f : number(str(tna, "DONE")) * 100f / total);
    }

    /**
     * GetdropDownData?userID=: the calendar filter lists of the user's client (seasons, brands,
     * sub-brands, categories, kids wear, category types, core/fashion) and under Id the user's saved
     * filter.
     */
    static Reply getDropDownData(Call c, Store s) {
        String user = c.query("userID");
        Set<String> brands = brandsOf(s, user);
        JsonObject reply = new JsonObject();
        JsonArray seasons = new JsonArray();
        for (JsonObject season : s.find("seasons", "CLIENT_ID", clientOf(s, user))) {
            if (str(season, "TYPE").equalsIgnoreCase("DSY")) {
                seasons.add(row("SEASON_ID", str(season, "SEASON_ID"), "SEASON_CODE", str(season, "SEASON_CODE"),
                        "SEASON_NAME", str(season, "SEASON_NAME")));
            }
        }
        JsonArray brandRows = new JsonArray();
        JsonArray subRows = new JsonArray();
        for (JsonElement e : master(s, "Brand")) {
            JsonObject b = e.getAsJsonObject();
            if (brands.contains(str(b, "BRAND_ID"))) {
                brandRows.add(row("BRAND_ID", str(b, "BRAND_ID"), "BRAND_NAME", str(b, "BRAND_NAME")));
            }
        }
        for (JsonElement e : master(s, "Sub_Brand")) {
            JsonObject sb = e.getAsJsonObject();
            if (brands.contains(str(sb, "BRAND_ID"))) {
                subRows.add(row("SUBBRAND_ID", str(sb, "SUBBRAND_ID"), "SUBBRAND_NAME", str(sb, "SUBBRAND_NAME"),
                        "BRAND_ID", str(sb, "BRAND_ID")));
            }
        }
        JsonArray categories = new JsonArray();
        JsonArray kids = new JsonArray();
        JsonArray types = new JsonArray();
        JsonArray ids = new JsonArray();
        if (!brands.isEmpty()) {
            for (JsonElement e : master(s, "Category")) {
                categories.add(row("CATEGORY_ID", str(e.getAsJsonObject(), "CATEGORY_ID"),
                        "CATEGORY_NAME", str(e.getAsJsonObject(), "CATEGORY_NAME")));
            }
            for (JsonElement e : master(s, "Kids_Wear")) {
                kids.add(row("KIDSWEAR_ID", str(e.getAsJsonObject(), "KIDSWEAR_ID"),
                        "AGE_GROUP", str(e.getAsJsonObject(), "AGE_GROUP")));
            }
            for (JsonElement e : master(s, "Category_Type")) {
                types.add(row("FIXED_VALUE_ID", str(e.getAsJsonObject(), "FIXED_VALUE_ID"),
                        "FIXED_VALUE_NAME", str(e.getAsJsonObject(), "FIXED_VALUE_NAME")));
            }
            for (JsonObject saved : s.find("brand_calendar_filters", "USER_ID", user)) {
                JsonObject id = saved.deepCopy();
                id.remove("USER_ID");
                ids.add(id);
            }
        }
        reply.add("Season", seasons);
        reply.add("Brand", brandRows);
        reply.add("Category", categories);
        reply.add("Sub_Brand", subRows);
        reply.add("Core_Fashion", brands.isEmpty() ? new JsonArray() : master(s, "Core_Fashion").deepCopy());
        reply.add("Id", ids);
        reply.add("Kids_Wear", kids);
        reply.add("Category_Type", types);
        return Reply.json(reply);
    }

    private static JsonObject calendarRow(JsonObject tna) {
        return row("plm_tna_id", str(tna, "plm_tna_id"), "plm_tna_activity_id", str(tna, "plm_tna_activity_id"),
                "PLM_ACTIVITY_NAME", str(tna, "PLM_ACTIVITY_NAME"), "RESP_USER_NAME1", str(tna, "RESP_USER_NAME1"),
                "RESPONSIBLE_ROLE_NAME", str(tna, "RESPONSIBLE_ROLE_NAME"), "PLM_START_DATE", str(tna, "PLM_START_DATE"),
                "PLM_END_DATE", str(tna, "PLM_END_DATE"), "PER", percent(tna), "TOTAL", str(tna, "TOTAL"),
                "WORK_FLOW", str(tna, "WORK_FLOW"), "plm_activity_status", str(tna, "plm_activity_status"),
                "MANUAL_PROCESS", str(tna, "MANUAL_PROCESS"));
    }

    /**
     * CalendarView?user_id=&season_id=&brand_id=&cat_id=&sub_id=&kids_wear_id=&categ_type_id=&cor_fash=:
     * the activities of the user's brands that match every id sent (an id left out matches all).
     */
    static Reply calendarView(Call c, Store s) {
        Set<String> brands = brandsOf(s, c.query("user_id"));
        String[][] match = {{"season_id", "SEASON_ID"}, {"brand_id", "BRAND_ID"}, {"cat_id", "CATEGORY_ID"},
                {"sub_id", "SUBBRAND_ID"}, {"kids_wear_id", "KIDS_WEAR_ID"}, {"categ_type_id", "KWD_CATEG_TYPE_ID"},
                {"cor_fash", "COREFASHION"}};
        JsonArray reply = new JsonArray();
        for (JsonElement e : s.table("brand_tna")) {
            JsonObject tna = e.getAsJsonObject();
            boolean ok = brands.contains(str(tna, "BRAND_ID"));
            for (String[] m : match) {
                if (c.query.containsKey(m[0]) && !str(tna, m[1]).equalsIgnoreCase(c.query(m[0]))) {
                    ok = false;
                }
            }
            if (ok) {
                reply.add(calendarRow(tna));
            }
        }
        return Reply.json(reply);
    }

    /**
     * update_PLM_Manual_Activity?userID=&tna_act_id=&all_category=&update_by_version=: completes a manual
     * activity; all_category "1" completes the same activity in every category and kids wear of its
     * season, sub-brand and core/fashion. 404 for an unknown or not manual activity.
     */
    static Reply updateManualActivity(Call c, Store s) {
        String user = c.query("userID");
        JsonObject act = s.first("brand_tna", "plm_tna_activity_id", c.query("tna_act_id"));
        if (act == null || !brandsOf(s, user).contains(str(act, "BRAND_ID"))
                || !str(act, "WORK_FLOW").equalsIgnoreCase("Manual")) {
            return Reply.text(404, "No manual activity " + c.query("tna_act_id"));
        }
        List<JsonObject> done = new ArrayList<>();
        if (c.query("all_category").equals("1")) {
            for (JsonElement e : s.table("brand_tna")) {
                JsonObject t = e.getAsJsonObject();
                if (str(t, "SEASON_ID").equals(str(act, "SEASON_ID")) && str(t, "SUBBRAND_ID").equals(str(act, "SUBBRAND_ID"))
                        && str(t, "COREFASHION").equalsIgnoreCase(str(act, "COREFASHION"))
                        && str(t, "PLM_ACTIVITY_NAME").equalsIgnoreCase(str(act, "PLM_ACTIVITY_NAME"))) {
                    done.add(t);
                }
            }
        } else {
            done.add(act);
        }
        for (JsonObject t : done) {
            t.addProperty("plm_activity_status", "C");
            t.addProperty("DONE", str(t, "TOTAL"));
            t.addProperty("COMPLETED_BY", user);
            t.addProperty("COMPLETED_ON", CoreCalls.serverDate());
            t.addProperty("UPDATE_VERSION", c.query("update_by_version"));
        }
        return Reply.json(row("STATUS", "1"));
    }

    // -------------------------------------------------------------------------------- CTS tracker

    /** The level of a CTSTracker call: the master list whose codes it shows and the field of a T&A row. */
    private static String[] level(String type) {
        switch (type.toLowerCase(Locale.ROOT)) {
            case "brand":
                return new String[]{"Brand", "BRAND_ID", "BRAND_CODE", "BRAND_ID"};
            case "subbrand":
                return new String[]{"Sub_Brand", "SUBBRAND_ID", "SUBBRAND_CODE", "SUBBRAND_ID"};
            case "category":
                return new String[]{"Category", "CATEGORY_ID", "CATEGORY_CODE", "CATEGORY_ID"};
            case "kidswear":
                return new String[]{"Kids_Wear", "KIDSWEAR_ID", "KIDSWEAR_CODE", "KIDS_WEAR_ID"};
            case "kids_wear_category_type":
                return new String[]{"Category_Type", "FIXED_VALUE_ID", "FIXED_VALUE_CODE", "KWD_CATEG_TYPE_ID"};
            case "core/fashion":
                return new String[]{null, null, null, "COREFASHION"};
            default:
                return null;
        }
    }

    /** The id of a code in a master list; "0" for "0" or "" (not chosen), null when unknown. */
    private static String idOf(Store s, String key, String idField, String codeField, String code) {
        if (code.isEmpty() || code.equals("0")) {
            return "0";
        }
        JsonObject m = masterRow(s, key, codeField, code);
        return m == null ? null : str(m, idField);
    }

    /**
     * CTSTracker?userID=&sessionID=&type=&brandID=&subbrandID=&categoryID=&kidsWearId=&call_from=: for
     * each code of the level below the codes sent, one row per activity: latest plan date, days of
     * delay, and "percent done#activities still open" (-999 when none is open). The season is the
     * user's current one when sessionID is empty.
     */
    static Reply ctsTracker(Call c, Store s) {
        String user = c.query("userID");
        String season = c.query("sessionID").isEmpty() ? currentSeason(s, user) : c.query("sessionID");
        String[] level = level(c.query("type"));
        String brand = idOf(s, "Brand", "BRAND_ID", "BRAND_CODE", c.query("brandID"));
        String sub = idOf(s, "Sub_Brand", "SUBBRAND_ID", "SUBBRAND_CODE", c.query("subbrandID"));
        String cat = idOf(s, "Category", "CATEGORY_ID", "CATEGORY_CODE", c.query("categoryID"));
        String kids = idOf(s, "Kids_Wear", "KIDSWEAR_ID", "KIDSWEAR_CODE", c.query("kidsWearId"));
        JsonArray reply = new JsonArray();
        if (level == null || brand == null || sub == null || cat == null || kids == null) {
            return Reply.json(reply);
        }
        Set<String> brands = brandsOf(s, user);
        Map<String, Map<String, List<JsonObject>>> groups = new LinkedHashMap<>();
        for (JsonElement e : s.table("brand_tna")) {
            JsonObject t = e.getAsJsonObject();
            if (!brands.contains(str(t, "BRAND_ID")) || !str(t, "SEASON_ID").equals(season)
                    || (!brand.equals("0") && !str(t, "BRAND_ID").equals(brand))
                    || (!sub.equals("0") && !str(t, "SUBBRAND_ID").equals(sub))
                    || (!cat.equals("0") && !str(t, "CATEGORY_ID").equals(cat))
                    || (!kids.equals("0") && !str(t, "KIDS_WEAR_ID").equals(kids))
                    || str(t, level[3]).equals("0")) {
                continue;
            }
            String code = level[0] == null ? str(t, level[3]) : masterField(s, level[0], level[1], str(t, level[3]), level[2]);
            groups.computeIfAbsent(code, k -> new LinkedHashMap<>())
                    .computeIfAbsent(str(t, "PLM_ACTIVITY_NAME"), k -> new ArrayList<>()).add(t);
        }
        LocalDate today = LocalDate.now();
        for (Map.Entry<String, Map<String, List<JsonObject>>> g : groups.entrySet()) {
            for (List<JsonObject> acts : g.getValue().values()) {
                float done = 0, total = 0;
                int open = 0;
                LocalDate plan = null;
                for (JsonObject t : acts) {
                    done += number(str(t, "DONE"));
                    total += number(str(t, "TOTAL"));
                    LocalDate end = day(str(t, "PLM_END_DATE"));
                    if (!str(t, "plm_activity_status").equalsIgnoreCase("C")) {
                        open++;
                    }
                    if (end != null && (plan == null || end.isAfter(plan))) {
                        plan = end;
                    }
                }
                long delay = open > 0 && plan != null && plan.isBefore(today) ? ChronoUnit.DAYS.between(plan, today) : 0;
                JsonObject first = acts.get(0);
                JsonObject o = row("CODE", g.getKey(), "ACTIVITY_Name", str(first, "PLM_ACTIVITY_NAME"),
                        "ROLE_NAME", str(first, "RESPONSIBLE_ROLE_NAME"), "PLAN_DATE", plan == null ? "" : plan.format(DAY),
                        "DELAY_DAYS", String.valueOf(delay),
                        "PER", String.format(Locale.US, "%.1f", total == 0 ? 0f : done * 100f / total) + "#" + (open == 0 ? -999 : open));
                o.addProperty("PLM_SEQ_NO", (int) number(str(first, "PLM_SEQ_NO")));
                reply.add(o);
            }
        }
        return Reply.json(reply);
    }

    /**
     * Get_IDS_Info1?brandID=&subbrandID=&categoryID=&kidsWearCode=&kidsCategorytype=: the ids of the
     * codes the CTS tracker drilled through ("0" for a level not chosen); [] when a code is unknown.
     */
    static Reply getIdsInfo(Call c, Store s) {
        String brand = idOf(s, "Brand", "BRAND_ID", "BRAND_CODE", c.query("brandID"));
        String sub = idOf(s, "Sub_Brand", "SUBBRAND_ID", "SUBBRAND_CODE", c.query("subbrandID"));
        String cat = idOf(s, "Category", "CATEGORY_ID", "CATEGORY_CODE", c.query("categoryID"));
        String kids = idOf(s, "Kids_Wear", "KIDSWEAR_ID", "KIDSWEAR_CODE", c.query("kidsWearCode"));
        String type = idOf(s, "Category_Type", "FIXED_VALUE_ID", "FIXED_VALUE_CODE", c.query("kidsCategorytype"));
        JsonArray reply = new JsonArray();
        if (brand != null && sub != null && cat != null && kids != null && type != null && !brand.equals("0")) {
            reply.add(row("BRAND_ID", brand, "SUBBRAND_ID", sub, "CATEGORY_ID", cat, "KIDSWEAR_ID", kids,
                    "KIDSWEAR_CAT_TYPE", type));
        }
        return Reply.json(reply);
    }

    /** Get_FilterData?userID=: the CTS filter lists: the user's brands, their sub-brands, the roles of their activities. */
    static Reply getCtsFilterData(Call c, Store s) {
        Set<String> brands = brandsOf(s, c.query("userID"));
        JsonArray brandRows = new JsonArray();
        JsonArray subRows = new JsonArray();
        JsonArray roles = new JsonArray();
        for (JsonElement e : master(s, "Brand")) {
            JsonObject b = e.getAsJsonObject();
            if (brands.contains(str(b, "BRAND_ID"))) {
                brandRows.add(row("BRAND_ID", str(b, "BRAND_ID"), "BRAND_NAME", str(b, "BRAND_NAME"), "STATUS", "1", "TYPE", "BRAND"));
            }
        }
        for (JsonElement e : master(s, "Sub_Brand")) {
            JsonObject sb = e.getAsJsonObject();
            if (brands.contains(str(sb, "BRAND_ID"))) {
                subRows.add(row("TYPE", "SUBBRAND", "SUBBRAND_ID", str(sb, "SUBBRAND_ID"),
                        "SUBBRAND_NAME", str(sb, "SUBBRAND_NAME"), "STATUS", "1", "BRAND_ID", str(sb, "BRAND_ID")));
            }
        }
        Set<String> names = new LinkedHashSet<>();
        for (JsonElement e : s.table("brand_tna")) {
            if (brands.contains(str(e.getAsJsonObject(), "BRAND_ID"))) {
                names.add(str(e.getAsJsonObject(), "RESPONSIBLE_ROLE_NAME"));
            }
        }
        int id = 1;
        for (String name : names) {
            JsonObject role = row("TYPE", "ROLE", "Role_Name", name);
            role.addProperty("ROLE_ID", id++);
            role.addProperty("STATUS", 1);
            roles.add(role);
        }
        JsonObject reply = new JsonObject();
        reply.add("Brand", brandRows);
        reply.add("Sub-Brand", subRows);
        reply.add("Role", roles);
        return Reply.json(reply);
    }

    // ------------------------------------------------------------------------ saved filters

    /** The saved filter object of a user and chart (PRM: PDTA report, CES: costing), {} when none. */
    private static JsonObject savedFilter(Store s, String user, String chart) {
        for (JsonObject f : s.find("brand_filters", "USER_ID", user)) {
            if (str(f, "CHART_CODE").equalsIgnoreCase(chart) && f.get("FILTER").isJsonObject()) {
                return f.getAsJsonObject("FILTER");
            }
        }
        return new JsonObject();
    }

    /** Stores the posted object as the user's filter of that chart ({} clears it); "Success" or an error text. */
    private static Reply saveFilter(Call c, Store s, String user, String chart) {
        JsonElement body;
        try {
            body = JsonParser.parseString(c.bodyText());
        } catch (RuntimeException e) {
            body = null;
        }
        if (s.account(user) == null || chart.isEmpty() || body == null || !body.isJsonObject()) {
            return Reply.json(new JsonPrimitive("Filter not saved"));
        }
        JsonObject saved = null;
        for (JsonObject f : s.find("brand_filters", "USER_ID", user)) {
            if (str(f, "CHART_CODE").equalsIgnoreCase(chart)) {
                saved = f;
            }
        }
        if (saved == null) {
            saved = row("USER_ID", user, "CHART_CODE", chart.toUpperCase(Locale.ROOT));
            s.add("brand_filters", saved);
        }
        saved.add("FILTER", body);
        saved.addProperty("SAVED_ON", CoreCalls.serverDate());
        return string("Success");
    }

    private static JsonObject filterItem(String type, String id, String name, String code, boolean on) {
        return row("type", type, "type_id", id, "type_name", name, "type_code", code, "status", on ? "1" : "0", "is_active", "1");
    }

    private static JsonObject filterGroups(String[][] groups, JsonArray items) {
        JsonArray types = new JsonArray();
        for (String[] g : groups) {
            types.add(row("type", g[0], "type_caption", g[1]));
        }
        JsonObject reply = new JsonObject();
        reply.add("Filter_Type", types);
        reply.add("Filter_Data", items);
        return reply;
    }

    /** The designs of the user's brands. */
    private static List<JsonObject> designsOf(Store s, String user) {
        Set<String> brands = brandsOf(s, user);
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.table("brand_designs")) {
            if (brands.contains(str(e.getAsJsonObject(), "BRAND_ID"))) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    // ---------------------------------------------------------------------------- PDTA report

    /** The user's designs that the saved PRM filter lets through. */
    private static List<JsonObject> reportDesigns(Store s, String user) {
        JsonObject f = savedFilter(s, user, "PRM");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject d : designsOf(s, user)) {
            if (allows(f, "SubBrand", "subbrand_id", str(d, "SUBBRAND_ID")) && allows(f, "Pipeline", "fashion_name", str(d, "PIPELINE"))
                    && allows(f, "Vendor", "vendor_id", str(d, "VENDOR_ID")) && allows(f, "Design_Code", "design_code", str(d, "DESIGN_CODE"))) {
                list.add(d);
            }
        }
        return list;
    }

    /** The PDTA rows (design × activity) of the filtered designs, of the activities the filter allows. */
    private static List<JsonObject> reportRows(Store s, String user) {
        JsonObject f = savedFilter(s, user, "PRM");
        Set<String> codes = new LinkedHashSet<>();
        for (JsonObject d : reportDesigns(s, user)) {
            codes.add(str(d, "DESIGN_CODE"));
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : s.table("brand_pdta")) {
            JsonObject p = e.getAsJsonObject();
            if (codes.contains(str(p, "DESIGN_CODE")) && allows(f, "Activity_name", "activity_id", str(p, "ACTIVITY_ID"))) {
                rows.add(p);
            }
        }
        return rows;
    }

    private static String share(int count, int total) {
        return String.valueOf(total == 0 ? 0 : Math.round(count * 100f / total));
    }

    /**
     * GetPDTAStatusRecord?USER_ID=: per PDTA activity the number of options in each status and its
     * whole percent, and the number of options; both under the user's saved PRM filter.
     */
    static Reply getPdtaStatusRecord(Call c, Store s) {
        String user = c.query("USER_ID");
        List<JsonObject> rows = reportRows(s, user);
        JsonArray records = new JsonArray();
        for (JsonElement e : master(s, "PDTA_Activity")) {
            JsonObject a = e.getAsJsonObject();
            Map<String, Integer> counts = new LinkedHashMap<>();
            int total = 0;
            for (JsonObject p : rows) {
                if (str(p, "ACTIVITY_ID").equals(str(a, "ACTIVITY_ID"))) {
                    counts.merge(str(p, "STATUS").toUpperCase(Locale.ROOT), 1, Integer::sum);
                    total++;
                }
            }
            if (total == 0) {
                continue;
            }
            int pending = counts.getOrDefault("P", 0), submitted = counts.getOrDefault("S", 0),
                    completed = counts.getOrDefault("C", 0), rejected = counts.getOrDefault("R", 0),
                    approved = counts.getOrDefault("A", 0);
            records.add(row("activity_id", str(a, "ACTIVITY_ID"), "activity_name", str(a, "ACTIVITY_NAME"),
                    "Total", String.valueOf(total), "Pending", String.valueOf(pending), "Submitted", String.valueOf(submitted),
                    "Completed", String.valueOf(completed), "Rejected", String.valueOf(rejected), "Approved", String.valueOf(approved),
                    "pendingpercant", share(pending, total), "submittedpercant", share(submitted, total),
                    "completedpercant", share(completed, total), "rejectedpercant", share(rejected, total),
                    "approvedpercant", share(approved, total)));
        }
        JsonArray options = new JsonArray();
        options.add(row("NO_of_Options", String.valueOf(reportDesigns(s, user).size())));
        JsonObject reply = new JsonObject();
        reply.add("PDTAStatusRecord", records);
        reply.add("PDTAOption", options);
        return Reply.json(reply);
    }

    private static JsonObject design(Store s, String code) {
        return s.first("brand_designs", "DESIGN_CODE", code);
    }

    /**
     * getPATADetailReportCategory?user_id=&activity_id=&type=: per category the number of the user's
     * (filtered) options whose activity is in status type (C, P, S or R).
     */
    static Reply getPdtaCategories(Call c, Store s) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonObject p : reportRows(s, c.query("user_id"))) {
            if (str(p, "ACTIVITY_ID").equals(c.query("activity_id")) && str(p, "STATUS").equalsIgnoreCase(c.query("type"))) {
                counts.merge(str(design(s, str(p, "DESIGN_CODE")), "CATEGORY_ID"), 1, Integer::sum);
            }
        }
        JsonArray reply = new JsonArray();
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            reply.add(row("TYPE", c.query("type").toUpperCase(Locale.ROOT),
                    "CATEGORY", masterField(s, "Category", "CATEGORY_ID", e.getKey(), "CATEGORY_NAME"),
                    "ACTIVITY_ID", c.query("activity_id"), "CATEGORY_ID", e.getKey(), "No", String.valueOf(e.getValue())));
        }
        return Reply.json(reply);
    }

    /** getDetailsPDRecordCategory?userId=&activity_id=&category_id=&type=: those options with style and target date. */
    static Reply getPdtaDesigns(Call c, Store s) {
        JsonArray reply = new JsonArray();
        for (JsonObject p : reportRows(s, c.query("userId"))) {
            JsonObject d = design(s, str(p, "DESIGN_CODE"));
            if (str(p, "ACTIVITY_ID").equals(c.query("activity_id")) && str(p, "STATUS").equalsIgnoreCase(c.query("type"))
                    && str(d, "CATEGORY_ID").equals(c.query("category_id"))) {
                reply.add(row("STYLE_NO", str(d, "STYLE_NO"), "DESIGN_CODE", str(d, "DESIGN_CODE"), "TARGET_DATE", str(p, "TARGET_DATE")));
            }
        }
        return Reply.json(reply);
    }

    /**
     * GetFilterListData?FilterType=FRM&chartCode=&userID=: the PDTA report filter groups (sub-brand,
     * activity, fashion/core, vendor, design) with the values of the user's options, status "1" where
     * the saved filter of that chart holds them.
     */
    static Reply getReportFilterList(Call c, Store s) {
        String user = c.query("userID");
        JsonArray items = new JsonArray();
        if (!c.query("FilterType").equalsIgnoreCase("FRM") || !c.query("chartCode").equalsIgnoreCase("PRM")) {
            return Reply.json(filterGroups(new String[0][], items));
        }
        JsonObject f = savedFilter(s, user, c.query("chartCode"));
        List<JsonObject> designs = designsOf(s, user);
        Set<String> subs = new LinkedHashSet<>(), pipes = new LinkedHashSet<>(), vendors = new LinkedHashSet<>();
        for (JsonObject d : designs) {
            subs.add(str(d, "SUBBRAND_ID"));
            pipes.add(str(d, "PIPELINE"));
            vendors.add(str(d, "VENDOR_ID"));
        }
        for (String id : subs) {
            items.add(filterItem("SUBBRAND", id, masterField(s, "Sub_Brand", "SUBBRAND_ID", id, "SUBBRAND_NAME"),
                    masterField(s, "Sub_Brand", "SUBBRAND_ID", id, "SUBBRAND_CODE"), f.has("SubBrand") && allows(f, "SubBrand", "subbrand_id", id)));
        }
        for (JsonElement e : master(s, "PDTA_Activity")) {
            String id = str(e.getAsJsonObject(), "ACTIVITY_ID");
            items.add(filterItem("ACTIVITY", id, str(e.getAsJsonObject(), "ACTIVITY_NAME"), id,
                    f.has("Activity_name") && allows(f, "Activity_name", "activity_id", id)));
        }
        for (String p : pipes) {
            items.add(filterItem("PIPELINE", p, p, p, f.has("Pipeline") && allows(f, "Pipeline", "fashion_name", p)));
        }
        for (String id : vendors) {
            items.add(filterItem("VENDOR", id, masterField(s, "Vendor", "VENDOR_ID", id, "VENDOR_NAME"),
                    masterField(s, "Vendor", "VENDOR_ID", id, "VENDOR_CODE"), f.has("Vendor") && allows(f, "Vendor", "vendor_id", id)));
        }
        for (JsonObject d : designs) {
            String code = str(d, "DESIGN_CODE");
            items.add(filterItem("DESIGN", code, code, str(d, "STYLE_NO"), f.has("Design_Code") && allows(f, "Design_Code", "design_code", code)));
        }
        return Reply.json(filterGroups(PRM_GROUPS, items));
    }

    /** SaveFilterData?userid=&chartcode=, body: the chosen values by group ({} clears). */
    static Reply saveReportFilter(Call c, Store s) {
        return saveFilter(c, s, c.query("userid"), c.query("chartcode"));
    }

    // ---------------------------------------------------------------------------------- costing

    /** The user's designs that the saved CES filter lets through. */
    private static List<JsonObject> costingDesigns(Store s, String user) {
        JsonObject f = savedFilter(s, user, "CES");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject d : designsOf(s, user)) {
            String sub = masterField(s, "Sub_Brand", "SUBBRAND_ID", str(d, "SUBBRAND_ID"), "SUBBRAND_CODE");
            if (allows(f, "Season", "season_id", str(d, "SEASON_ID")) && allows(f, "Brand", "brand_id", str(d, "BRAND_ID"))
                    && allows(f, "SubBrand", "subbrand_code", sub) && allows(f, "Gender", "gender_id", str(d, "GENDER_ID"))
                    && allows(f, "Category", "category_id", str(d, "CATEGORY_ID"))
                    && allows(f, "Costlist", "costing_level_id", str(d, "COSTING_LEVEL_ID"))
                    && allows(f, "Designelist", "design_code", str(d, "DESIGN_CODE")) && allows(f, "fglist", "fgcode", str(d, "FG_CODE"))
                    && allows(f, "Pipeline", "pipeline_name", str(d, "PIPELINE")) && allows(f, "Vendor", "vendor_id", str(d, "VENDOR_ID"))
                    && allows(f, "Mill", "mill_id", str(d, "MILL_ID"))) {
                list.add(d);
            }
        }
        return list;
    }

    /**
     * GetCSFilterListData?FilterType=&chartCode=CES&userID=: the eleven costing filter groups in their
     * fixed order with the values of the user's designs, status "1" where the saved CES filter holds them.
     */
    static Reply getCostingFilterList(Call c, Store s) {
        String user = c.query("userID");
        JsonArray items = new JsonArray();
        if (!c.query("chartCode").equalsIgnoreCase("CES")) {
            return Reply.json(filterGroups(new String[0][], items));
        }
        JsonObject f = savedFilter(s, user, "CES");
        List<JsonObject> designs = designsOf(s, user);
        // type, key of the saved filter, its field, design field, master list, master id field, name field, code field
        String[][] groups = {
                {"SEASON", "Season", "season_id", "SEASON_ID", null, "SEASON_ID", "SEASON_NAME", "SEASON_CODE"},
                {"BRAND", "Brand", "brand_id", "BRAND_ID", "Brand", "BRAND_ID", "BRAND_NAME", "BRAND_CODE"},
                {"SUBBRAND", "SubBrand", "subbrand_code", "SUBBRAND_ID", "Sub_Brand", "SUBBRAND_ID", "SUBBRAND_NAME", "SUBBRAND_CODE"},
                {"GENDER", "Gender", "gender_id", "GENDER_ID", "Gender", "GENDER_ID", "GENDER_NAME", "GENDER_CODE"},
                {"CATEGORY", "Category", "category_id", "CATEGORY_ID", "Category", "CATEGORY_ID", "CATEGORY_NAME", "CATEGORY_CODE"},
                {"COSTLIST", "Costlist", "costing_level_id", "COSTING_LEVEL_ID", "Costing_Level", "COSTING_LEVEL_ID",
                        "COSTING_LEVEL_NAME", "COSTING_LEVEL_CODE"},
                {"DESIGN", "Designelist", "design_code", "DESIGN_CODE", null, null, null, null},
                {"FGCODE", "fglist", "fgcode", "FG_CODE", null, null, null, null},
                {"PIPELINE", "Pipeline", "pipeline_name", "PIPELINE", null, null, null, null},
                {"VENDOR", "Vendor", "vendor_id", "VENDOR_ID", "Vendor", "VENDOR_ID", "VENDOR_NAME", "VENDOR_CODE"},
                {"MILL", "Mill", "mill_id", "MILL_ID", "Mill", "MILL_ID", "MILL_NAME", "MILL_CODE"}};
        for (String[] g : groups) {
            Set<String> values = new LinkedHashSet<>();
            for (JsonObject d : designs) {
                values.add(str(d, g[3]));
            }
            for (String v : values) {
                String name = v, code = v;
                if (g[0].equals("SEASON")) {
                    JsonObject season = s.first("seasons", "SEASON_ID", v);
                    name = season == null ? v : str(season, g[6]);
                    code = season == null ? v : str(season, g[7]);
                } else if (g[4] != null) {
                    name = masterField(s, g[4], g[5], v, g[6]);
                    code = masterField(s, g[4], g[5], v, g[7]);
                }
                String saved = g[2].endsWith("_code") ? code : v;
                items.add(filterItem(g[0], v, name, code, f.has(g[1]) && allows(f, g[1], g[2], saved)));
            }
        }
        return Reply.json(filterGroups(CS_GROUPS, items));
    }

    /** SaveCSFilterData?userID=&chartcode=CES, body: the chosen values by group ({} clears). */
    static Reply saveCostingFilter(Call c, Store s) {
        return saveFilter(c, s, c.query("userID"), c.query("chartcode"));
    }

    /**
     * GetCostingData?userID=&CALL_FROM=: the user's designs under the saved CES filter, or one row
     * {"Column1":"0"} when none is left.
     */
    static Reply getCostingData(Call c, Store s) {
        JsonArray reply = new JsonArray();
        for (JsonObject d : costingDesigns(s, c.query("userID"))) {
            reply.add(row("BRAND_CODE", masterField(s, "Brand", "BRAND_ID", str(d, "BRAND_ID"), "BRAND_CODE"),
                    "DIVISION_CODE", str(d, "DIVISION_CODE"),
                    "CATEGORY_CODE", masterField(s, "Category", "CATEGORY_ID", str(d, "CATEGORY_ID"), "CATEGORY_CODE"),
                    "DESIGN_CODE", str(d, "DESIGN_CODE"), "DESCRIPTION", str(d, "DESCRIPTION"), "COLOR", str(d, "COLOR"),
                    "MRP", str(d, "MRP")));
        }
        if (reply.size() == 0) {
            reply.add(row("Column1", "0"));
        }
        return Reply.json(reply);
    }

    /** The saved stage of a design (brand_costing.json), or null. */
    private static JsonObject savedStage(Store s, String design, String costingType) {
        for (JsonObject st : s.find("brand_costing", "DESIGN_CODE", design)) {
            if (str(st, "COSTING_TYPE").equalsIgnoreCase(costingType)) {
                return st;
            }
        }
        return null;
    }

    /**
     * getCostingEditScreenData?userID=&design_code=: the five stages as rows {Name, Value, Caption}
     * (brand_costing_rows.json: the rows before MRP, the costing rows, IS_FREEZE_YN last; post-roadshow
     * also the reason ids, before IS_FREEZE_YN), valued from what was saved (empty when a stage was never saved); and the
     * seven reason lists.
     */
    static Reply getCostingEditScreenData(Call c, Store s) {
        JsonObject d = design(s, c.query("design_code"));
        if (d == null || !brandsOf(s, c.query("userID")).contains(str(d, "BRAND_ID"))) {
            return Reply.text(404, "No design " + c.query("design_code"));
        }
        JsonObject template = s.object("brand_costing_rows");
        JsonObject reply = new JsonObject();
        for (String[] stage : STAGES) {
            JsonObject saved = savedStage(s, str(d, "DESIGN_CODE"), stage[1]);
            JsonObject values = saved == null ? new JsonObject() : saved.getAsJsonObject("VALUES");
            JsonArray rows = new JsonArray();
            List<JsonElement> names = new ArrayList<>();
            template.getAsJsonArray("rows").forEach(names::add);
            if (stage[0].equals("postroadshow")) {
                int i = names.size() - 1;
                for (JsonElement reason : template.getAsJsonArray("postReasons")) {
                    names.add(i++, reason);
                }
            }
            for (JsonElement e : names) {
                JsonObject t = e.getAsJsonObject();
                String name = str(t, "Name");
                String value;
                if (name.equalsIgnoreCase("DESIGN_CODE")) {
                    value = str(d, "DESIGN_CODE");
                } else if (name.equalsIgnoreCase("SEASON_CODE")) {
                    JsonObject season = s.first("seasons", "SEASON_ID", str(d, "SEASON_ID"));
                    value = season == null ? "" : str(season, "SEASON_CODE");
                } else if (name.equalsIgnoreCase("IS_FREEZE_YN")) {
                    value = saved != null && str(saved, "FROZEN").equals("true") ? "true" : "false";
                } else if (name.equalsIgnoreCase("CHANGED_BY")) {
                    value = saved == null ? "" : str(saved, "CHANGED_BY");
                } else if (name.equalsIgnoreCase("CHANGED_ON")) {
                    value = saved == null ? "" : str(saved, "CHANGED_ON");
                } else {
                    value = str(values, name.toLowerCase(Locale.ROOT));
                }
                rows.add(row("Name", name, "Value", value, "Caption", str(t, "Caption")));
            }
            reply.add(stage[0], rows);
        }
        JsonObject reasons = s.object("brand_costing_reasons");
        for (String list : new String[]{"Fabric_Price", "Act_Consumption", "Trim_Cost", "CM_Cost", "Embroidery_Cost",
                "Print_Cost", "Wash_Cost"}) {
            reply.add(list, reasons.has(list) ? reasons.get(list).deepCopy() : new JsonArray());
        }
        return Reply.json(reply);
    }

    /**
     * SaveCostingData / FreezeCostingData ?userID=&costingType=&design_code=&update_by_version=, body
     * {lower-case row name: value}: stores the stage's values (freeze also freezes it). Answers the
     * JSON string "Success", or why not (unknown design or stage, stage frozen).
     */
    private static Reply saveStage(Call c, Store s, boolean freeze) {
        String user = c.query("userID");
        JsonObject d = design(s, c.query("design_code"));
        String type = null;
        for (String[] stage : STAGES) {
            if (stage[1].equalsIgnoreCase(c.query("costingType"))) {
                type = stage[1];
            }
        }
        JsonObject body;
        try {
            body = JsonParser.parseString(c.bodyText()).getAsJsonObject();
        } catch (RuntimeException e) {
            body = null;
        }
        if (d == null || type == null || body == null || !brandsOf(s, user).contains(str(d, "BRAND_ID"))) {
            return string("Costing not saved: unknown design or costing type");
        }
        JsonObject saved = savedStage(s, str(d, "DESIGN_CODE"), type);
        if (saved != null && str(saved, "FROZEN").equals("true")) {
            return string("Costing is frozen");
        }
        if (saved == null) {
            saved = row("DESIGN_CODE", str(d, "DESIGN_CODE"), "COSTING_TYPE", type, "FROZEN", "false");
            saved.add("VALUES", new JsonObject());
            s.add("brand_costing", saved);
        }
        JsonObject values = saved.getAsJsonObject("VALUES");
        JsonObject template = s.object("brand_costing_rows");
        List<JsonElement> names = new ArrayList<>();
        template.getAsJsonArray("rows").forEach(names::add);
        template.getAsJsonArray("postReasons").forEach(names::add);
        for (JsonElement e : names) {
            String key = str(e.getAsJsonObject(), "Name").toLowerCase(Locale.ROOT);
            if (body.has(key) && !key.equals("design_code") && !key.equals("season_code") && !key.equals("is_freeze_yn")
                    && !key.equals("changed_by") && !key.equals("changed_on")) {
                values.addProperty(key, str(body, key));
            }
        }
        saved.addProperty("CHANGED_BY", str(s.account(user), "userName"));
        saved.addProperty("CHANGED_ON", CoreCalls.serverDate());
        saved.addProperty("UPDATE_VERSION", c.query("update_by_version"));
        if (freeze) {
            saved.addProperty("FROZEN", "true");
        }
        return string("Success");
    }
}
