// Stand-in for the app's company server (not reachable here): the calls of the warehouse slotting screens.
package com.apps.rdpl_apps_arvind.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import static com.apps.rdpl_apps_arvind.stubserver.Store.row;
import static com.apps.rdpl_apps_arvind.stubserver.Store.str;

/**
 * The web API under /api/WarehouseMaster/ (slot booking of vendors, approval by sourcing and warehouse).
 * <ul>
 * <li>data/warehouse_capacities.json: the warehouses with the pieces each time slot takes (CAPACITY);</li>
 * <li>data/warehouse_slots.json: the bookable slots (WAREHOUSE_CAPACITY_ID), DAY_OFFSET days from the
 * server's date, with their time;</li>
 * <li>data/warehouse_orders.json: the vendors' orders (VENDOR_ID = user id) that can be booked;</li>
 * <li>data/warehouse_lots.json: the bookings, one row per order of a lot (LOT_ID), with CURRENT_STATUS
 * (P, A, REV, REJ, CAN, COMP, GPC, RTV, SNA; DEL once SM grants a vendor's deletion) and HISTORY. Their
 * request day is LOT_DAY_OFFSET, or LOT_DATE once a call has booked them; a history row has DAY_OFFSET
 * or ACTION_DATE.</li>
 * </ul>
 * A slot's booked quantity is the sum of the pieces of its live lots; it takes its available quantity
 * from the capacity. Call&lt;String&gt; calls answer a JSON string holding {"Status":"Success"|"Failed"}.
 */
final class WarehouseCalls {
    static final String CAPACITIES = "warehouse_capacities";
    static final String SLOTS = "warehouse_slots";
    static final String ORDERS = "warehouse_orders";
    static final String LOTS = "warehouse_lots";
    private static final String BASE = "WarehouseMaster/";

    /** SLOT_DATE, LOT_DATE and the range arguments. */
    static final DateTimeFormatter DAY = new DateTimeFormatterBuilder().parseCaseInsensitive()
            .appendPattern("dd-MMM-yyyy").toFormatter(Locale.ENGLISH);
    static final DateTimeFormatter ACTION_TIME = DateTimeFormatter.ofPattern("dd-MMM-yyyy HH:mm", Locale.ENGLISH);

    /** Lots that no longer hold pieces of their slot. */
    private static final List<String> NOT_BOOKED = Arrays.asList("CAN", "REJ", "DEL");
    private static final List<String> STATUSES = Arrays.asList("P", "A", "REJ", "CAN", "DEL", "COMP", "GPC", "RTV", "SNA");

    private WarehouseCalls() {
    }

    /** Adds this area's calls: r.service(name, handler), r.api(path, handler), r.web(path, handler). */
    static void register(Routes r) {
        r.api(BASE + "GetLotData", WarehouseCalls::getLotData);
        r.api(BASE + "GetSlotData", WarehouseCalls::getSlotData);
        r.api(BASE + "GetDetailData", WarehouseCalls::getDetailData);
        r.api(BASE + "ViewData", WarehouseCalls::viewData);
        r.api(BASE + "DetailData", WarehouseCalls::detailData);
        r.api(BASE + "HistoryData", WarehouseCalls::historyData);
        r.api(BASE + "SaveLotData", WarehouseCalls::saveLotData);
        r.api(BASE + "UpdateLotData", WarehouseCalls::updateLotData);
        r.api(BASE + "DeleteLotData", WarehouseCalls::deleteLotData);
    }

    // ---------------------------------------------------------------- helpers

    private static LocalDate day(JsonObject row, String dateField, String offsetField) {
        String date = str(row, dateField);
        if (!date.isEmpty()) {
            return LocalDate.parse(date, DAY);
        }
        String offset = str(row, offsetField);
        return LocalDate.now().plusDays(offset.isEmpty() ? 0 : Long.parseLong(offset));
    }

