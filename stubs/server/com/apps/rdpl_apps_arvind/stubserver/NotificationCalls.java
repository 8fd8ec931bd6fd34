// Stand-in for the app's company server (not reachable here): the calls of notifications and push tokens.
package com.apps.rdpl_apps_arvind.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static com.apps.rdpl_apps_arvind.stubserver.Store.str;

final class NotificationCalls {
    /** What ViewNotifData answers of a PLM T&A row (data/notif_plm_calendar.json). */
    private static final String[] PLM_FIELDS = {"PLM_SEASON_ID", "PLM_BRAND_ID", "CATEGORY_ID", "SUBBRAND_ID",
            "KIDS_WEAR_ID", "KWD_CATEG_TYPE_ID", "COREFASHION"};
    /** What GetDeBrandingformData answers of a de-branding form (data/debranding_forms.json). */
    private static final String[] DEBRANDING_FIELDS = {"ORDER_ID", "ORDER_QTY_DE_BRANDING", "CUT_QTY_DE_BRANDING",
            "SHIP_QTY_DE_BRANDING", "DE_BRANDING_QTY", "OCR_DEBRANDING_QTY", "OFFERED_DEBRANDING_QTY", "REMARKS", "FILE_PATH"};

    private NotificationCalls() {
    }

    /** Adds this area's calls: r.service(name, handler), r.api(path, handler), r.web(path, handler). */
    static void register(Routes r) {
        r.api("Brand/ViewNotifData", NotificationCalls::viewNotifData);
        r.service("GetDeBrandingformData", NotificationCalls::getDeBrandingformData);
    }

    private static JsonObject pick(JsonObject row, String[] fields) {
        JsonObject o = new JsonObject();
        for (String f : fields) {
            o.addProperty(f, str(row, f));
        }
        return o;
    }

    /**
     * Brand/ViewNotifData?userID=&NotifId=&screen_name=&plm_tna_id=: the calendar filter ids of the PLM T&A
     * row that notification NotifId of that user points to; [] when the user has no such notification.
     */
    static Reply viewNotifData(Call c, Store s) {
        JsonArray reply = new JsonArray();
        for (JsonObject n : s.find("notifications", "notifID", c.query("NotifId"))) {
            if (str(n, "RECEIVER_ID").equals(c.query("userID"))
                    && str(n, "notification_action").equalsIgnoreCase(c.query("screen_name"))
                    && str(n, "plm_tna_id").equals(c.query("plm_tna_id"))) {
                for (JsonObject tna : s.find("notif_plm_calendar", "PLM_TNA_ID", c.query("plm_tna_id"))) {
                    reply.add(pick(tna, PLM_FIELDS));
                }
            }
        }
        return Reply.json(reply);
    }

    /** GetDeBrandingformData/{user}/{order}: the order's de-branding form ([] when none was made yet). */
    static Reply getDeBrandingformData(Call c, Store s) {
        JsonArray reply = new JsonArray();
        if (s.account(c.arg(0)) != null) {
            for (JsonObject form : s.find("debranding_forms", "ORDER_ID", c.arg(1))) {
                reply.add(pick(form, DEBRANDING_FIELDS));
            }
        }
        return Reply.json(reply);
    }
}
