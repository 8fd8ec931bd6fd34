// Stand-in for the app's company server (not reachable here): the calls of the profile, tutorials, season and style enquiry screens.
package com.apps.rdpl_apps_arvind.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import static com.apps.rdpl_apps_arvind.stubserver.Store.row;
import static com.apps.rdpl_apps_arvind.stubserver.Store.str;

/**
 * Data: data/profiles.json (one row per TNA: its codes, season, vendor, statuses, CLIENT_ID and
 * the USER_IDS working on it) and data/tutorial_videos.json (the tutorial videos of each client
 * with the details the video details host gives); the seasons of data/seasons.json are changed by
 * SaveSeasonList.
 */
final class ProfileCalls {
    /** The fields of GET_STYLE_INFO (Style_info_model). */
    private static final String[] STYLE_INFO = {"BUYER_ORDER_REF_NO", "C_FABRIC_COMMIT_STATUS", "C_FABRIC_RELEASE_STATUS",
            "ENGG_PURE_FOB", "FABRIC_CODE", "FABRIC_MERCHANT", "FACTORY", "FG_CODE", "FG_VENDOR", "ORDER_ID", "PRODUCTION_STATUS",
            "PR_QTY", "QUALITY_MANAGER", "QUALITY_RELEASE_STATUS", "RESP_MATRIX_STATUS", "SEASON", "SOURCING_MERCHANT",
            "STYLE_NO", "TNA_ID", "VENDOR_DELIVERY_DATE", "FINAL_STATUS"};
    /** Label and field of each line of the profile page. */
    private static final String[][] PROFILE = {{"TNA", "TNA_ID"}, {"Order", "ORDER_ID"}, {"FG code", "FG_CODE"},
            {"Style no", "STYLE_NO"}, {"Design code", "DESIGN_CODE"}, {"Fabric code", "FABRIC_CODE"}, {"Season", "SEASON"},
            {"Buyer order ref", "BUYER_ORDER_REF_NO"}, {"PR qty", "PR_QTY"}, {"Vendor", "FG_VENDOR"}, {"Factory", "FACTORY"},
            {"Vendor delivery date", "VENDOR_DELIVERY_DATE"}, {"Sourcing merchant", "SOURCING_MERCHANT"},
            {"Fabric merchant", "FABRIC_MERCHANT"}, {"Quality manager", "QUALITY_MANAGER"},
            {"Production status", "PRODUCTION_STATUS"}, {"Responsibility matrix", "RESP_MATRIX_STATUS"},
            {"Quality release", "QUALITY_RELEASE_STATUS"}, {"Final inspection", "FINAL_STATUS"}};

    private ProfileCalls() {
    }

    /** Adds this area's calls: r.service(name, handler), r.api(path, handler), r.web(path, handler). */
    static void register(Routes r) {
        r.service("GetFGCodeListing", (c, s) -> listing(c, s, "FG_CODE"));
        r.service("GetDesignCodeList", (c, s) -> listing(c, s, "DESIGN_CODE"));
        r.service("GetFabricCodeListing", (c, s) -> listing(c, s, "FABRIC_CODE"));
        r.service("GET_STYLE_INFO", ProfileCalls::styleInfo);
        r.service("SaveSeasonList", ProfileCalls::saveSeasonList);
        r.service("GetYoutubeLink", ProfileCalls::youtubeLinks);
        r.outside("www.googleapis.com", ProfileCalls::videoDetails);
        r.screen("FGPostingM", ProfileCalls::profilePage);
    }