    private static LocalDate parseDay(String text) {
        try {
            return LocalDate.parse(text.trim(), DAY);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    private static int num(JsonObject row, String field) {
        String v = str(row, field);
        return v.isEmpty() ? 0 : (int) Double.parseDouble(v);
    }

    private static JsonObject slot(Store s, String capacityId) {
        return s.first(SLOTS, "WAREHOUSE_CAPACITY_ID", capacityId);
    }

    private static JsonObject warehouse(Store s, JsonObject slot) {
        JsonObject w = s.first(CAPACITIES, "WAREHOUSE_ID", str(slot, "WAREHOUSE_ID"));
        return w == null ? new JsonObject() : w;
    }

    private static boolean live(JsonObject lot) {
        return !NOT_BOOKED.contains(str(lot, "CURRENT_STATUS"));
    }

    private static int booked(Store s, String capacityId) {
        int sum = 0;
        for (JsonObject lot : s.find(LOTS, "WAREHOUSE_CAPACITY_ID", capacityId)) {
            if (live(lot)) {
                sum += num(lot, "PIECES");
            }
        }
        return sum;
    }

    /** Pieces of an order in live lots. */
    private static int alreadyBooked(Store s, String orderId) {
        int sum = 0;
        for (JsonObject lot : s.find(LOTS, "ORDER_ID", orderId)) {
            if (live(lot)) {
                sum += num(lot, "PIECES");
            }
        }
        return sum;
    }

    /** A vendor sees the lots of its own orders; sourcing, quality and warehouse users see all. */
    private static boolean isVendor(JsonObject account) {
        return str(account, "roleType").equalsIgnoreCase("VENDOR");
    }

    private static JsonArray history(JsonObject lot) {
        if (!lot.has("HISTORY") || !lot.get("HISTORY").isJsonArray()) {
            lot.add("HISTORY", new JsonArray());
        }
        return lot.getAsJsonArray("HISTORY");
    }

    private static String actionDate(JsonObject h) {
        String stored = str(h, "ACTION_DATE");
        if (!stored.isEmpty()) {
            return stored;
        }
        String time = str(h, "TIME");
        return LocalDate.now().plusDays(num(h, "DAY_OFFSET")).format(DAY) + " " + (time.isEmpty() ? "09:00" : time);
    }

    private static String userName(Store s, String userId) {
        JsonObject a = s.account(userId);
        return a == null ? "" : str(a, "userName");
    }

    private static void addHistory(JsonObject lot, JsonObject actor, String status, String reason, String comments,
                                   String suggested) {
        JsonObject h = row("STATUS", status, "USER_ID", str(actor, "userId"), "ACTION_DATE",
                LocalDateTime.now().format(ACTION_TIME), "REASON", reason, "COMMENTS", comments,
                "SUG_DATE_TIME", suggested);
        h.addProperty("QUANTITY", num(lot, "PIECES"));
        history(lot).add(h);
    }

    /** The Call&lt;String&gt; answer: a JSON string that the app parses again. */
    private static Reply status(boolean success) {
        return Reply.json(new JsonPrimitive(Store.GSON.toJson(row("Status", success ? "Success" : "Failed"))));
    }

    /** The order fields of GetDetailData / ViewData rows (GetModelDetailModel). */
    private static JsonObject detailRow(Store s, JsonObject order, JsonObject slot) {
        JsonObject r = new JsonObject();
        r.addProperty("CATEGORY_NAME", str(order, "CATEGORY_NAME"));
        r.addProperty("FG_CODE", str(order, "FG_CODE"));
        r.addProperty("PR_QTY", num(order, "PR_QTY"));
        r.addProperty("BRAND_NAME", str(order, "BRAND_NAME"));
        r.addProperty("STYLE_NO", str(order, "STYLE_NO"));
        r.addProperty("SUBBRAND_NAME", str(order, "SUBBRAND_NAME"));
        r.addProperty("VENDOR_DELIVERY_DATE", day(order, "", "VDD_OFFSET").format(DAY));
        r.addProperty("ALREADY_BOOKED", String.valueOf(alreadyBooked(s, str(order, "ORDER_ID"))));
        r.addProperty("FI_STATUS", str(order, "FI_STATUS"));
        r.addProperty("GPComplete_QTY", num(order, "GPComplete_QTY"));
        r.addProperty("ORDER_ID", num(order, "ORDER_ID"));
        r.addProperty("TNA_ID", num(order, "TNA_ID"));
        r.addProperty("SLOT_TIME", str(slot, "SLOT_TIME"));
        r.addProperty("WAREHOUSE_CAPACITY_ID", str(slot, "WAREHOUSE_CAPACITY_ID"));
        r.addProperty("PIECES", 0);
        r.addProperty("CURRENT_STATUS", "");
        r.addProperty("LOT_ID", "");
        return r;
    }

    // ---------------------------------------------------------------- reads

    /** GetLotData?userID&CALL_FROM&CALL_TO (dd-MMM-yyyy): the lots whose slot falls in the range (Lotmodel). */
    static Reply getLotData(Call c, Store s) {
        JsonObject account = s.account(c.query("userID"));
        LocalDate from = parseDay(c.query("CALL_FROM")), to = parseDay(c.query("CALL_TO"));
        JsonArray reply = new JsonArray();
        if (account == null || from == null || to == null) {
            return Reply.json(reply);
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : s.table(LOTS)) {
            JsonObject lot = e.getAsJsonObject();
            JsonObject slot = slot(s, str(lot, "WAREHOUSE_CAPACITY_ID"));
            JsonObject order = s.first(ORDERS, "ORDER_ID", str(lot, "ORDER_ID"));
            if (slot == null || order == null || str(lot, "CURRENT_STATUS").equals("DEL")) {
                continue;
            }
            LocalDate slotDay = day(slot, "", "DAY_OFFSET");
            if (slotDay.isBefore(from) || slotDay.isAfter(to)
                    || isVendor(account) && !str(order, "VENDOR_ID").equals(str(account, "userId"))) {
                continue;
            }
            JsonObject w = warehouse(s, slot);
            String capacityId = str(slot, "WAREHOUSE_CAPACITY_ID");
            int capacity = num(w, "CAPACITY"), booked = booked(s, capacityId);
            String status = str(lot, "CURRENT_STATUS");
            JsonObject r = new JsonObject();
            r.addProperty("LOT_ID", str(lot, "LOT_ID"));
            r.addProperty("ORDER_ID", str(order, "ORDER_ID"));
            r.addProperty("TNA_ID", str(order, "TNA_ID"));
            r.addProperty("SLOT_DATE", slotDay.format(DAY));
            r.addProperty("SLOT_TIME", str(slot, "SLOT_TIME"));
            r.addProperty("WAREHOUSE_CAPACITY_ID", num(slot, "WAREHOUSE_CAPACITY_ID"));
            r.addProperty("WAREHOUSE_NAME", str(w, "WAREHOUSE_NAME"));
            r.addProperty("TOTAL_CAPACITY", String.valueOf(capacity));
            r.addProperty("BOOKED_QTY", booked);
            r.addProperty("AVAILABLE_QTY", capacity - booked);
            r.addProperty("FACTORY_ID", str(order, "FACTORY_ID"));
            r.addProperty("VENDOR_NAME", userName(s, str(order, "VENDOR_ID")));
            r.addProperty("STYLE_NO", str(order, "STYLE_NO"));
            r.addProperty("FG_CODE", str(order, "FG_CODE"));
            r.addProperty("PR_QTY", num(order, "PR_QTY"));
            r.addProperty("COLOR", str(order, "COLOR"));
            r.addProperty("PO_NO", str(order, "PO_NO"));
            r.addProperty("BRAND", str(order, "BRAND_NAME"));
            r.addProperty("SUB_BRAND", str(order, "SUBBRAND_NAME"));
            r.addProperty("CATEGORY", str(order, "CATEGORY_NAME"));
            r.addProperty("VENDOR_DELIVERY_DATE", day(order, "", "VDD_OFFSET").format(DAY));
            r.addProperty("LOT_DATE", day(lot, "LOT_DATE", "LOT_DAY_OFFSET").format(DAY));
            r.addProperty("PIECES", num(lot, "PIECES"));
            r.addProperty("CURRENT_STATUS", status);
            r.addProperty("ROLE_NAME", str(lot, "ROLE_NAME"));
            r.addProperty("PV_DEL_STATUS", str(lot, "PV_DEL_STATUS"));
            r.addProperty("SM_REJ_STATUS", str(lot, "SM_REJ_STATUS"));
            r.addProperty("HISTORY_B_STATUS", history(lot).size() > 1 ? 1 : 0);
            r.addProperty("DETAILS_B_STATUS", status.equals("CAN") || status.equals("REJ") ? 1 : 0);
            rows.add(r);
        }
        rows.sort(Comparator.comparing((JsonObject r) -> LocalDate.parse(str(r, "SLOT_DATE"), DAY))
                .thenComparing(r -> str(r, "SLOT_TIME")).thenComparing(r -> num(r, "LOT_ID")));
        rows.forEach(reply::add);
        return Reply.json(reply);
    }

    /** GetSlotData?userID&CALL_TO&CALL_FROM: the slots of the range with their capacity and what is left (GetSlotDataModel). */
    static Reply getSlotData(Call c, Store s) {
        LocalDate from = parseDay(c.query("CALL_FROM")), to = parseDay(c.query("CALL_TO"));
        JsonArray reply = new JsonArray();
        if (s.account(c.query("userID")) == null || from == null || to == null) {
            return Reply.json(reply);
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : s.table(SLOTS)) {
            JsonObject slot = e.getAsJsonObject();
            LocalDate slotDay = day(slot, "", "DAY_OFFSET");
            if (slotDay.isBefore(from) || slotDay.isAfter(to)) {
                continue;
            }
            JsonObject w = warehouse(s, slot);
            String capacityId = str(slot, "WAREHOUSE_CAPACITY_ID");
            JsonObject r = new JsonObject();
            r.addProperty("WAREHOUSE_CAPACITY_ID", num(slot, "WAREHOUSE_CAPACITY_ID"));
            r.addProperty("SLOT_DATE", slotDay.format(DAY));
            r.addProperty("SLOT_TIME", str(slot, "SLOT_TIME"));
            r.addProperty("TOTAL_CAPACITY", str(w, "CAPACITY"));
            r.addProperty("AVAILABLE_QTY", num(w, "CAPACITY") - booked(s, capacityId));
            r.addProperty("WAREHOUSE_NAME", str(w, "WAREHOUSE_NAME"));
            rows.add(r);
        }
        rows.sort(Comparator.comparing((JsonObject r) -> LocalDate.parse(str(r, "SLOT_DATE"), DAY))
                .thenComparing(r -> str(r, "SLOT_TIME")));
        rows.forEach(reply::add);
        return Reply.json(reply);
    }

    /** GetDetailData?userID&factoryID&slotID: the vendor's orders (of that factory when given) to book into the slot. */
    static Reply getDetailData(Call c, Store s) {
        String user = c.query("userID"), factory = c.query("factoryID");
        JsonObject slot = slot(s, c.query("slotID"));
        JsonArray reply = new JsonArray();
        if (s.account(user) == null || slot == null) {
            return Reply.json(reply);
        }
        for (JsonObject order : s.find(ORDERS, "VENDOR_ID", user)) {
            if (factory.isEmpty() || str(order, "FACTORY_ID").equals(factory)) {
                reply.add(detailRow(s, order, slot));
            }
        }
        return Reply.json(reply);
    }

    /**
     * ViewData?userID&slotID&lotId&type: the orders of one lot in that slot with their pieces and status.
     * V, GPC, RTV, SNA: all of them; REV: those that can still be revised (not cancelled or rejected).
     */
    static Reply viewData(Call c, Store s) {
        String type = c.query("type");
        JsonObject slot = slot(s, c.query("slotID"));
        JsonArray reply = new JsonArray();
        if (s.account(c.query("userID")) == null || slot == null
                || !Arrays.asList("V", "REV", "GPC", "RTV", "SNA").contains(type)) {
            return Reply.json(reply);
        }
        for (JsonObject lot : s.find(LOTS, "LOT_ID", c.query("lotId"))) {
            JsonObject order = s.first(ORDERS, "ORDER_ID", str(lot, "ORDER_ID"));
            String status = str(lot, "CURRENT_STATUS");
            if (order == null || !str(lot, "WAREHOUSE_CAPACITY_ID").equals(str(slot, "WAREHOUSE_CAPACITY_ID"))
                    || status.equals("DEL") || type.equals("REV") && NOT_BOOKED.contains(status)) {
                continue;
            }
            JsonObject r = detailRow(s, order, slot);
            r.addProperty("PIECES", num(lot, "PIECES"));
            r.addProperty("CURRENT_STATUS", status);
            r.addProperty("LOT_ID", str(lot, "LOT_ID"));
            reply.add(r);
        }
        return Reply.json(reply);
    }

    /** DetailData?userID&orderID: the cancellations and rejections of the order's lots, newest first (ReportModel). */
    static Reply detailData(Call c, Store s) {
        JsonArray reply = new JsonArray();
        if (s.account(c.query("userID")) == null) {
            return Reply.json(reply);
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject lot : s.find(LOTS, "ORDER_ID", c.query("orderID"))) {
            for (JsonElement e : history(lot)) {
                JsonObject h = e.getAsJsonObject();
                String status = str(h, "STATUS");
                if (status.equals("CAN") || status.equals("REJ")) {
                    rows.add(row("LOT_STATUS", status, "ACTION_BY", userName(s, str(h, "USER_ID")),
                            "ACTION_DATE", actionDate(h), "REASON", str(h, "REASON"),
                            "SUG_DATE_TIME", str(h, "SUG_DATE_TIME"), "COMMENTS", str(h, "COMMENTS")));
                }
            }
        }
        rows.sort(Comparator.comparing((JsonObject r) -> LocalDateTime.parse(str(r, "ACTION_DATE"), ACTION_TIME)).reversed());
        rows.forEach(reply::add);
        return Reply.json(reply);
    }

    /** HistoryData?userID&orderID: every action on the order's lots, oldest first (ReportModel). */
    static Reply historyData(Call c, Store s) {
        JsonArray reply = new JsonArray();
        JsonObject order = s.first(ORDERS, "ORDER_ID", c.query("orderID"));
        if (s.account(c.query("userID")) == null || order == null) {
            return Reply.json(reply);
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject lot : s.find(LOTS, "ORDER_ID", str(order, "ORDER_ID"))) {
            JsonObject slot = slot(s, str(lot, "WAREHOUSE_CAPACITY_ID"));
            if (slot == null) {
                continue;
            }
            for (JsonElement e : history(lot)) {
                JsonObject h = e.getAsJsonObject();
                JsonObject r = row("FG_CODE", str(order, "FG_CODE"), "SLOT_DATE", day(slot, "", "DAY_OFFSET").format(DAY),
                        "SLOT_TIME", str(slot, "SLOT_TIME"), "FACTORY", str(order, "FACTORY"),
                        "ACTION_DATE", actionDate(h), "STATUS", str(h, "STATUS"));
                r.addProperty("QUANTITY", num(h, "QUANTITY"));
                rows.add(r);
            }
        }
        rows.sort(Comparator.comparing((JsonObject r) -> LocalDateTime.parse(str(r, "ACTION_DATE"), ACTION_TIME)));
        rows.forEach(reply::add);
        return Reply.json(reply);
    }

    // ---------------------------------------------------------------- changes

    /**
     * SaveLotData?userID&LOG_STATUS, body {"dt":[{TNA_ID, ORDER_ID, TIME_SLOT, PIECES, WAREHOUSE_CAPACITY_ID,
     * LOT_DATE}]}: New books the rows as one new lot (P, requested today); Revise adds them (REV) to the
     * vendor's live lot of that slot and LOT_DATE. Each row must be an order of the vendor.
     */
    static Reply saveLotData(Call c, Store s) {
        JsonObject actor = s.account(c.query("userID"));
        String logStatus = c.query("LOG_STATUS");
        JsonArray rows = c.posted("dt");
        if (actor == null || rows == null || rows.size() == 0
                || !logStatus.equalsIgnoreCase("New") && !logStatus.equalsIgnoreCase("Revise")) {
            return status(false);
        }
        for (JsonElement e : rows) {
            JsonObject r = e.getAsJsonObject();
            JsonObject order = s.first(ORDERS, "ORDER_ID", str(r, "ORDER_ID"));
            if (order == null || !str(order, "VENDOR_ID").equals(str(actor, "userId"))
                    || slot(s, str(r, "WAREHOUSE_CAPACITY_ID")) == null || num(r, "PIECES") <= 0) {
                return status(false);
            }
        }
        boolean revise = logStatus.equalsIgnoreCase("Revise");
        String lotId = null, lotDate = LocalDate.now().format(DAY);
        if (revise) {
            JsonObject first = rows.get(0).getAsJsonObject();
            for (JsonObject lot : s.find(LOTS, "WAREHOUSE_CAPACITY_ID", str(first, "WAREHOUSE_CAPACITY_ID"))) {
                JsonObject order = s.first(ORDERS, "ORDER_ID", str(lot, "ORDER_ID"));
                LocalDate requested = parseDay(str(first, "LOT_DATE"));
                if (live(lot) && order != null && str(order, "VENDOR_ID").equals(str(actor, "userId"))
                        && day(lot, "LOT_DATE", "LOT_DAY_OFFSET").equals(requested)) {
                    lotId = str(lot, "LOT_ID");
                    lotDate = requested.format(DAY);
                }
            }
            if (lotId == null) {
                return status(false);
            }
        } else {
            lotId = String.valueOf(s.nextId("warehouse_lot", 9101));
        }
        for (JsonElement e : rows) {
            JsonObject r = e.getAsJsonObject();
            JsonObject lot = null;
            for (JsonObject l : s.find(LOTS, "LOT_ID", lotId)) {
                if (str(l, "ORDER_ID").equals(str(r, "ORDER_ID"))) {
                    lot = l;
                }
            }
            if (lot == null) {
                lot = row("LOT_ID", lotId, "ORDER_ID", str(r, "ORDER_ID"), "WAREHOUSE_CAPACITY_ID",
                        str(r, "WAREHOUSE_CAPACITY_ID"), "LOT_DATE", lotDate, "PV_DEL_STATUS", "", "SM_REJ_STATUS", "");
                s.add(LOTS, lot);
            }
            lot.addProperty("PIECES", num(r, "PIECES"));
            lot.addProperty("CURRENT_STATUS", revise ? "REV" : "P");
            lot.addProperty("ROLE_NAME", str(actor, "userRole"));
            addHistory(lot, actor, revise ? "REV" : "P", "", "", "");
        }
        return status(true);
    }

    /**
     * UpdateLotData?UserID, body {"dt":[{TNA_ID, ORDER_ID, TIME_SLOT, APPROVAL_STATUS, LOT_ID, PIECES,
     * WAREHOUSE_CAPACITY_ID}]}: the order of that lot gets the new pieces and status (REV: a revision by the vendor).
     */
    static Reply updateLotData(Call c, Store s) {
        JsonObject actor = s.account(c.query("UserID"));
        JsonArray rows = c.posted("dt");
        if (actor == null || rows == null || rows.size() == 0) {
            return status(false);
        }
        List<JsonObject> lots = new ArrayList<>();
        for (JsonElement e : rows) {
            JsonObject r = e.getAsJsonObject();
            JsonObject found = null;
            for (JsonObject lot : s.find(LOTS, "LOT_ID", str(r, "LOT_ID"))) {
                if (str(lot, "ORDER_ID").equals(str(r, "ORDER_ID")) && live(lot)) {
                    found = lot;
                }
            }
            if (found == null || num(r, "PIECES") <= 0 || str(r, "APPROVAL_STATUS").isEmpty()) {
                return status(false);
            }
            lots.add(found);
        }
        for (int i = 0; i < rows.size(); i++) {
            JsonObject r = rows.get(i).getAsJsonObject(), lot = lots.get(i);
            lot.addProperty("PIECES", num(r, "PIECES"));
            lot.addProperty("CURRENT_STATUS", str(r, "APPROVAL_STATUS"));
            lot.addProperty("ROLE_NAME", str(actor, "userRole"));
            addHistory(lot, actor, str(r, "APPROVAL_STATUS"), "", "", "");
        }
        return status(true);
    }

    /**
     * DeleteLotData?userID, body {"dt":[{REASON_ID, COMMENTS, LOT_ID (one id or a comma list), STATUS,
     * SUG_DATE_TIME}]}, or DeleteLotData?UserID&lotID without a body (= STATUS DEL of that lot). Sets the
     * status of every order of the lots: DEL is a vendor's request to delete (REV until SM decides: SM's
     * P grants it, SM's REJ refuses it); REJ by SM also marks SM_REJ_STATUS. Reason, comment and
     * suggested date go into the history.
     */
    static Reply deleteLotData(Call c, Store s) {
        JsonObject actor = s.account(c.query("userID").isEmpty() ? c.query("UserID") : c.query("userID"));
        JsonArray rows = c.posted("dt");
        if (rows == null && !c.query("lotID").isEmpty()) {
            rows = new JsonArray();
            rows.add(row("LOT_ID", c.query("lotID"), "STATUS", "DEL"));
        }
        if (actor == null || rows == null || rows.size() == 0) {
            return status(false);
        }
        List<JsonObject[]> changes = new ArrayList<>();
        for (JsonElement e : rows) {
            JsonObject r = e.getAsJsonObject();
            if (!STATUSES.contains(str(r, "STATUS"))) {
                return status(false);
            }
            for (String id : str(r, "LOT_ID").split(",")) {
                List<JsonObject> lots = s.find(LOTS, "LOT_ID", id.trim());
                if (lots.isEmpty()) {
                    return status(false);
                }
                for (JsonObject lot : lots) {
                    changes.add(new JsonObject[]{r, lot});
                }
            }
        }
        String role = str(actor, "userRole");
        for (JsonObject[] change : changes) {
            JsonObject r = change[0], lot = change[1];
            String status = str(r, "STATUS");
            if (status.equals("DEL")) {
                lot.addProperty("CURRENT_STATUS", "REV");
                lot.addProperty("PV_DEL_STATUS", "DEL");
            } else if (status.equals("P") && role.equals("SM") && str(lot, "PV_DEL_STATUS").equals("DEL")) {
                lot.addProperty("CURRENT_STATUS", "DEL");
            } else {
                lot.addProperty("CURRENT_STATUS", status);
                if (status.equals("REJ") && role.equals("SM")) {
                    lot.addProperty("SM_REJ_STATUS", "REJ");
                }
            }
            lot.addProperty("ROLE_NAME", role);
            addHistory(lot, actor, status, str(r, "REASON_ID"), str(r, "COMMENTS"), str(r, "SUG_DATE_TIME"));
        }
        return status(true);
    }
}
