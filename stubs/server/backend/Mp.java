package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import static backend.Backend.error;
import static backend.Backend.page;
import static backend.Backend.success;
import static backend.Store.num;

/**
 * Lives, trip notices and group buys (the shop windows of the WeChat mini-program), the orders placed through them,
 * and the trip overview (/cd/get_trip_overview.php).
 * Tables:
 * - "mpConf": one row per live (confType "L") or trip notice (confType "T"): mpBkConfId, sysUserId, confType, cdTripId,
 *   csSupplierId (live), countryCode (notice: its trip's country), expiryDatetime (UTC "yyyy-MM-dd HH:mm:ss"),
 *   isEnable ("1"/"0").
 * - "mpShelf": the commodities on show, per supplier for lives (shelfType "L", shelfKey = csSupplierId) and per
 *   country for notices (shelfType "T", shelfKey = countryCode): linkId (the app's cmCommSuppLinkId /
 *   cmCommCtryLinkId), sysUserId, shelfType, shelfKey, cmBrandId, cmCommId, isSelected. Until a shelf has rows it
 *   offers the commodities bought from the supplier ("pc" lines) or booked on trips to the country ("booking"), all
 *   selected (defFromPc / defFromBk "1").
 * - "mpUser": the mini-program's customers: mpUserId, customerName (their WeChat nickname), headImgUrl.
 * - "mpBk": one row per booking a customer placed through a live or notice (only {@link #placeBooking}, as the
 *   mini-program would, adds them): mpBkHeaderId, mpBkConfId, confType ("L"/"T", as its conf), sysUserId (the
 *   merchant), mpUserId, customerName, headImgUrl, bkDate (UTC), bkStatus (P pending, C cancelled by the customer,
 *   J rejected by the merchant, R accepted), bkCommArray: [{mpBkCommId, cmBrandId, brandName, cmCommId, commName,
 *   cmSpecId, specName, bkQty, priceSell, currencyCode}].
 * - "mpGpConf": one row per group buy: mpGpConfId, sysUserId, cdTripId, cmBrandId, cmCommId, expiryDatetime (UTC),
 *   isEnable, minNoOfCust, specArray: [{mpGpConfSpecId, cmSpecId, priceGp, currencyCode}].
 * - "mpGp": one row per group order (only {@link #placeGroupOrder} adds them): mpGpHeaderId, mpGpConfId, sysUserId,
 *   mpUserId, customerName, headImgUrl, initiatorId, initiatorName, contactName, mobilePhone, address, cdTripId,
 *   bkDate, bkStatus (P/C/J/R as above), csCustomerId (set on acceptance, which books its lines at priceGp on the
 *   group's trip, dated bkDate), gpCommArray: [{mpGpCommId, cmBrandId, brandName, cmCommId, commName, cmSpecId,
 *   specName, bkQty, priceSell, priceGp, currencyCode}].
 * An order's customer is its csCustomerId, else the one Booking's "mpCust" links its buyer to. A live's, notice's or
 * group's cntBk counts its orders that are pending or accepted.
 */
public class Mp {