    private static boolean worksOn(JsonObject tna, String userId) {
        JsonArray users = tna.getAsJsonArray("USER_IDS");
        for (JsonElement u : users == null ? new JsonArray() : users) {
            if (u.getAsString().equals(userId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * GetFGCodeListing / GetDesignCodeList / GetFabricCodeListing/{user}: the TNAs the user works on
     * that have such a code, with the codes the profile list and the file posting search read.
     */
    static Reply listing(Call c, Store s, String code) {
        JsonArray reply = new JsonArray();
        for (JsonElement e : s.table("profiles")) {
            JsonObject tna = e.getAsJsonObject();
            if (!str(tna, code).isEmpty() && worksOn(tna, c.arg(0))) {
                reply.add(row("TNA_ID", str(tna, "TNA_ID"), "ORDER_ID", str(tna, "ORDER_ID"), "FG_CODE", str(tna, "FG_CODE"),
                        "STYLE_NO", str(tna, "STYLE_NO"), "DESIGN_CODE", str(tna, "DESIGN_CODE"),
                        "FABRIC_CODE", str(tna, "FABRIC_CODE")));
            }
        }
        return Reply.json(reply);
    }

    /** GET_STYLE_INFO/{user}/{code}: the TNAs of the user's client whose FG code or style no is the code. */
    static Reply styleInfo(Call c, Store s) {
        JsonObject a = s.account(c.arg(0));
        String code = c.arg(1).trim();
        JsonArray reply = new JsonArray();
        if (a == null || code.isEmpty()) {
            return Reply.json(reply);
        }
        for (JsonObject tna : s.find("profiles", "CLIENT_ID", str(a, "clientId"))) {
            if (str(tna, "FG_CODE").equalsIgnoreCase(code) || str(tna, "STYLE_NO").equalsIgnoreCase(code)) {
                JsonObject info = new JsonObject();
                for (String field : STYLE_INFO) {
                    info.addProperty(field, str(tna, field));
                }
                reply.add(info);
            }
        }
        return Reply.json(reply);
    }

    /**
     * SaveSeasonList, body {"saveSeason":[{TYPE, STATUS, SEASON_NAME, SEASON_ID, SEASON_CODE, IS_ACTIVE,
     * USER_ID}]}: the season becomes the working one (STATUS "1") of its type for the user's client,
     * the others of that type "0"; {"STATUS":"1"}.
     */
    static Reply saveSeasonList(Call c, Store s) {
        JsonArray rows = c.posted("saveSeason");
        if (rows == null || rows.size() == 0) {
            return Reply.json(row("STATUS", "0"));
        }
        List<JsonObject[]> chosen = new ArrayList<>();
        for (JsonElement e : rows) {
            JsonObject r = e.getAsJsonObject();
            JsonObject a = s.account(str(r, "USER_ID"));
            JsonObject season = null;
            for (JsonObject candidate : s.find("seasons", "SEASON_ID", str(r, "SEASON_ID"))) {
                if (a != null && str(candidate, "CLIENT_ID").equals(str(a, "clientId"))
                        && str(candidate, "TYPE").equalsIgnoreCase(str(r, "TYPE"))) {
                    season = candidate;
                }
            }
            if (season == null) {
                return Reply.json(row("STATUS", "0"));
            }
            chosen.add(new JsonObject[]{season, r});
        }
        for (JsonObject[] pair : chosen) {
            JsonObject season = pair[0];
            for (JsonObject other : s.find("seasons", "CLIENT_ID", str(season, "CLIENT_ID"))) {
                if (str(other, "TYPE").equalsIgnoreCase(str(season, "TYPE"))) {
                    other.addProperty("STATUS", "0");
                }
            }
            season.addProperty("STATUS", str(pair[1], "STATUS"));
        }
        return Reply.json(row("STATUS", "1"));
    }

    /** GetYoutubeLink/{user}: [{"URL"}] of the tutorial videos of the user's client, in their order. */
    static Reply youtubeLinks(Call c, Store s) {
        JsonObject a = s.account(c.arg(0));
        JsonArray reply = new JsonArray();
        if (a == null) {
            return Reply.json(reply);
        }
        List<JsonObject> videos = s.find("tutorial_videos", "CLIENT_ID", str(a, "clientId"));
        videos.sort((x, y) -> Integer.compare(Integer.parseInt(str(x, "SEQ")), Integer.parseInt(str(y, "SEQ"))));
        for (JsonObject v : videos) {
            reply.add(row("URL", str(v, "URL")));
        }
        return Reply.json(reply);
    }

    /**
     * The video details host: youtube/v3/videos?part=...&id={ids}: {"items":[...]} with, per known
     * id, snippet {title, thumbnails} and contentDetails {duration} as part asks; no item for an
     * unknown id.
     */
    static Reply videoDetails(Call c, Store s) {
        if (!c.args.equals(Arrays.asList("youtube", "v3", "videos"))) {
            return Reply.text(404, "Not found");
        }
        List<String> parts = Arrays.asList(c.query("part").split(","));
        JsonArray items = new JsonArray();
        for (String id : c.query("id").split(",")) {
            JsonObject v = s.first("tutorial_videos", "VIDEO_ID", id.trim());
            if (v == null) {
                continue;
            }
            JsonObject item = new JsonObject();
            if (parts.contains("snippet")) {
                JsonObject snippet = row("title", str(v, "TITLE"));
                snippet.add("thumbnails", v.getAsJsonObject("THUMBNAILS").deepCopy());
                item.add("snippet", snippet);
            }
            if (parts.contains("contentDetails")) {
                item.add("contentDetails", row("duration", str(v, "DURATION")));
            }
            items.add(item);
        }
        JsonObject reply = new JsonObject();
        reply.add("items", items);
        return Reply.json(reply);
    }

    /**
     * The portal page ?loginstring={user}/FGPostingM/{tnaId}/{profileType}: the profile of that TNA
     * of the user's client (FG, PD or fabric profile by the type, FG when none). Without a TNA it is
     * the portal's plain FGPostingM page.
     */
    static Reply profilePage(Call c, Store s) {
        String[] parts = c.query("loginstring").split("/", -1);
        if (parts.length < 3 || parts[2].isEmpty()) {
            return CoreCalls.portalPage(c, s);
        }
        JsonObject a = s.account(parts[0]);
        if (a == null) {
            return Reply.html(403, "<html><body><h1>Not signed in</h1></body></html>");
        }
        JsonObject tna = null;
        for (JsonObject candidate : s.find("profiles", "TNA_ID", parts[2])) {
            if (str(candidate, "CLIENT_ID").equals(str(a, "clientId"))) {
                tna = candidate;
            }
        }
        if (tna == null) {
            return Reply.html(404, "<html><body><h1>No TNA " + esc(parts[2]) + "</h1></body></html>");
        }
        String type = parts.length > 3 ? parts[3].toLowerCase(Locale.ROOT) : "";
        String title = type.equals("pdprofile") ? "PD Profile" : type.equals("fabricprofile") ? "Fabric Profile" : "FG Profile";
        String lead = type.equals("pdprofile") ? "DESIGN_CODE" : type.equals("fabricprofile") ? "FABRIC_CODE" : "FG_CODE";
        StringBuilder html = new StringBuilder("<html><head><title>").append(title).append("</title></head><body><h1>")
                .append(title).append(": ").append(esc(str(tna, lead))).append("</h1><table>");
        for (String[] line : PROFILE) {
            html.append("<tr><th>").append(line[0]).append("</th><td>").append(esc(str(tna, line[1]))).append("</td></tr>");
        }
        return Reply.html(200, html.append("</table></body></html>").toString());
    }

    private static String esc(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
