// Stand-in for the app's company server (not reachable here): sign-in and the calls of the
// start path and main screen (accounts, licence, version, server date, log ids, tokens,
// notifications, seasons), the T&A file upload and the portal pages.
package com.apps.rdpl_apps_arvind.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.apps.rdpl_apps_arvind.stubserver.Store.array;
import static com.apps.rdpl_apps_arvind.stubserver.Store.row;
import static com.apps.rdpl_apps_arvind.stubserver.Store.str;

final class CoreCalls {
    /** Where UploadingDataService posts T&A activity files (pref web_api_address). */
    static final String ACTIVITY_UPLOAD = "ActivityFileUpload/MediaUpload";
    static final String PORTAL_PAGE = "Login/DirectToScreen/say";

    private CoreCalls() {
    }

    static void register(Routes r) {
        r.service("UserLogin", CoreCalls::userLogin);
        r.service("GetAppVersion", CoreCalls::getAppVersion);
        r.service("GetCloudDate", CoreCalls::getCloudDate);
        r.service("Get_SitePath", CoreCalls::getSitePath);
        r.service("GetLoginDetails", CoreCalls::getLoginDetails);
        r.service("UpdateTokenNo", CoreCalls::updateTokenNo);
        r.service("GetNotifData", CoreCalls::getNotifData);
        r.service("updateIsRead", CoreCalls::updateIsRead);
        r.service("GetSeasonList", CoreCalls::getSeasonList);
        r.api(ACTIVITY_UPLOAD, CoreCalls::activityUpload);
        r.web(PORTAL_PAGE, (c, s) -> {
            String[] parts = c.query("loginstring").split("/", -1);
            Handler screen = parts.length > 1 ? r.screen(parts[1]) : null;
            return screen != null ? screen.handle(c, s) : portalPage(c, s);
        });
        r.outside("www.google.com", CoreCalls::google);
    }

