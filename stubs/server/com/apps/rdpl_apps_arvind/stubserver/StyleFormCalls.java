// Stand-in for the app's company server (not reachable here): the calls of OCR, de-branding, risk assessment, FPT/GPT pages and factory location.
package com.apps.rdpl_apps_arvind.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.apps.rdpl_apps_arvind.stubserver.Store.array;
import static com.apps.rdpl_apps_arvind.stubserver.Store.row;
import static com.apps.rdpl_apps_arvind.stubserver.Store.str;

/**
 * The style forms of an order and the vendors' factory places.
 * <ul>
 * <li>data/style_form_orders.json: per order its vendor delivery date (VDD), shipped quantity (SHIP_QTY) and
 * second-quality quantity (FG2_QTY); an order with a shipped quantity is due for its order closing report (OCR)
 * and de-branding;</li>
 * <li>data/style_ocr_forms.json and data/style_risk_forms.json: the submitted OCR and risk assessment forms;
 * the de-branding forms are NotificationCalls' data/debranding_forms.json (a form counts as submitted once it
 * has an offered quantity);</li>
 * <li>data/style_fpt_gpt_forms.json: the FPT / GPT test reports shown by the portal's pages;</li>
 * <li>the orders, factories and risk levels are QualityCalls' (quality_orders, quality_factories, quality_filters).
 * A location update moves the factory there and is kept in table style_factory_locations.</li>
 * </ul>
 */
final class StyleFormCalls {
    static final String ORDERS = "style_form_orders";
    static final String OCR_FORMS = "style_ocr_forms";
    static final String RISK_FORMS = "style_risk_forms";
    static final String DEBRANDING_FORMS = "debranding_forms";
    static final String FPT_GPT_FORMS = "style_fpt_gpt_forms";
    static final String LOCATION_UPDATES = "style_factory_locations";

    /** What GetOCRFormData answers of an OCR form. */
    private static final String[] OCR_FIELDS = {"ORDER_ID", "TOTAL_ORDER_QTY_OCR", "CUT_QTY_OCR", "SHIP_QTY_OCR",
            "BALANCE_QTY_OCR", "FG_QTY_OCR", "REJECTION_QTY_OCR", "WASHING", "MEASUREMENT_VARIATION", "MISHANDLING_DAMAGES",
            "OTHER_DEFECTS", "LEFT_OVER_FABRIC_KG_MTRS_OCR", "LEFT_OVER_TRIM_FABRIC_KG_MTRS_OCR", "LEFT_OVER_MAIN_LABEL_PCS_OCR",
            "LEFT_OVER_HAND_TAGS_PCS_OCR", "REMARKS_OCR", "FILE_PATH"};
    /** What an OCR upload stores (the ODR fields). */
    private static final String[] OCR_POSTED = {"TOTAL_ORDER_QTY_OCR", "CUT_QTY_OCR", "SHIP_QTY_OCR", "BALANCE_QTY_OCR",
            "FG_QTY_OCR", "REJECTION_QTY_OCR", "WASHING", "MEASUREMENT_VARIATION", "MISHANDLING_DAMAGES", "OTHER_DEFECTS",
            "LEFT_OVER_FABRIC_KG_MTRS_OCR", "LEFT_OVER_TRIM_FABRIC_KG_MTRS_OCR", "LEFT_OVER_MAIN_LABEL_PCS_OCR",
            "LEFT_OVER_HAND_TAGS_PCS_OCR", "REMARKS_OCR"};
    private static final String[] DEBRANDING_POSTED = {"ORDER_QTY_DE_BRANDING", "CUT_QTY_DE_BRANDING", "SHIP_QTY_DE_BRANDING",
            "DE_BRANDING_QTY", "OCR_DEBRANDING_QTY", "OFFERED_DEBRANDING_QTY", "REMARKS"};
    private static final String[] RISK_FIELDS = {"ORDER_ID", "RISK_ANALYSIS_COMMENT", "CAVEAT_COMMENT", "RISK_LEVEL_CODE", "FILE_PATH"};