    static void register(Backend b) {
        Store s = b.store;
        b.on("/cd/get_trip_overview.php", r -> overview(s, r.q("sysUserId"), r.q("cdTripId")));

        // lives
        b.on("/mp/get_live_list.php", r -> {
            JsonArray rows = new JsonArray();
            for (JsonObject c : page(confs(s, r.q("sysUserId"), "L", r.q("searchText")), r)) {
                rows.add(live(s, c));
            }
            JsonObject out = new JsonObject();
            out.addProperty("state", "success");
            out.add("liveHeaderArray", rows);
            return out;
        });
        b.on("/mp/save_live.php", r -> {
            JsonObject in = r.json();
            JsonObject c = saveConf(s, in, "L");
            if (c == null) {
                return error("G41001", "cdTripId, csSupplierId or expiryDatetime is empty");
            }
            c.addProperty("csSupplierId", str(in, "csSupplierId"));
            applyShelf(s, str(c, "sysUserId"), "L", str(c, "csSupplierId"), str(in, "selectType"), in.getAsJsonArray("cmCommSuppLinkArray"));
            Map<String, Object> out = success();
            out.put("liveHeader", live(s, c));
            return out;
        });
        b.on("/mp/get_live_comm_cnt.php", r -> count(s, r.q("sysUserId"), "L", r.q("csSupplierId"), "defFromPc"));
        b.on("/mp/get_live_comm_list.php", r -> {
            String uid = r.q("sysUserId");
            String supplier = r.q("csSupplierId");
            boolean def = links(s, uid, "L", supplier).isEmpty();
            JsonArray rows = new JsonArray();
            for (JsonObject it : page(shelf(s, uid, "L", supplier), r)) {
                it.addProperty("cmCommSuppLinkId", str(it, "linkId"));
                it.remove("linkId");
                it.addProperty("defFromPc", def ? "1" : "0");
                it.addProperty("csSupplierId", supplier);
                it.addProperty("supplierName", supplierName(s, supplier));
                rows.add(it);
            }
            JsonObject out = new JsonObject();
            out.addProperty("state", "success");
            out.add("liveCommArray", rows);
            return out;
        });

        // trip notices
        b.on("/mp/get_trip_list.php", r -> {
            JsonArray rows = new JsonArray();
            for (JsonObject c : page(confs(s, r.q("sysUserId"), "T", r.q("searchText")), r)) {
                rows.add(notice(s, c));
            }
            JsonObject out = new JsonObject();
            out.addProperty("state", "success");
            out.add("tripHeaderArray", rows);
            return out;
        });
        b.on("/mp/save_trip.php", r -> {
            JsonObject in = r.json();
            JsonObject c = saveConf(s, in, "T");
            if (c == null) {
                return error("G41001", "cdTripId or expiryDatetime is empty");
            }
            JsonObject trip = s.find("trip", "cdTripId", str(c, "cdTripId"));
            c.addProperty("countryCode", trip == null ? str(in, "countryCode") : str(trip, "countryCode"));
            applyShelf(s, str(c, "sysUserId"), "T", str(c, "countryCode"), str(in, "selectType"), in.getAsJsonArray("cmCommCtryLinkArray"));
            JsonObject h = notice(s, c);
            for (String f : new String[]{"cntBk", "allowEdit", "isEnable", "isValid"}) {
                h.addProperty(f, Integer.parseInt(str(h, f)));
            }
            Map<String, Object> out = success();
            out.put("tripHeader", h);
            return out;
        });
        b.on("/mp/get_trip_comm_cnt.php", r -> count(s, r.q("sysUserId"), "T", r.q("countryCode"), "defFromBk"));
        b.on("/mp/get_trip_comm_list.php", r -> {
            String uid = r.q("sysUserId");
            String country = r.q("countryCode");
            boolean def = links(s, uid, "T", country).isEmpty();
            JsonArray rows = new JsonArray();
            for (JsonObject it : page(shelf(s, uid, "T", country), r)) {
                it.addProperty("cmCommCtryLinkId", str(it, "linkId"));
                it.remove("linkId");
                it.addProperty("defFromBk", def ? "1" : "0");
                it.addProperty("countryCode", country);
                rows.add(it);
            }
            JsonObject out = new JsonObject();
            out.addProperty("state", "success");
            out.add("tripCommArray", rows);
            return out;
        });

        // bookings of a live or notice, and deleting either
        b.on("/mp/get_bk_list.php", r -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject bk : newestFirst(s.where("mpBk", "mpBkConfId", r.q("mpBkConfId")))) {
                JsonObject h = bkHeader(s, bk);
                if (matches(r.q("searchText"), h, "customerName") || anyLine(h.getAsJsonArray("bkCommArray"), r.q("searchText"))) {
                    found.add(h);
                }
            }
            JsonObject out = new JsonObject();
            out.addProperty("state", "success");
            out.add("bkHeaderArray", array(page(found, r)));
            return out;
        });
        b.on("/mp/del_bk_conf.php", r -> {
            String id = str(r.json(), "mpBkConfId");
            if (!s.where("mpBk", "mpBkConfId", id).isEmpty()) {
                return error("G21001", "it has bookings");
            }
            s.table("mpConf").remove(s.find("mpConf", "mpBkConfId", id));
            return success();
        });

        // group buys
        b.on("/mp/get_group_list.php", r -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject g : newestFirst(s.where("mpGpConf", "sysUserId", r.q("sysUserId")))) {
                JsonObject h = group(s, g);
                if (matches(r.q("searchText"), h, "bcName", "tripName")) {
                    found.add(h);
                }
            }
            JsonObject out = new JsonObject();
            out.addProperty("state", "success");
            out.add("groupHeaderArray", array(page(found, r)));
            return out;
        });
        b.on("/mp/get_group_comm.php", r -> {
            JsonObject g = s.find("mpGpConf", "mpGpConfId", r.q("mpGpConfId"));
            JsonObject comm = s.find("comm", "cmCommId", r.q("cmCommId"));
            JsonObject h = new JsonObject();
            commInfo(s, h, str(comm, "cmBrandId"), r.q("cmCommId"));
            prices(s, h, r.q("cmCommId"), g != null && str(g, "cmCommId").equals(r.q("cmCommId")) ? g : null);
            JsonObject out = new JsonObject();
            out.addProperty("state", "success");
            out.add("groupComm", h);
            return out;
        });
        b.on("/mp/get_group_spec_list.php", r -> {
            JsonObject g = s.find("mpGpConf", "mpGpConfId", r.q("mpGpConfId"));
            JsonArray rows = new JsonArray();
            for (JsonObject spec : s.where("spec", "cmCommId", r.q("cmCommId"))) {
                JsonObject cs = g == null ? null : confSpec(g, str(spec, "cmSpecId"));
                JsonObject o = new JsonObject();
                o.addProperty("cmBrandId", str(s.find("comm", "cmCommId", r.q("cmCommId")), "cmBrandId"));
                o.addProperty("cmCommId", r.q("cmCommId"));
                o.addProperty("cmSpecId", str(spec, "cmSpecId"));
                o.addProperty("mpGpConfId", r.q("mpGpConfId"));
                o.addProperty("mpGpConfSpecId", cs == null ? "" : str(cs, "mpGpConfSpecId"));
                o.addProperty("specName", str(spec, "specName"));
                o.addProperty("priceSell", Booking.money(num(spec, "priceSell")));
                o.addProperty("priceGp", cs == null ? "0.00" : Booking.money(num(cs, "priceGp")));
                o.addProperty("currencyCode", "CNY");
                rows.add(o);
            }
            JsonObject out = new JsonObject();
            out.addProperty("state", "success");
            out.add("groupSpecArray", rows);
            return out;
        });
        b.on("/mp/save_group.php", r -> {
            JsonObject in = r.json();
            if (str(in, "cmCommId").isEmpty() || str(in, "expiryDatetime").isEmpty()) {
                return error("G41001", "cmCommId or expiryDatetime is empty");
            }
            String id = str(in, "mpGpConfId");
            JsonObject g = id.isEmpty() ? null : s.find("mpGpConf", "mpGpConfId", id);
            if (g == null) {
                g = new JsonObject();
                g.addProperty("mpGpConfId", s.newId());
                g.addProperty("sysUserId", str(in, "sysUserId"));
                s.table("mpGpConf").add(g);
            }
            for (String f : new String[]{"cdTripId", "cmCommId", "expiryDatetime", "isEnable"}) {
                g.addProperty(f, str(in, f));
            }
            g.addProperty("cmBrandId", str(s.find("comm", "cmCommId", str(in, "cmCommId")), "cmBrandId"));
            g.addProperty("minNoOfCust", str(in, "minNoOfCust").isEmpty() ? "0" : str(in, "minNoOfCust"));
            JsonArray specs = new JsonArray();
            for (JsonElement e : in.getAsJsonArray("mpGpConfSpecArray")) {
                JsonObject sent = e.getAsJsonObject();
                JsonObject sp = new JsonObject();
                sp.addProperty("mpGpConfSpecId", str(sent, "mpGpConfSpecId").isEmpty() ? s.newId() : str(sent, "mpGpConfSpecId"));
                sp.addProperty("cmSpecId", str(sent, "cmSpecId"));
                sp.addProperty("priceGp", Booking.plain(str(sent, "priceGp")));
                sp.addProperty("currencyCode", str(sent, "currencyCode"));
                specs.add(sp);
            }
            g.add("specArray", specs);
            Map<String, Object> out = success();
            out.put("groupHeader", group(s, g));
            return out;
        });
        b.on("/mp/del_group_conf.php", r -> {
            String id = str(r.json(), "mpGpConfId");
            if (!s.where("mpGp", "mpGpConfId", id).isEmpty()) {
                return error("G21001", "it has orders");
            }
            s.table("mpGpConf").remove(s.find("mpGpConf", "mpGpConfId", id));
            return success();
        });
        b.on("/mp/get_gp_list.php", r -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject gp : newestFirst(s.where("mpGp", "mpGpConfId", r.q("mpGpConfId")))) {
                JsonObject h = gpHeader(s, gp);
                if (matches(r.q("searchText"), h, "customerName") || anyLine(h.getAsJsonArray("gpCommArray"), r.q("searchText"))) {
                    found.add(h);
                }
            }
            JsonObject out = new JsonObject();
            out.addProperty("state", "success");
            out.add("gpHeaderArray", array(page(found, r)));
            return out;
        });
        b.on("/mp/get_gp_detail.php", r -> {
            JsonObject gp = s.find("mpGp", "mpGpHeaderId", r.q("mpGpHeaderId"));
            if (gp == null) {
                return error("G21001", "mpGpHeaderId not found");
            }
            JsonObject out = new JsonObject();
            out.addProperty("state", "success");
            out.add("gpHeader", gpHeader(s, gp));
            return out;
        });
        b.on("/mp/mod_gp.php", r -> {
            JsonObject in = r.json();
            JsonObject gp = s.find("mpGp", "mpGpHeaderId", str(in, "mpGpHeaderId"));
            if (!open(gp)) {
                return error("G21002", "the order is not open");
            }
            JsonArray lines = new JsonArray();
            for (JsonElement e : in.getAsJsonArray("mpGpCommArray")) {
                JsonObject sent = e.getAsJsonObject();
                JsonObject l = new JsonObject();
                l.addProperty("mpGpCommId", str(sent, "mpGpCommId").isEmpty() ? s.newId() : str(sent, "mpGpCommId"));
                for (String f : new String[]{"cmBrandId", "brandName", "cmCommId", "commName", "cmSpecId", "specName", "currencyCode"}) {
                    l.addProperty(f, str(sent, f));
                }
                l.addProperty("bkQty", Booking.plain(str(sent, "bkQty")));
                l.addProperty("priceSell", str(s.find("spec", "cmSpecId", str(sent, "cmSpecId")), "priceSell"));
                l.addProperty("priceGp", Booking.plain(str(sent, "priceGp")));
                lines.add(l);
            }
            gp.add("gpCommArray", lines);
            Map<String, Object> out = success();
            out.put("gpHeader", gpHeader(s, gp));
            return out;
        });
        b.on("/mp/accept_gp.php", r -> {
            JsonObject in = r.json();
            JsonObject gp = s.find("mpGp", "mpGpHeaderId", str(in, "mpGpHeaderId"));
            if (!open(gp)) {
                return error("G21002", "the order is not open");
            }
            String uid = str(gp, "sysUserId");
            JsonObject cs = Master.merchant(s, uid, "csCustomerId", str(in, "csCustomerId"), str(in, "customerName"));
            String headerId = s.newId();
            for (JsonElement e : in.getAsJsonArray("mpGpCommArray")) {
                JsonObject line = e.getAsJsonObject().deepCopy();
                if (Booking.parse(str(line, "bkQty")) > 0) {
                    line.addProperty("priceSell", str(line, "priceGp"));
                    Booking.book(s, uid, cs, headerId, str(gp, "cdTripId"), str(gp, "bkDate"), line);
                }
            }
            gp.addProperty("csCustomerId", str(cs, "csCustomerId"));
            gp.addProperty("bkStatus", "R");
            return success();
        });
        b.on("/mp/reject_gp.php", r -> {
            JsonObject gp = s.find("mpGp", "mpGpHeaderId", str(r.json(), "mpGpHeaderId"));
            if (gp == null) {
                return error("G21001", "mpGpHeaderId not found");
            }
            gp.addProperty("bkStatus", "J");
            return success();
        });
    }

    // ---- the mini-program's side, which is not rebuilt: its customers' orders ----

    /**
     * A customer's booking through a live or notice, as the mini-program places it: pairs of cmSpecId and quantity,
     * priced at the spec's sell price. Returns the mpBkHeaderId.
     */
    public static String placeBooking(Backend b, String mpBkConfId, String customerName, String... specQty) {
        synchronized (b.store) {
            Store s = b.store;
            JsonObject c = s.find("mpConf", "mpBkConfId", mpBkConfId);
            if (!"1".equals(str(c, "isEnable")) || !valid(str(c, "expiryDatetime"))) {
                throw new IllegalStateException("the live or notice is closed");
            }
            JsonObject user = mpUser(s, customerName);
            JsonObject bk = new JsonObject();
            bk.addProperty("mpBkHeaderId", s.newId());
            bk.addProperty("mpBkConfId", mpBkConfId);
            bk.addProperty("confType", str(c, "confType"));
            bk.addProperty("sysUserId", str(c, "sysUserId"));
            bk.addProperty("mpUserId", str(user, "mpUserId"));
            bk.addProperty("customerName", customerName);
            bk.addProperty("headImgUrl", str(user, "headImgUrl"));
            bk.addProperty("bkDate", now());
            bk.addProperty("bkStatus", "P");
            JsonArray lines = new JsonArray();
            for (int i = 0; i < specQty.length; i += 2) {
                JsonObject l = specLine(s, specQty[i], specQty[i + 1]);
                l.addProperty("mpBkCommId", s.newId());
                lines.add(l);
            }
            bk.add("bkCommArray", lines);
            s.table("mpBk").add(bk);
            return str(bk, "mpBkHeaderId");
        }
    }

    /**
     * A customer's order in a group buy, as the mini-program places it: pairs of cmSpecId and quantity, at the
     * group's price for each spec. The customer starts their own group. Returns the mpGpHeaderId.
     */
    public static String placeGroupOrder(Backend b, String mpGpConfId, String customerName, String... specQty) {
        synchronized (b.store) {
            Store s = b.store;
            JsonObject g = s.find("mpGpConf", "mpGpConfId", mpGpConfId);
            if (!"1".equals(str(g, "isEnable")) || !valid(str(g, "expiryDatetime"))) {
                throw new IllegalStateException("the group buy is closed");
            }
            JsonObject user = mpUser(s, customerName);
            JsonObject gp = new JsonObject();
            gp.addProperty("mpGpHeaderId", s.newId());
            gp.addProperty("mpGpConfId", mpGpConfId);
            gp.addProperty("sysUserId", str(g, "sysUserId"));
            gp.addProperty("mpUserId", str(user, "mpUserId"));
            gp.addProperty("customerName", customerName);
            gp.addProperty("headImgUrl", str(user, "headImgUrl"));
            gp.addProperty("initiatorId", str(user, "mpUserId"));
            gp.addProperty("initiatorName", customerName);
            gp.addProperty("contactName", "");
            gp.addProperty("mobilePhone", "");
            gp.addProperty("address", "");
            gp.addProperty("cdTripId", str(g, "cdTripId"));
            gp.addProperty("bkDate", now());
            gp.addProperty("bkStatus", "P");
            gp.addProperty("csCustomerId", "");
            JsonArray lines = new JsonArray();
            for (int i = 0; i < specQty.length; i += 2) {
                JsonObject l = specLine(s, specQty[i], specQty[i + 1]);
                JsonObject cs = confSpec(g, specQty[i]);
                l.addProperty("mpGpCommId", s.newId());
                l.addProperty("priceGp", cs == null ? "" : str(cs, "priceGp"));
                lines.add(l);
            }
            gp.add("gpCommArray", lines);
            s.table("mpGp").add(gp);
            return str(gp, "mpGpHeaderId");
        }
    }

    private static JsonObject mpUser(Store s, String name) {
        JsonObject u = s.find("mpUser", "customerName", name);
        if (u == null) {
            u = new JsonObject();
            u.addProperty("mpUserId", s.newId());
            u.addProperty("customerName", name);
            u.addProperty("headImgUrl", "");
            s.table("mpUser").add(u);
        }
        return u;
    }

    /** An ordered line of a spec: its brand, commodity and spec names and its sell price. */
    private static JsonObject specLine(Store s, String specId, String qty) {
        JsonObject spec = s.find("spec", "cmSpecId", specId);
        JsonObject comm = s.find("comm", "cmCommId", str(spec, "cmCommId"));
        JsonObject l = new JsonObject();
        l.addProperty("cmBrandId", str(comm, "cmBrandId"));
        l.addProperty("brandName", str(s.find("brand", "cmBrandId", str(comm, "cmBrandId")), "brandName"));
        l.addProperty("cmCommId", str(comm, "cmCommId"));
        l.addProperty("commName", str(comm, "commName"));
        l.addProperty("cmSpecId", specId);
        l.addProperty("specName", str(spec, "specName"));
        l.addProperty("bkQty", qty);
        l.addProperty("priceSell", str(spec, "priceSell"));
        l.addProperty("currencyCode", str(spec, "currencyCodeSell").isEmpty() ? "CNY" : str(spec, "currencyCodeSell"));
        return l;
    }

    // ---- lives and notices ----

    /** Creates or updates a live or notice from what the app sent; null when its trip or expiry is missing. */
    private static JsonObject saveConf(Store s, JsonObject in, String type) {
        if (str(in, "cdTripId").isEmpty() || str(in, "expiryDatetime").isEmpty()
                || (type.equals("L") && str(in, "csSupplierId").isEmpty())) {
            return null;
        }
        String id = str(in, "mpBkConfId");
        JsonObject c = id.isEmpty() ? null : s.find("mpConf", "mpBkConfId", id);
        if (c == null) {
            c = new JsonObject();
            c.addProperty("mpBkConfId", s.newId());
            c.addProperty("sysUserId", str(in, "sysUserId"));
            c.addProperty("confType", type);
            s.table("mpConf").add(c);
        }
        c.addProperty("cdTripId", str(in, "cdTripId"));
        c.addProperty("expiryDatetime", str(in, "expiryDatetime"));
        c.addProperty("isEnable", str(in, "isEnable").equals("0") ? "0" : "1");
        return c;
    }

    /** A user's lives or notices, newest first, whose trip (or supplier) name contains the search text. */
    private static List<JsonObject> confs(Store s, String uid, String type, String search) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : newestFirst(s.where("mpConf", "sysUserId", uid))) {
            if (str(c, "confType").equals(type)
                    && (tripName(s, str(c, "cdTripId")).contains(search) || supplierName(s, str(c, "csSupplierId")).contains(search))) {
                rows.add(c);
            }
        }
        return rows;
    }

    /** The fields a live and a notice share. */
    private static JsonObject conf(Store s, JsonObject c, String type, String key, String defField) {
        JsonObject h = new JsonObject();
        h.addProperty("mpBkConfId", str(c, "mpBkConfId"));
        trip(s, h, str(c, "cdTripId"));
        List<JsonObject> bks = s.where("mpBk", "mpBkConfId", str(c, "mpBkConfId"));
        h.addProperty("cntBk", String.valueOf(cntBk(bks)));
        h.addProperty("allowEdit", bks.isEmpty() ? "1" : "0");
        JsonObject cnt = count(s, str(c, "sysUserId"), type, key, defField);
        h.addProperty("cntComm", str(cnt, "cntComm"));
        h.addProperty("cntCommMax", str(cnt, "cntCommMax"));
        h.addProperty(defField, str(cnt, defField));
        h.addProperty("expiryDatetime", str(c, "expiryDatetime"));
        h.addProperty("isEnable", str(c, "isEnable"));
        h.addProperty("isValid", valid(str(c, "expiryDatetime")) ? "1" : "0");
        return h;
    }

    private static JsonObject live(Store s, JsonObject c) {
        JsonObject h = conf(s, c, "L", str(c, "csSupplierId"), "defFromPc");
        h.addProperty("csSupplierId", str(c, "csSupplierId"));
        h.addProperty("supplierName", supplierName(s, str(c, "csSupplierId")));
        return h;
    }

    private static JsonObject notice(Store s, JsonObject c) {
        return conf(s, c, "T", str(c, "countryCode"), "defFromBk");
    }

    private static JsonObject bkHeader(Store s, JsonObject bk) {
        JsonObject h = bk.deepCopy();
        h.remove("confType");
        h.remove("sysUserId");
        JsonObject c = s.find("mpConf", "mpBkConfId", str(bk, "mpBkConfId"));
        h.addProperty("countryCode", str(c, "countryCode"));
        h.addProperty("csCustomerId", customer(s, bk));
        JsonArray lines = new JsonArray();
        for (JsonElement e : bk.getAsJsonArray("bkCommArray")) {
            JsonObject l = e.getAsJsonObject().deepCopy();
            l.remove("priceSell");
            l.addProperty("mpBkHeaderId", str(bk, "mpBkHeaderId"));
            l.addProperty("mpBkConfId", str(bk, "mpBkConfId"));
            l.addProperty("bcsName", bcsName(l));
            l.addProperty("bkQty", (int) num(l, "bkQty"));
            lines.add(l);
        }
        h.add("bkCommArray", lines);
        return h;
    }

    // ---- shelves ----

    private static List<JsonObject> links(Store s, String uid, String type, String key) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject l : s.where("mpShelf", "sysUserId", uid)) {
            if (str(l, "shelfType").equals(type) && str(l, "shelfKey").equals(key)) {
                rows.add(l);
            }
        }
        return rows;
    }

    /** Every commodity a supplier's (L) or a country's (T) shelf can show, with linkId and isSelected. */
    static List<JsonObject> shelf(Store s, String uid, String type, String key) {
        Map<String, JsonObject> items = new LinkedHashMap<>();
        List<JsonObject> links = links(s, uid, type, key);
        for (JsonObject l : links) {
            items.put(str(l, "cmCommId"), shelfItem(s, str(l, "cmBrandId"), str(l, "cmCommId"), str(l, "linkId"), str(l, "isSelected")));
        }
        List<JsonObject> lines = new ArrayList<>();
        if (type.equals("L")) {
            for (JsonObject pc : s.where("pc", "sysUserId", uid)) {
                if (str(pc, "csSupplierId").equals(key)) {
                    for (JsonElement e : pc.getAsJsonArray("pcCommArray")) {
                        lines.add(e.getAsJsonObject());
                    }
                }
            }
        } else {
            for (JsonObject bk : s.where("booking", "sysUserId", uid)) {
                if (str(s.find("trip", "cdTripId", str(bk, "cdTripId")), "countryCode").equals(key)) {
                    lines.add(bk);
                }
            }
        }
        for (JsonObject line : lines) {
            if (!items.containsKey(str(line, "cmCommId"))) {
                items.put(str(line, "cmCommId"), shelfItem(s, str(line, "cmBrandId"), str(line, "cmCommId"), "", links.isEmpty() ? "1" : "0"));
            }
        }
        return new ArrayList<>(items.values());
    }

    private static JsonObject shelfItem(Store s, String brandId, String commId, String linkId, String selected) {
        JsonObject it = new JsonObject();
        commInfo(s, it, brandId, commId);
        it.addProperty("isSelected", selected);
        it.addProperty("linkId", linkId);
        return it;
    }

    private static JsonObject count(Store s, String uid, String type, String key, String defField) {
        List<JsonObject> items = shelf(s, uid, type, key);
        int selected = 0;
        for (JsonObject it : items) {
            selected += "1".equals(str(it, "isSelected")) ? 1 : 0;
        }
        JsonObject out = new JsonObject();
        out.addProperty("state", "success");
        out.addProperty("cntComm", String.valueOf(selected));
        out.addProperty("cntCommMax", String.valueOf(items.size()));
        out.addProperty(defField, links(s, uid, type, key).isEmpty() ? "1" : "0");
        return out;
    }

    /**
     * Applies a save's shelf choice: selectType S selects and D deselects every commodity, N keeps the present
     * choice; then each sent entry selects (entityStatus N) or deselects (D) its commodity.
     */
    private static void applyShelf(Store s, String uid, String type, String key, String selectType, JsonArray sent) {
        for (JsonObject it : shelf(s, uid, type, key)) {
            String sel = selectType.equals("S") ? "1" : selectType.equals("D") ? "0" : str(it, "isSelected");
            select(s, uid, type, key, str(it, "cmBrandId"), str(it, "cmCommId"), sel);
        }
        if (sent != null) {
            for (JsonElement e : sent) {
                JsonObject l = e.getAsJsonObject();
                select(s, uid, type, key, str(l, "cmBrandId"), str(l, "cmCommId"), "D".equals(str(l, "entityStatus")) ? "0" : "1");
            }
        }
    }

    private static void select(Store s, String uid, String type, String key, String brandId, String commId, String selected) {
        JsonObject link = null;
        for (JsonObject l : links(s, uid, type, key)) {
            if (str(l, "cmCommId").equals(commId)) {
                link = l;
            }
        }
        if (link == null) {
            link = new JsonObject();
            link.addProperty("linkId", s.newId());
            link.addProperty("sysUserId", uid);
            link.addProperty("shelfType", type);
            link.addProperty("shelfKey", key);
            link.addProperty("cmBrandId", brandId);
            link.addProperty("cmCommId", commId);
            s.table("mpShelf").add(link);
        }
        link.addProperty("isSelected", selected);
    }

    // ---- group buys ----

    private static JsonObject group(Store s, JsonObject g) {
        JsonObject h = new JsonObject();
        h.addProperty("mpGpConfId", str(g, "mpGpConfId"));
        commInfo(s, h, str(g, "cmBrandId"), str(g, "cmCommId"));
        prices(s, h, str(g, "cmCommId"), g);
        h.addProperty("minNoOfCust", str(g, "minNoOfCust"));
        trip(s, h, str(g, "cdTripId"));
        List<JsonObject> gps = s.where("mpGp", "mpGpConfId", str(g, "mpGpConfId"));
        h.addProperty("cntBk", String.valueOf(cntBk(gps)));
        h.addProperty("allowEdit", gps.isEmpty() ? "1" : "0");
        h.addProperty("expiryDatetime", str(g, "expiryDatetime"));
        h.addProperty("isEnable", str(g, "isEnable"));
        h.addProperty("isValid", valid(str(g, "expiryDatetime")) ? "1" : "0");
        h.addProperty("cntSpec", String.valueOf(s.where("spec", "cmCommId", str(g, "cmCommId")).size()));
        return h;
    }

    /** A commodity's sell prices over its specs, and a group's prices over the specs it prices (g may be null). */
    private static void prices(Store s, JsonObject h, String commId, JsonObject g) {
        List<Double> sell = new ArrayList<>();
        boolean missingSell = false;
        for (JsonObject spec : s.where("spec", "cmCommId", commId)) {
            missingSell |= num(spec, "priceSell") <= 0;
            if (num(spec, "priceSell") > 0) {
                sell.add(num(spec, "priceSell"));
            }
        }
        List<Double> gp = new ArrayList<>();
        boolean missingGp = g == null;
        if (g != null) {
            for (JsonElement e : g.getAsJsonArray("specArray")) {
                double p = num(e.getAsJsonObject(), "priceGp");
                missingGp |= p <= 0;
                if (p > 0) {
                    gp.add(p);
                }
            }
        }
        range(h, "priceSell", sell, missingSell);
        range(h, "priceGp", gp, missingGp);
        h.addProperty("currencyCode", "CNY");
    }

    private static void range(JsonObject h, String name, List<Double> prices, boolean missing) {
        double min = prices.isEmpty() ? 0 : Collections.min(prices);
        double max = prices.isEmpty() ? 0 : Collections.max(prices);
        String cap = Character.toUpperCase(name.charAt(5)) + name.substring(6);
        h.addProperty(name, Booking.money(min));
        h.addProperty(name + "Min", Booking.money(min));
        h.addProperty(name + "Max", Booking.money(max));
        h.addProperty("isMissingPrice" + cap, missing ? "1" : "0");
        h.addProperty("isPrice" + cap + "Range", min != max ? "1" : "0");
    }

    private static JsonObject confSpec(JsonObject g, String specId) {
        for (JsonElement e : g.getAsJsonArray("specArray")) {
            if (str(e.getAsJsonObject(), "cmSpecId").equals(specId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject gpHeader(Store s, JsonObject gp) {
        JsonObject h = gp.deepCopy();
        h.remove("sysUserId");
        JsonObject cs = s.find("cs", "csCustomerId", customer(s, gp));
        h.addProperty("csCustomerId", cs == null ? "" : str(cs, "csCustomerId"));
        h.addProperty("csSupplierId", cs == null ? "" : str(cs, "csSupplierId"));
        JsonArray lines = new JsonArray();
        for (JsonElement e : gp.getAsJsonArray("gpCommArray")) {
            JsonObject l = e.getAsJsonObject().deepCopy();
            l.addProperty("mpGpHeaderId", str(gp, "mpGpHeaderId"));
            l.addProperty("mpGpConfId", str(gp, "mpGpConfId"));
            l.addProperty("bcsName", bcsName(l));
            l.addProperty("commImgUrl", imageUrl(s, str(gp, "sysUserId"), str(l, "cmCommId")));
            lines.add(l);
        }
        h.add("gpCommArray", lines);
        return h;
    }

    /** The customer an order's buyer is: the one it was accepted for, else the one Booking's "mpCust" links them to. */
    private static String customer(Store s, JsonObject order) {
        if (!str(order, "csCustomerId").isEmpty()) {
            return str(order, "csCustomerId");
        }
        for (JsonObject link : s.where("mpCust", "mpUserId", str(order, "mpUserId"))) {
            if (str(link, "sysUserId").equals(str(order, "sysUserId"))) {
                return str(link, "csCustomerId");
            }
        }
        return "";
    }

    /** An order the merchant may still change, accept or reject: pending, or rejected before. */
    private static boolean open(JsonObject order) {
        return order != null && (str(order, "bkStatus").equals("P") || str(order, "bkStatus").equals("J"));
    }

    // ---- the trip overview ----

    /** A trip's summary (every trip when cdTripId is ""): sales, receipts, payments, counts, top customers. */
    private static JsonObject overview(Store s, String uid, String tripId) {
        double amountAr = 0;
        double bkQty = 0;
        boolean missing = false;
        Set<String> currencies = new LinkedHashSet<>();
        Set<String> brands = new LinkedHashSet<>();
        Set<String> comms = new LinkedHashSet<>();
        Map<String, double[]> perCustomer = new LinkedHashMap<>();
        Set<String> bookingIds = new LinkedHashSet<>();
        for (JsonObject bk : s.where("booking", "sysUserId", uid)) {
            if (!inTrip(bk, tripId)) {
                continue;
            }
            double amount = num(bk, "bkQty") * num(bk, "priceSell") * toCny(currency(bk, "currencyCode"));
            amountAr += amount;
            bkQty += num(bk, "bkQty");
            missing |= str(bk, "priceSell").isEmpty();
            currencies.add(currency(bk, "currencyCode"));
            brands.add(str(bk, "cmBrandId"));
            comms.add(str(bk, "cmCommId"));
            bookingIds.add(str(bk, "bkBookingId"));
            double[] c = perCustomer.computeIfAbsent(str(bk, "customerName"), k -> new double[2]);
            c[0] += num(bk, "bkQty");
            c[1] += amount;
        }
        double amountRr = 0;
        for (JsonObject rp : s.where("receipt", "sysUserId", uid)) {
            if (inTrip(rp, tripId)) {
                amountRr += (num(rp, "amountRr") + num(rp, "depositOffset")) * toCny(currency(rp, "currencyCode"));
                currencies.add(currency(rp, "currencyCode"));
            }
        }
        double amountRp = 0;
        double pcQty = 0;
        for (JsonObject pc : s.where("pc", "sysUserId", uid)) {
            if (inTrip(pc, tripId)) {
                amountRp += num(pc, "amountRp") * toCny(currency(pc, "currencyCodeRp"));
                currencies.add(currency(pc, "currencyCodeRp"));
                for (JsonElement e : pc.getAsJsonArray("pcCommArray")) {
                    pcQty += num(e.getAsJsonObject(), "pcQty");
                }
            }
        }
        double epQty = 0;
        for (String id : bookingIds) {
            epQty += Booking.picked(s, id);
        }
        String topBk = "";
        String topAr = "";
        for (Map.Entry<String, double[]> e : perCustomer.entrySet()) {
            if (topBk.isEmpty() || e.getValue()[0] > perCustomer.get(topBk)[0]) {
                topBk = e.getKey();
            }
            if (topAr.isEmpty() || e.getValue()[1] > perCustomer.get(topAr)[1]) {
                topAr = e.getKey();
            }
        }
        JsonObject sum = new JsonObject();
        sum.addProperty("amountAr", Booking.money(amountAr));
        sum.addProperty("amountRr", Booking.money(amountRr));
        sum.addProperty("amountRp", Booking.money(amountRp));
        sum.addProperty("isMissingPrice", missing ? "1" : "0");
        sum.addProperty("bkQtyTotal", Booking.plain(String.valueOf(bkQty)));
        sum.addProperty("cntCustomer", String.valueOf(perCustomer.size()));
        sum.addProperty("cntBrand", String.valueOf(brands.size()));
        sum.addProperty("cntComm", String.valueOf(comms.size()));
        sum.addProperty("pcQtyTotal", Booking.plain(String.valueOf(pcQty)));
        sum.addProperty("epQtyTotal", Booking.plain(String.valueOf(epQty)));
        sum.addProperty("topBkCust", topBk);
        sum.addProperty("topBkQty", topBk.isEmpty() ? "0" : Booking.plain(String.valueOf(perCustomer.get(topBk)[0])));
        sum.addProperty("topArCust", topAr);
        sum.addProperty("topArAmount", Booking.money(topAr.isEmpty() ? 0 : perCustomer.get(topAr)[1]));
        JsonArray rates = new JsonArray();
        for (String c : currencies) {
            if (!c.equals("CNY")) {
                JsonObject rate = new JsonObject();
                rate.addProperty("currencyCode", c);
                rate.addProperty("exchangeRateSell", String.valueOf(toCny(c)));
                rate.addProperty("syncDatetime", RATES_SYNCED);
                rates.add(rate);
            }
        }
        sum.add("exchangeRateArray", rates);
        JsonObject out = new JsonObject();
        out.add("rptTripSummary", sum);
        return out;
    }

    /** The rates to CNY that amounts in the app's other currency are summed at, taken when the stand-in started. */
    private static final Map<String, Double> TO_CNY = Map.of("CNY", 1.0, "JPY", 0.048);
    private static final String RATES_SYNCED = now();

    private static double toCny(String currency) {
        return TO_CNY.getOrDefault(currency, 1.0);
    }

    private static boolean inTrip(JsonObject row, String tripId) {
        return tripId.isEmpty() || str(row, "cdTripId").equals(tripId);
    }

    private static String currency(JsonObject row, String field) {
        return str(row, field).isEmpty() ? "CNY" : str(row, field);
    }

    // ---- shared bits ----

    private static void trip(Store s, JsonObject h, String tripId) {
        JsonObject t = s.find("trip", "cdTripId", tripId);
        h.addProperty("cdTripId", tripId);
        h.addProperty("startDate", str(t, "startDate"));
        h.addProperty("countryCode", str(t, "countryCode"));
        h.addProperty("countryName", str(t, "countryName"));
        h.addProperty("tripName", tripName(s, tripId));
    }

    private static String tripName(Store s, String tripId) {
        JsonObject t = s.find("trip", "cdTripId", tripId);
        return t == null ? "" : Master.tripName(t);
    }

    private static String supplierName(Store s, String supplierId) {
        return supplierId.isEmpty() ? "" : str(s.find("cs", "csSupplierId", supplierId), "customerName");
    }

    /** A commodity's brand and names, and its cover image (the first of its own images). */
    private static void commInfo(Store s, JsonObject h, String brandId, String commId) {
        JsonObject comm = s.find("comm", "cmCommId", commId);
        String brandName = str(s.find("brand", "cmBrandId", brandId), "brandName");
        h.addProperty("cmBrandId", brandId);
        h.addProperty("brandName", brandName);
        h.addProperty("cmCommId", commId);
        h.addProperty("commName", str(comm, "commName"));
        h.addProperty("bcName", brandName + "  " + str(comm, "commName"));
        h.addProperty("commImgFullName", imageName(s, commId));
        h.addProperty("commImgUrl", imageUrl(s, str(comm, "sysUserId"), commId));
    }

    private static String imageName(Store s, String commId) {
        JsonObject cover = null;
        for (JsonObject img : s.where("commimg", "cmCommId", commId)) {
            if (str(img, "cmSpecId").isEmpty() && (cover == null || "1".equals(str(img, "coverFlag")))) {
                cover = img;
            }
        }
        return cover == null ? "" : str(cover, "imageName") + "." + str(cover, "extName");
    }

    /** A commodity's cover thumbnail as the app loads it (its server setting, as MyApplication reads it). */
    private static String imageUrl(Store s, String uid, String commId) {
        String name = imageName(s, commId);
        String server = System.getProperty("space.server", "http://127.0.0.1:" + Backend.PORT + "/go_test");
        return name.isEmpty() ? "" : server + "/contents/usr/" + uid + "/img/comm/thumb/" + name;
    }

    private static String bcsName(JsonObject line) {
        return str(line, "brandName") + " " + str(line, "commName") + " " + str(line, "specName");
    }

    /** Orders not cancelled or rejected. */
    private static int cntBk(List<JsonObject> orders) {
        int n = 0;
        for (JsonObject o : orders) {
            n += str(o, "bkStatus").equals("P") || str(o, "bkStatus").equals("R") ? 1 : 0;
        }
        return n;
    }

    private static boolean matches(String search, JsonObject row, String... fields) {
        for (String f : fields) {
            if (str(row, f).contains(search)) {
                return true;
            }
        }
        return false;
    }

    private static boolean anyLine(JsonArray lines, String search) {
        for (JsonElement e : lines) {
            if (str(e.getAsJsonObject(), "bcsName").contains(search)) {
                return true;
            }
        }
        return false;
    }

    private static List<JsonObject> newestFirst(List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<>(rows);
        Collections.reverse(out);
        return out;
    }

    private static JsonArray array(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject o : rows) {
            a.add(o);
        }
        return a;
    }

    private static boolean valid(String expiryUtc) {
        return expiryUtc.compareTo(now()) > 0;
    }

    /** A field as text; "" also when the row is missing. */
    private static String str(JsonObject row, String field) {
        return row == null ? "" : Store.str(row, field);
    }

    static String now() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date());
    }
}