    /** The server's date and time, in a form java.util.Date(String) parses. */
    static String serverDate() {
        return new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US).format(new Date());
    }

    /** The stand-in never issues a valid licence: every expiry must lie before the server's date. */
    @SuppressWarnings("deprecation")
    static void checkLicences(Store s) {
        SimpleDateFormat day = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
        String today = day.format(new Date());
        for (JsonElement e : s.table("accounts")) {
            JsonObject a = e.getAsJsonObject();
            String expiry = day.format(new Date(str(a, "licenceExpiryDate")));
            if (expiry.compareTo(today) >= 0) {
                throw new IllegalStateException("Licence of " + str(a, "email") + " must expire before " + today);
            }
        }
    }

    private static JsonObject accountByEmail(Store s, String email) {
        for (JsonElement e : s.table("accounts")) {
            if (str(e.getAsJsonObject(), "email").equalsIgnoreCase(email.trim())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonArray strings(String... values) {
        JsonArray a = new JsonArray();
        for (String v : values) {
            a.add(v);
        }
        return a;
    }

    private static JsonObject refused(String message) {
        return row("STATUS", "0", "MESSAGE", message);
    }

    /**
     * UserLogin, form body email=&password=: the account's fields, or [{"error":...}]. Each attempt
     * is kept in table sign_ins (EMAIL, STATUS 1/0, DATE).
     */
    static Reply userLogin(Call c, Store s) {
        Map<String, String> form = Call.parseQuery(c.bodyText());
        String email = form.getOrDefault("email", "");
        JsonObject a = accountByEmail(s, email);
        boolean ok = a != null && str(a, "password").equals(form.get("password")) && str(a, "isActive").equals("1");
        s.add("sign_ins", row("EMAIL", email, "STATUS", ok ? "1" : "0", "DATE", serverDate()));
        if (!ok) {
            return Reply.json(array(row("error", "Invalid email or password")));
        }
        String userId = str(a, "userId");
        JsonArray companies = new JsonArray();
        for (JsonElement id : a.getAsJsonArray("companyIds")) {
            JsonObject company = s.first("companies", "COMPANY_ID", id.getAsString());
            if (company != null) {
                companies.add(row("COMPANY_ID", str(company, "COMPANY_ID"), "COMPANY_NAME", str(company, "COMPANY_NAME")));
            }
        }
        JsonObject first = companies.size() > 0 ? companies.get(0).getAsJsonObject() : new JsonObject();
        String image = str(a, "userImage");

        JsonObject u = new JsonObject();
        u.addProperty("userId", userId);
        u.addProperty("loginEmail", str(a, "email"));
        u.addProperty("clientCode", str(a, "clientCode"));
        u.addProperty("groupCode", str(a, "groupCode"));
        u.addProperty("strWebApiAddress", c.baseUrl() + "/api/" + ACTIVITY_UPLOAD);
        u.addProperty("isActive", str(a, "isActive"));
        u.addProperty("userName", str(a, "userName"));
        u.addProperty("userImageUrl", image.isEmpty() ? "" : c.baseUrl() + "/" + image);
        u.addProperty("clientCompanyId", str(first, "COMPANY_ID"));
        u.addProperty("smLevel", str(a, "smLevel"));
        u.addProperty("clientId", str(a, "clientId"));
        u.addProperty("userRole", str(a, "userRole"));
        u.addProperty("isGreenChannel", str(a, "isGreenChannel"));
        u.addProperty("role_type", str(a, "roleType"));
        u.addProperty("fgPostingUrl", c.baseUrl() + "/" + PORTAL_PAGE + "?loginstring=" + userId + "/FGPostingM");
        u.addProperty("hostAddress", c.host);
        u.addProperty("error", "");
        u.addProperty("imageUploadWebApiBaseUrl", c.baseUrl() + "/api/");
        u.addProperty("imageSize", str(a, "imageSize"));
        u.addProperty("groupManager", str(a, "groupManager"));
        u.add("feature_code", a.getAsJsonArray("featureCodes").deepCopy());
        u.add("licence_start_date", strings(str(a, "licenceStartDate")));
        u.add("licence_expiry_date", strings(str(a, "licenceExpiryDate")));
        u.add("message", strings(str(a, "licenceMessage")));
        u.addProperty("multicomp", companies.size() > 1 ? "1" : "0");
        u.addProperty("companyName", str(first, "COMPANY_NAME"));
        u.add("companies", companies);
        return Reply.json(array(u));
    }

    /** GetAppVersion/{platform}: [{"APP_VERSION"}] from data/app.json appVersions. */
    static Reply getAppVersion(Call c, Store s) {
        JsonObject versions = s.object("app").getAsJsonObject("appVersions");
        String platform = c.arg(0).toUpperCase(Locale.ROOT);
        if (versions == null || !versions.has(platform)) {
            return Reply.json(new JsonArray());
        }
        return Reply.json(array(row("APP_VERSION", str(versions, platform))));
    }

    /** GetCloudDate: [{"CDATE"}], the server's own date. */
    static Reply getCloudDate(Call c, Store s) {
        return Reply.json(array(row("CDATE", serverDate())));
    }

    /** Get_SitePath: [{"Site_path"}], the upload folder of data/app.json on this host. */
    static Reply getSitePath(Call c, Store s) {
        return Reply.json(array(row("Site_path", c.baseUrl() + "/" + str(s.object("app"), "sitePath"))));
    }

    /**
     * GetLoginDetails/{user}/{version}/{logId}/{LOGIN|LOGOUT|Foreground|Background}: LOGIN and
     * Foreground open a new log id; LOGOUT and Background close an open one of that user.
     */
    static Reply getLoginDetails(Call c, Store s) {
        String user = c.arg(0), version = c.arg(1), logId = c.arg(2), status = c.arg(3);
        if (s.account(user) == null) {
            return Reply.json(refused("Unknown user " + user));
        }
        String opens = status.equalsIgnoreCase("LOGOUT") ? "LOGIN"
                : status.equalsIgnoreCase("Background") ? "Foreground" : null;
        if (status.equalsIgnoreCase("LOGIN") || status.equalsIgnoreCase("Foreground")) {
            String id = String.valueOf(s.nextId("log", 1));
            s.add("login_log", row("LOGID", id, "USER_ID", user, "APP_VERSION", version,
                    "TYPE", status.toUpperCase(Locale.ROOT), "START_TIME", serverDate(), "END_TIME", ""));
            return Reply.json(array(row("LOGID", id)));
        }
        if (opens == null) {
            return Reply.json(refused("Unknown status " + status));
        }
        for (JsonObject log : s.find("login_log", "LOGID", logId)) {
            if (str(log, "USER_ID").equals(user) && str(log, "TYPE").equalsIgnoreCase(opens)
                    && str(log, "END_TIME").isEmpty()) {
                log.addProperty("END_TIME", serverDate());
                return Reply.json(array(row("LOGID", logId, "STATUS", "1")));
            }
        }
        return Reply.json(refused("Log id " + logId + " is not open for user " + user));
    }

    /** UpdateTokenNo/{user}/{platform}/{token}/{testing}: stores the user's push token. */
    static Reply updateTokenNo(Call c, Store s) {
        String user = c.arg(0), token = c.arg(2);
        if (s.account(user) == null || token.isEmpty()) {
            return Reply.json(array(row("STATUS", "0")));
        }
        JsonObject row = s.first("tokens", "USER_ID", user);
        if (row == null) {
            row = row("USER_ID", user);
            s.add("tokens", row);
        }
        row.addProperty("PLATFORM", c.arg(1));
        row.addProperty("TOKEN", token);
        row.addProperty("TESTING", c.arg(3));
        return Reply.json(array(row("STATUS", "1")));
    }

    /**
     * GetNotifData/{user}: the user's unread notifications, newest first. Read ones are left out:
     * the app drops a row once marked read and rebuilds its list from this reply. comment_date is the
     * server's date plus COMMENT_DAY_OFFSET days.
     */
    static Reply getNotifData(Call c, Store s) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject n : s.find("notifications", "RECEIVER_ID", c.arg(0))) {
            if (!str(n, "IS_READ").equals("1")) {
                rows.add(n);
            }
        }
        rows.sort((a, b) -> Long.compare(Long.parseLong(str(b, "notifID")), Long.parseLong(str(a, "notifID"))));
        JsonArray reply = new JsonArray();
        for (JsonObject n : rows) {
            JsonObject o = n.deepCopy();
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DATE, n.get("COMMENT_DAY_OFFSET").getAsInt());
            // the form in which TADetailsFragment reads it to drop old notifications
            o.addProperty("comment_date", new SimpleDateFormat("dd MMM yyyy HH:mm:ss a", Locale.US).format(day.getTime()));
            reply.add(o);
        }
        return Reply.json(reply);
    }

    /** updateIsRead, body {"saveIsRead":[{NOTIF_ID,USER_ID}]}: marks them read, {"STATUS":"1"}. */
    static Reply updateIsRead(Call c, Store s) {
        JsonArray rows = c.posted("saveIsRead");
        if (rows == null || rows.size() == 0) {
            return Reply.json(row("STATUS", "0"));
        }
        List<JsonObject> marked = new ArrayList<>();
        for (JsonElement e : rows) {
            JsonObject r = e.getAsJsonObject();
            JsonObject found = null;
            for (JsonObject n : s.find("notifications", "notifID", str(r, "NOTIF_ID"))) {
                if (str(n, "RECEIVER_ID").equals(str(r, "USER_ID"))) {
                    found = n;
                }
            }
            if (found == null) {
                return Reply.json(row("STATUS", "0"));
            }
            marked.add(found);
        }
        for (JsonObject n : marked) {
            n.addProperty("IS_READ", "1");
            n.addProperty("READ_BY_ID", str(n, "RECEIVER_ID"));
            n.addProperty("READ_DATE", serverDate());
        }
        return Reply.json(row("STATUS", "1"));
    }

    /** GetSeasonList/{type}/{user}: the seasons of that type of the user's client. */
    static Reply getSeasonList(Call c, Store s) {
        JsonObject a = s.account(c.arg(1));
        JsonArray reply = new JsonArray();
        if (a != null) {
            for (JsonObject season : s.find("seasons", "CLIENT_ID", str(a, "clientId"))) {
                if (str(season, "TYPE").equalsIgnoreCase(c.arg(0))) {
                    reply.add(row("SEASON_ID", str(season, "SEASON_ID"), "SEASON_CODE", str(season, "SEASON_CODE"),
                            "SEASON_NAME", str(season, "SEASON_NAME"), "IS_ACTIVE", str(season, "IS_ACTIVE"),
                            "STATUS", str(season, "STATUS"), "TYPE", str(season, "TYPE")));
                }
            }
        }
        return Reply.json(reply);
    }

    /** web_api_address: multipart file, file_name, tna_activity_id, user_id; kept in memory. */
    static Reply activityUpload(Call c, Store s) {
        Call.Part file = c.parts().get("file");
        String user = c.part("user_id");
        if (file == null || s.account(user) == null) {
            return Reply.json(array(row("STATUS", "False")));
        }
        String name = c.part("file_name").isEmpty() ? file.fileName : c.part("file_name");
        name = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
        String path = "Uploads/Activities/" + user + "/" + name;
        s.putFile(path, file.data, file.type.isEmpty() ? "application/octet-stream" : file.type);
        s.add("activity_uploads", row("USER_ID", user, "TNA_ACTIVITY_ID", c.part("tna_activity_id"),
                "FILE_NAME", name, "FILE_PATH", path, "SIZE", String.valueOf(file.data.length), "UPLOAD_DATE", serverDate()));
        return Reply.json(array(row("STATUS", "True", "FILE_PATH", path)));
    }

    /** The web portal's page: ?loginstring={userId}/{screen}/{args...}. */
    static Reply portalPage(Call c, Store s) {
        String[] parts = c.query("loginstring").split("/", -1);
        JsonObject a = s.account(parts[0]);
        if (a == null || parts.length < 2) {
            return Reply.html(403, "<html><body><h1>Not signed in</h1></body></html>");
        }
        StringBuilder html = new StringBuilder("<html><head><title>").append(esc(parts[1]))
                .append("</title></head><body><h1>").append(esc(parts[1])).append("</h1><p>")
                .append(esc(str(a, "userName"))).append(" (").append(esc(str(a, "userRole"))).append(")</p><ul>");
        for (int i = 2; i < parts.length; i++) {
            html.append("<li>").append(esc(parts[i])).append("</li>");
        }
        return Reply.html(200, html.append("</ul></body></html>").toString());
    }

    /** The connectivity probe http://www.google.com/. */
    static Reply google(Call c, Store s) {
        if (!c.args.isEmpty() && !(c.args.size() == 1 && c.arg(0).isEmpty())) {
            return Reply.text(404, "Not found");
        }
        return Reply.html(200, "<html><body>www.google.com (stand-in)</body></html>");
    }

    private static String esc(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