    private StyleFormCalls() {
    }

    /** Adds this area's calls: r.service(name, handler), r.api(path, handler), r.web(path, handler). */
    static void register(Routes r) {
        r.service("GetCompletestylelist", (c, s) -> styleList(c, s, true));
        r.service("GetPendingstylelist", (c, s) -> styleList(c, s, false));
        r.service("GetOCRFormData", StyleFormCalls::getOCRFormData);
        r.service("OCRDebrandingData", StyleFormCalls::ocrDebrandingData);
        r.service("GetRiskAssesmentformData", StyleFormCalls::getRiskAssesmentformData);
        r.api("OCRUploadFile/MediaUploadOCR", StyleFormCalls::uploadOCR);
        r.api("DeBrandUploadFile/MediaUploadDebrand", StyleFormCalls::uploadDebranding);
        r.api("RiskUploadFile/MediaUploadRisk", StyleFormCalls::uploadRisk);
        r.service("GetVendorListLocation", StyleFormCalls::getVendorListLocation);
        r.service("GetVendorFactoryListLocation", StyleFormCalls::getVendorFactoryListLocation);
        r.service("GetVendorFactory", StyleFormCalls::getVendorFactory);
        r.service("updateLocation", StyleFormCalls::updateLocation);
        r.screen("FPTGPTM", StyleFormCalls::fptGptPage);
        r.screen("FPTReportM", StyleFormCalls::reportPage);
        r.screen("GPTReportM", StyleFormCalls::reportPage);
    }

    // ---------------------------------------------------------------- the forms of an order

    /** The order when the user takes part in it, else null. */
    private static JsonObject orderOf(Store s, String userId, String orderId) {
        JsonObject o = QualityCalls.order(s, orderId);
        return QualityCalls.orderVisibleTo(o, userId) ? o : null;
    }

    private static JsonObject ocrForm(Store s, String orderId) {
        return s.first(OCR_FORMS, "ORDER_ID", orderId);
    }

    /** The order's de-branding form once it was submitted (it has an offered quantity), else null. */
    private static JsonObject submittedDebranding(Store s, String orderId) {
        for (JsonObject f : s.find(DEBRANDING_FORMS, "ORDER_ID", orderId)) {
            if (!str(f, "OFFERED_DEBRANDING_QTY").isEmpty()) {
                return f;
            }
        }
        return null;
    }

    /** Whether the order has shipped, so that its OCR and de-branding are due. */
    private static boolean shipped(Store s, String orderId) {
        JsonObject f = s.first(ORDERS, "ORDER_ID", orderId);
        return f != null && number(str(f, "SHIP_QTY")) > 0;
    }

    private static long number(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** Whether the form of that type (OCR, DEBRANDING, RISKASSESMENT) of the order was submitted. */
    private static boolean submitted(Store s, String type, String orderId) {
        switch (type) {
            case "OCR":
                return ocrForm(s, orderId) != null;
            case "DEBRANDING":
                return submittedDebranding(s, orderId) != null;
            default:
                return s.first(RISK_FORMS, "ORDER_ID", orderId) != null;
        }
    }

    /**
     * GetCompletestylelist / GetPendingstylelist/{user}/{OCR|DEBRANDING|RISKASSESMENT}: the orders the user takes
     * part in whose form of that type was submitted / is still to be made. OCR and de-branding are due once the
     * order has shipped; OCR_STATUS tells whether the order's OCR is done.
     */
    static Reply styleList(Call c, Store s, boolean completed) {
        String user = c.arg(0), type = c.arg(1).toUpperCase(Locale.ROOT);
        JsonArray reply = new JsonArray();
        if (!type.equals("OCR") && !type.equals("DEBRANDING") && !type.equals("RISKASSESMENT")) {
            return Reply.json(reply);
        }
        for (JsonElement e : s.table(QualityCalls.ORDERS)) {
            JsonObject o = e.getAsJsonObject();
            String orderId = str(o, "ORDER_ID");
            if (!QualityCalls.orderVisibleTo(o, user) || submitted(s, type, orderId) != completed
                    || (!completed && !type.equals("RISKASSESMENT") && !shipped(s, orderId))) {
                continue;
            }
            JsonObject f = s.first(QualityCalls.FACTORIES, "VENDOR_FACTORY_ID", str(o, "VENDOR_FACTORY_ID"));
            JsonObject dates = s.first(ORDERS, "ORDER_ID", orderId);
            JsonObject r = row("FG_CODE", str(o, "FG_CODE"), "FG_VENDOR_ID", str(o, "VENDOR_ID"), "ORDER_ID", orderId,
                    "PR_QTY", str(o, "PR_QTY"), "QUALITY_MANAGER_ID", str(o, "QM_ID"), "STYLE_NO", str(o, "STYLE_NO"),
                    "TNA_ID", str(o, "TNA_ID"), "FG_VENDOR", f == null ? "" : str(f, "VENDOR_NAME"),
                    "FACTORY", f == null ? "" : str(f, "VENDOR_FACTORY"), "PO_NO", str(o, "PO_NO"),
                    "VDD", dates == null ? "" : str(dates, "VDD"));
            if (!completed) {
                r.addProperty("OCR_STATUS", ocrForm(s, orderId) != null ? "done" : "pending");
            }
            reply.add(r);
        }
        return Reply.json(reply);
    }

    /** GetOCRFormData/{user}/{order}: the order's submitted OCR ([] when none). */
    static Reply getOCRFormData(Call c, Store s) {
        JsonArray reply = new JsonArray();
        JsonObject form = orderOf(s, c.arg(0), c.arg(1)) == null ? null : ocrForm(s, c.arg(1));
        if (form != null) {
            reply.add(pick(form, OCR_FIELDS));
        }
        return Reply.json(reply);
    }

    /**
     * OCRDebrandingData/{user}/{order}: the quantities the OCR and de-branding forms start from. Before the OCR:
     * the order's quantity and cut, the shipped and second-quality quantities; balance = cut - shipped and
     * rejected = balance - second quality. After it: the OCR's figures, whose rejected quantity is what is to be
     * de-branded.
     */
    static Reply ocrDebrandingData(Call c, Store s) {
        JsonObject o = orderOf(s, c.arg(0), c.arg(1));
        JsonArray reply = new JsonArray();
        if (o == null) {
            return Reply.json(reply);
        }
        JsonObject form = ocrForm(s, c.arg(1));
        JsonObject r;
        if (form != null) {
            r = row("TOTAL_ORDER_QTY", str(form, "TOTAL_ORDER_QTY_OCR"), "CUT_QTY", str(form, "CUT_QTY_OCR"),
                    "SHIP_QTY", str(form, "SHIP_QTY_OCR"), "BALANCE_QTY", str(form, "BALANCE_QTY_OCR"),
                    "FG2_QTY", str(form, "FG_QTY_OCR").isEmpty() ? "0" : str(form, "FG_QTY_OCR"),
                    "REJECTED_QTY", str(form, "REJECTION_QTY_OCR"),
                    "WASHING", str(form, "WASHING"), "MEASUREMENT_VARIATION", str(form, "MEASUREMENT_VARIATION"),
                    "MISHANDLING_DAMAGES", str(form, "MISHANDLING_DAMAGES"), "OTHER_DEFECTS", str(form, "OTHER_DEFECTS"),
                    "DE_BRANDING_QTY", str(form, "REJECTION_QTY_OCR"), "OCR_DEBRANDING_QTY", str(form, "REJECTION_QTY_OCR"));
        } else {
            JsonObject f = s.first(ORDERS, "ORDER_ID", c.arg(1));
            long cut = number(str(o, "CUT_QTY")), ship = f == null ? 0 : number(str(f, "SHIP_QTY"));
            long fg2 = f == null ? 0 : number(str(f, "FG2_QTY"));
            r = row("TOTAL_ORDER_QTY", str(o, "PR_QTY"), "CUT_QTY", str(o, "CUT_QTY"), "SHIP_QTY", String.valueOf(ship),
                    "BALANCE_QTY", String.valueOf(cut - ship), "FG2_QTY", String.valueOf(fg2),
                    "REJECTED_QTY", String.valueOf(cut - ship - fg2), "WASHING", "", "MEASUREMENT_VARIATION", "",
                    "MISHANDLING_DAMAGES", "", "OTHER_DEFECTS", "", "DE_BRANDING_QTY", "", "OCR_DEBRANDING_QTY", "");
        }
        reply.add(r);
        return Reply.json(reply);
    }

    /** GetRiskAssesmentformData/{user}/{order}: the order's risk assessment ([] when none). */
    static Reply getRiskAssesmentformData(Call c, Store s) {
        JsonArray reply = new JsonArray();
        JsonObject form = orderOf(s, c.arg(0), c.arg(1)) == null ? null : s.first(RISK_FORMS, "ORDER_ID", c.arg(1));
        if (form != null) {
            reply.add(pick(form, RISK_FIELDS));
        }
        return Reply.json(reply);
    }

    private static JsonObject pick(JsonObject row, String[] fields) {
        JsonObject o = new JsonObject();
        for (String f : fields) {
            o.addProperty(f, str(row, f));
        }
        return o;
    }

    // ---------------------------------------------------------------- uploads (multipart ODR + File_path{i})

    /** The first row of the ODR part {"dt":[{...}]}, or null. */
    private static JsonObject odr(Call c) {
        try {
            JsonArray dt = JsonParser.parseString(c.part("ODR")).getAsJsonObject().getAsJsonArray("dt");
            return dt == null || dt.size() == 0 ? null : dt.get(0).getAsJsonObject();
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Keeps the uploaded files under Uploads/{folder}/{order}/ and returns their paths, comma-separated. */
    private static String keepFiles(Call c, Store s, String folder, String orderId) {
        List<String> paths = new ArrayList<>();
        for (Call.Part p : c.parts().values()) {
            if (p.name.startsWith("File_path") && p.fileName != null) {
                String name = p.fileName.substring(Math.max(p.fileName.lastIndexOf('/'), p.fileName.lastIndexOf('\\')) + 1);
                String path = "/Uploads/" + folder + "/" + orderId + "/" + name;
                s.putFile(path, p.data, p.type.isEmpty() ? "application/octet-stream" : p.type);
                paths.add(path);
            }
        }
        return String.join(",", paths);
    }

    private static Reply uploadStatus(boolean ok) {
        return Reply.json(array(row("STATUS", ok ? "True" : "False")));
    }

    /** The order of an upload's ODR row when its USER_ID takes part in it, else null. */
    private static JsonObject uploadOrder(Store s, JsonObject form) {
        return form == null || s.account(str(form, "USER_ID")) == null ? null
                : orderOf(s, str(form, "USER_ID"), str(form, "ORDER_ID"));
    }

    /** Stores (or replaces) the order's form in a table: the posted fields, the user, the files' paths. */
    private static void store(Store s, String table, JsonObject form, String[] fields, String filePath) {
        String orderId = str(form, "ORDER_ID");
        JsonObject kept = s.first(table, "ORDER_ID", orderId);
        if (kept == null) {
            kept = row("ORDER_ID", orderId);
            s.add(table, kept);
        }
        for (String f : fields) {
            kept.addProperty(f, str(form, f));
        }
        kept.addProperty("USER_ID", str(form, "USER_ID"));
        kept.addProperty("FILE_PATH", filePath);
        kept.addProperty("SUBMITTED_DATE", CoreCalls.serverDate());
    }

    /** OCRUploadFile/MediaUploadOCR: the order's OCR with its photos; [{"STATUS":"True"|"False"}]. */
    static Reply uploadOCR(Call c, Store s) {
        JsonObject form = odr(c);
        if (uploadOrder(s, form) == null) {
            return uploadStatus(false);
        }
        String orderId = str(form, "ORDER_ID");
        store(s, OCR_FORMS, form, OCR_POSTED, keepFiles(c, s, "OCR", orderId));
        return uploadStatus(true);
    }

    /**
     * DeBrandUploadFile/MediaUploadDebrand: the order's de-branding with its photos, into its de-branding form;
     * refused while the order's OCR is not in, or when more is offered than the OCR rejected.
     */
    static Reply uploadDebranding(Call c, Store s) {
        JsonObject form = odr(c);
        JsonObject ocr = uploadOrder(s, form) == null ? null : ocrForm(s, str(form, "ORDER_ID"));
        long offered = form == null ? -1 : number(str(form, "OFFERED_DEBRANDING_QTY"));
        if (ocr == null || offered < 0 || offered > number(str(ocr, "REJECTION_QTY_OCR"))) {
            return uploadStatus(false);
        }
        String orderId = str(form, "ORDER_ID");
        store(s, DEBRANDING_FORMS, form, DEBRANDING_POSTED, keepFiles(c, s, "Debranding", orderId));
        return uploadStatus(true);
    }

    /** RiskUploadFile/MediaUploadRisk: the order's risk assessment with its photos; the level must be a risk level (RL). */
    static Reply uploadRisk(Call c, Store s) {
        JsonObject form = odr(c);
        JsonObject level = form == null ? null : s.first(QualityCalls.FILTERS, "FIXED_VALUE_ID", str(form, "RISK_LEVEL_CODE"));
        if (uploadOrder(s, form) == null || level == null || !str(level, "FILTER").equals("RL")) {
            return uploadStatus(false);
        }
        String orderId = str(form, "ORDER_ID");
        store(s, RISK_FORMS, form, new String[]{"RISK_ANALYSIS_COMMENT", "CAVEAT_COMMENT", "RISK_LEVEL_CODE"},
                keepFiles(c, s, "Risk", orderId));
        return uploadStatus(true);
    }

    // ---------------------------------------------------------------- vendors and factory location

    /** The vendors (id to name) of the orders the user takes part in; vendorUserOnly: those the user is the vendor of. */
    private static Map<String, String> vendorsOf(Store s, String userId, boolean vendorUserOnly) {
        Map<String, String> vendors = new LinkedHashMap<>();
        for (JsonElement e : s.table(QualityCalls.ORDERS)) {
            JsonObject o = e.getAsJsonObject();
            boolean takesPart = vendorUserOnly ? str(o, "VENDOR_USER_ID").equals(userId) : QualityCalls.orderVisibleTo(o, userId);
            if (takesPart && !vendors.containsKey(str(o, "VENDOR_ID"))) {
                JsonObject f = s.first(QualityCalls.FACTORIES, "VENDOR_ID", str(o, "VENDOR_ID"));
                vendors.put(str(o, "VENDOR_ID"), f == null ? "" : str(f, "VENDOR_NAME"));
            }
        }
        return vendors;
    }

    private static JsonArray factoriesOf(Store s, Iterable<String> vendorIds) {
        JsonArray reply = new JsonArray();
        for (String vendorId : vendorIds) {
            for (JsonObject f : s.find(QualityCalls.FACTORIES, "VENDOR_ID", vendorId)) {
                reply.add(row("VENDOR_FACTORY", str(f, "VENDOR_FACTORY"), "VENDOR_FACTORY_ID", str(f, "VENDOR_FACTORY_ID"),
                        "VENDOR_ID", vendorId));
            }
        }
        return reply;
    }

    /** GetVendorListLocation/{user}: the vendors of the orders the user takes part in. */
    static Reply getVendorListLocation(Call c, Store s) {
        JsonArray reply = new JsonArray();
        for (Map.Entry<String, String> v : vendorsOf(s, c.arg(0), false).entrySet()) {
            reply.add(row("VENDOR_ID", v.getKey(), "VENDOR_NAME", v.getValue()));
        }
        return Reply.json(reply);
    }

    /** GetVendorFactoryListLocation/{user}/{vendorId}: that vendor's factories, when the user works with the vendor. */
    static Reply getVendorFactoryListLocation(Call c, Store s) {
        if (!vendorsOf(s, c.arg(0), false).containsKey(c.arg(1))) {
            return Reply.json(new JsonArray());
        }
        List<String> one = new ArrayList<>();
        one.add(c.arg(1));
        return Reply.json(factoriesOf(s, one));
    }

    /** GetVendorFactory/{user}: the factories of the vendor the user is (PV). */
    static Reply getVendorFactory(Call c, Store s) {
        return Reply.json(factoriesOf(s, vendorsOf(s, c.arg(0), true).keySet()));
    }

    private static double coordinate(String text, double limit) {
        try {
            double d = Double.parseDouble(text);
            return Math.abs(d) <= limit ? d : Double.NaN;
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    /**
     * updateLocation, body {"updateLocation":[{USER_ID,VENDOR_ID ("0" when not chosen),FACTORY_ID,LAT,LONG}]}: moves
     * each factory (of a vendor the user works with) there; all or none. {"STATUS":"1"} or "0".
     */
    static Reply updateLocation(Call c, Store s) {
        JsonArray rows = c.posted("updateLocation");
        if (rows == null || rows.size() == 0) {
            return Reply.json(row("STATUS", "0"));
        }
        List<JsonObject> factories = new ArrayList<>();
        for (JsonElement e : rows) {
            JsonObject r = e.getAsJsonObject();
            JsonObject f = s.first(QualityCalls.FACTORIES, "VENDOR_FACTORY_ID", str(r, "FACTORY_ID"));
            String vendorId = str(r, "VENDOR_ID");
            if (f == null || !(vendorId.equals("0") || vendorId.equals(str(f, "VENDOR_ID")))
                    || !vendorsOf(s, str(r, "USER_ID"), false).containsKey(str(f, "VENDOR_ID"))
                    || Double.isNaN(coordinate(str(r, "LAT"), 90)) || Double.isNaN(coordinate(str(r, "LONG"), 180))) {
                return Reply.json(row("STATUS", "0"));
            }
            factories.add(f);
        }
        for (int i = 0; i < rows.size(); i++) {
            JsonObject r = rows.get(i).getAsJsonObject();
            JsonObject f = factories.get(i);
            f.addProperty("LATITUDE", str(r, "LAT"));
            f.addProperty("LONGITUDE", str(r, "LONG"));
            s.add(LOCATION_UPDATES, row("VENDOR_FACTORY_ID", str(f, "VENDOR_FACTORY_ID"), "VENDOR_ID", str(f, "VENDOR_ID"),
                    "USER_ID", str(r, "USER_ID"), "LATITUDE", str(r, "LAT"), "LONGITUDE", str(r, "LONG"),
                    "DATE", CoreCalls.serverDate()));
        }
        return Reply.json(row("STATUS", "1"));
    }

    // ---------------------------------------------------------------- FPT / GPT pages of the portal

    private static String esc(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String[] loginString(Call c) {
        return c.query("loginstring").split("/", -1);
    }

    /** ?loginstring={user}/FPTGPTM: the FPT and GPT reports of the orders the user takes part in, with links. */
    static Reply fptGptPage(Call c, Store s) {
        String[] parts = loginString(c);
        JsonObject a = s.account(parts[0]);
        if (a == null) {
            return Reply.html(403, "<html><body><h1>Not signed in</h1></body></html>");
        }
        StringBuilder html = new StringBuilder("<html><head><title>FPT / GPT</title></head><body><h1>FPT / GPT</h1><p>")
                .append(esc(str(a, "userName"))).append("</p><table><tr><th>Form</th><th>FG code</th><th>Style</th>")
                .append("<th>Division</th><th>Result</th></tr>");
        for (JsonElement e : s.table(FPT_GPT_FORMS)) {
            JsonObject f = e.getAsJsonObject();
            JsonObject o = orderOf(s, parts[0], str(f, "ORDER_ID"));
            if (o == null) {
                continue;
            }
            String screen = str(f, "FORM_TYPE").equals("GPT") ? "GPTReportM" : "FPTReportM";
            String link = "say?loginstring=" + parts[0] + "/" + screen + "/" + str(f, "FG_CODE") + "/" + str(f, "FORM_TYPE")
                    + "/" + str(f, "DIVISION_ID") + "/" + str(f, "FPTFORM_MT_ID");
            html.append("<tr><td><a href=\"").append(esc(link)).append("\">").append(esc(str(f, "FORM_TYPE")))
                    .append(" ").append(esc(str(f, "FPTFORM_MT_ID"))).append("</a></td><td>").append(esc(str(f, "FG_CODE")))
                    .append("</td><td>").append(esc(str(o, "STYLE_NO"))).append("</td><td>").append(esc(str(f, "DIVISION_NAME")))
                    .append("</td><td>").append(esc(str(f, "RESULT"))).append("</td></tr>");
        }
        return Reply.html(200, html.append("</table></body></html>").toString());
    }

    /**
     * ?loginstring={user}/FPTReportM|GPTReportM/{fg}/{form type}/{division}/{form id}: one report with its tests.
     * The form is found by its id, or (when the caller has none) by FG code, form type and division.
     */
    static Reply reportPage(Call c, Store s) {
        String[] parts = loginString(c);
        if (s.account(parts[0]) == null) {
            return Reply.html(403, "<html><body><h1>Not signed in</h1></body></html>");
        }
        String fg = parts.length > 2 ? parts[2] : "", type = parts.length > 3 ? parts[3] : "";
        String division = parts.length > 4 ? parts[4] : "", id = parts.length > 5 ? parts[5] : "";
        JsonObject form = null;
        for (JsonElement e : s.table(FPT_GPT_FORMS)) {
            JsonObject f = e.getAsJsonObject();
            boolean same = str(f, "FG_CODE").equals(fg) && str(f, "FORM_TYPE").equalsIgnoreCase(type);
            if (same && (str(f, "FPTFORM_MT_ID").equals(id) || str(f, "DIVISION_ID").equals(division))) {
                form = f;
                if (str(f, "FPTFORM_MT_ID").equals(id)) {
                    break;
                }
            }
        }
        JsonObject o = form == null ? null : orderOf(s, parts[0], str(form, "ORDER_ID"));
        if (o == null || !parts[1].equalsIgnoreCase(str(form, "FORM_TYPE") + "ReportM")) {
            return Reply.html(404, "<html><body><h1>No such report</h1></body></html>");
        }
        StringBuilder html = new StringBuilder("<html><head><title>").append(esc(str(form, "FORM_TYPE"))).append(" report ")
                .append(esc(str(form, "FG_CODE"))).append("</title></head><body><h1>").append(esc(str(form, "FORM_TYPE")))
                .append(" report ").append(esc(str(form, "FG_CODE"))).append("</h1><p>Style ").append(esc(str(o, "STYLE_NO")))
                .append(", ").append(esc(str(form, "DIVISION_NAME"))).append(", ").append(esc(str(form, "LAB")))
                .append(", submitted ").append(esc(str(form, "SUBMITTED_DATE"))).append(" by ")
                .append(esc(QualityCalls.userName(s, str(form, "SUBMITTED_BY")))).append("</p><p>Result: ")
                .append(esc(str(form, "RESULT"))).append("</p><table><tr><th>Test</th><th>Requirement</th><th>Value</th>")
                .append("<th>Result</th></tr>");
        JsonArray tests = form.getAsJsonArray("TESTS");
        for (JsonElement e : tests == null ? new JsonArray() : tests) {
            JsonObject t = e.getAsJsonObject();
            html.append("<tr><td>").append(esc(str(t, "TEST_NAME"))).append("</td><td>").append(esc(str(t, "REQUIREMENT")))
                    .append("</td><td>").append(esc(str(t, "VALUE"))).append("</td><td>").append(esc(str(t, "RESULT")))
                    .append("</td></tr>");
        }
        return Reply.html(200, html.append("</table></body></html>").toString());
    }
}
