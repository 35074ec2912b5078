package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.Backend.error;
import static backend.Backend.page;
import static backend.Backend.success;
import static backend.Store.num;
import static backend.Store.str;

/**
 * Bookings (orders taken from customers), with their deposits, receipts and picked lines, and the orders customers
 * place through a link (the mini program).
 * Tables:
 * - "booking": one row per booked line: bkBookingId, bkHeaderId, sysUserId, csCustomerId, customerName,
 *   csSupplierId, cdTripId, bkDate (UTC "yyyy-MM-dd HH:mm:ss"), barCode, cmBrandId, brandName, cmCommId, commName,
 *   cmSpecId, specName, bkQty, priceSell ("" when not priced), currencyCode, cmCommImageArray (as sent).
 *   A line's picked and received quantities are summed from "pick" and "receipt"; the delivery and receivables
 *   screens show and edit only the part not yet picked / received. Quantity 0 deletes the row.
 * - "deposit": money taken into (+) or out of (-) a customer's balance (the "balance" of its "cs" row, which this
 *   module keeps up to date through {@link #deposit}): rpDepositId, sysUserId, csCustomerId, amount, currencyCode,
 *   rrDate, rpReceiptId ("" for a plain deposit, else the receipt that offset it).
 * - "receipt": money received for booked lines: rpReceiptId, sysUserId, csCustomerId, customerName, cdTripId, rrDate,
 *   amountRr (cash taken), depositOffset (taken from the balance), currencyCode, rpItemArray: [{rpItemId,
 *   bkBookingId, cmBrandId, brandName, cmCommId, commName, cmSpecId, specName, qty, price, currencyCode}].
 * - "pick": a pick-list of lines picked for delivery: epHeaderId, sysUserId, csCustomerId, customerName, cdTripId,
 *   epDate ("yyyy-MM-dd", UTC), epDatetime, epItemArray: [{epItemId, bkBookingId, cmBrandId, brandName, cmCommId,
 *   commName, cmSpecId, specName, qty, priceSell, currencyCode}].
 * - Mp's "mpBk" (orders customers placed through a live or notice link) are shown, edited, accepted and rejected
 *   here; accepting one books its lines for the customer it is linked to and adds csCustomerId and bkHeaderId to it.
 * - "mpCust": which customer a link buyer is: sysUserId, mpUserId, csCustomerId.
 */
class Booking {

    static void register(Backend b) {
        Store s = b.store;
        b.on("/bk/save_bk.php", r -> {
            JsonObject in = r.json();
            String uid = str(in, "sysUserId");
            String date = str(in, "currentDatetime");
            JsonObject head = in.getAsJsonObject("bkHeader");
            JsonObject cs = Master.merchant(s, uid, "csCustomerId", str(head, "csCustomerId"), str(head, "customerName"));
            String headerId = s.newId();
            JsonArray items = new JsonArray();
            for (JsonElement e : head.getAsJsonArray("bkCommArray")) {
                JsonObject bk = book(s, uid, cs, headerId, str(head, "cdTripId"), date, e.getAsJsonObject());
                items.add(item(s, bk, str(bk, "bkQty"), str(bk, "priceSell")));
            }
            deposit(s, uid, cs, parse(str(head, "deposit")), str(head, "currencyCodeBal"), date, "");
            Master.lastTrip(s, uid, str(head, "cdTripId"));
            if ("1".equals(str(in, "receiptFlag"))) {
                receipt(s, uid, cs, str(in, "cdTripIdRr"), date, str(head, "amountRr"), str(head, "depositOffset"),
                        str(head, "currencyCodeRr"), items);
            }
            Map<String, Object> out = success();
            out.put("bkList", sum(s, cs, str(head, "cdTripId")));
            return out;
        });
        b.on("/bk/get_bk_lst.php", r -> {
            String uid = r.q("sysUserId");
            String trip = r.q("cdTripId");
            String type = r.q("fetchType");
            String text = r.q("searchText").toLowerCase();
            Map<String, JsonObject> customers = new LinkedHashMap<>();
            List<JsonObject> lines = s.where("booking", "sysUserId", uid);
            for (int i = lines.size() - 1; i >= 0; i--) {
                JsonObject bk = lines.get(i);
                if ((trip.isEmpty() || trip.equals(str(bk, "cdTripId"))) && matches(bk, text)) {
                    customers.put(str(bk, "csCustomerId"), s.find("cs", "csCustomerId", str(bk, "csCustomerId")));
                }
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject cs : customers.values()) {
                JsonObject o = sum(s, cs, trip);
                boolean ep = str(o, "epStatus").equals("U");
                boolean rr = str(o, "rrStatus").equals("U");
                if (type.equals("P") ? ep : type.equals("R") ? rr : !type.equals("U") || ep || rr) {
                    rows.add(o);
                }
            }
            JsonObject out = new JsonObject();
            out.add("bkSumArray", array(page(rows, r)));
            return out;
        });
        b.on("/bk/get_cust_bk_lst.php", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject bk : lines(s, r.q("csCustomerId"), r.q("cdTripId"))) {
                rows.add(line(s, bk));
            }
            return bookingArray(rows);
        });
        b.on("/bk/get_rr_bk_lst.php", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject bk : lines(s, r.q("csCustomerId"), r.q("cdTripId"))) {
                double open = num(bk, "bkQty") - received(s, str(bk, "bkBookingId"));
                if (open > 0) {
                    JsonObject o = line(s, bk);
                    o.addProperty("bkQty", qty(open));
                    o.addProperty("rrQty", "0");
                    rows.add(o);
                }
            }
            return bookingArray(rows);
        });
        b.on("/bk/get_dg_bk_lst.php", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject bk : lines(s, r.q("csCustomerId"), r.q("cdTripId"))) {
                double open = num(bk, "bkQty") - picked(s, str(bk, "bkBookingId"));
                if (open > 0) {
                    JsonObject o = line(s, bk);
                    o.addProperty("bkQty", qty(open));
                    o.addProperty("epQty", "0");
                    o.addProperty("saleQty", qty(unpicked(s, str(bk, "sysUserId"), str(bk, "cmSpecId"))));
                    rows.add(o);
                }
            }
            return bookingArray(rows);
        });
        b.on("/bk/mod_bk.php", r -> {
            JsonObject in = r.json();
            String uid = str(in, "sysUserId");
            JsonObject sent = in.getAsJsonObject("bkBooking");
            JsonObject bk = s.find("booking", "bkBookingId", str(sent, "bkBookingId"));
            if (bk == null && !str(sent, "bkBookingId").isEmpty()) {
                return error("G31002", "bkBookingId not found");
            }
            if (bk == null) {
                JsonObject cs = s.find("cs", "csCustomerId", str(sent, "csCustomerId"));
                if (cs == null) {
                    return error("G31001", "csCustomerId not found");
                }
                book(s, uid, cs, s.newId(), str(sent, "cdTripId"), str(in, "currentDatetime"), sent);
                return success();
            }
            String type = str(in, "fetchType");
            double done = type.equals("R") ? received(s, str(bk, "bkBookingId")) : type.equals("P") ? picked(s, str(bk, "bkBookingId")) : 0;
            double total = parse(str(sent, "bkQty")) + done;
            if (parse(str(sent, "bkQty")) == 0 && done == 0) {
                s.table("booking").remove(bk);
                return success();
            }
            Master.spec(s, uid, sent);
            for (String f : new String[]{"cdTripId", "cmBrandId", "brandName", "cmCommId", "commName", "cmSpecId", "specName", "currencyCode"}) {
                bk.addProperty(f, str(sent, f));
            }
            bk.addProperty("bkQty", qty(total));
            bk.addProperty("priceSell", plain(str(sent, "priceSell")));
            if (sent.has("cmCommImageArray")) {
                bk.add("cmCommImageArray", sent.get("cmCommImageArray"));
                Purchase.saveImages(s, uid, bk);
            }
            if (!str(sent, "barCode").isEmpty()) {
                bk.addProperty("barCode", str(sent, "barCode"));
                Stock.bind(s, uid, str(sent, "barCode"), bk);
            }
            return success();
        });
        b.on("/bk/get_quotation.php", r -> {
            JsonObject in = r.json();
            JsonObject type = in.getAsJsonObject("quotationType");
            String specId = str(in, "cmSpecId");
            String customer = str(in, "csCustomerId");
            JsonArray rows = new JsonArray();
            if (str(type, "shouldBkCust").equals("1")) {
                addQuote(rows, "BK_CUST", latest(s, str(in, "sysUserId"), specId, customer, true));
            }
            JsonObject spec = s.find("spec", "cmSpecId", specId);
            if (str(type, "shouldCmSell").equals("1") && spec != null && parse(str(spec, "priceSell")) > 0) {
                JsonObject sell = new JsonObject();
                sell.addProperty("cmCommId", str(spec, "cmCommId"));
                sell.addProperty("cmSpecId", specId);
                sell.addProperty("priceSell", str(spec, "priceSell"));
                sell.addProperty("currencyCode", str(spec, "currencyCodeSell"));
                sell.addProperty("bkDate", "");
                addQuote(rows, "CM_SELL", sell);
            }
            if (str(type, "shouldBkLast").equals("1")) {
                addQuote(rows, "BK_LAST", latest(s, str(in, "sysUserId"), specId, customer, false));
            }
            JsonObject out = new JsonObject();
            out.add("cmQuotationArray", rows);
            return out;
        });
        b.on("/rr/rec_bk.php", r -> {
            JsonObject in = r.json();
            String uid = str(in, "sysUserId");
            JsonObject sent = in.getAsJsonObject("rpReceipt");
            JsonObject cs = s.find("cs", "csCustomerId", str(sent, "csCustomerId"));
            if (cs == null) {
                return error("G31001", "csCustomerId not found");
            }
            JsonArray items = new JsonArray();
            for (JsonElement e : sent.getAsJsonArray("rpItemArray")) {
                JsonObject it = e.getAsJsonObject();
                JsonObject bk = s.find("booking", "bkBookingId", str(it, "bkBookingId"));
                if (bk == null || parse(str(it, "qty")) <= 0) {
                    continue;
                }
                double rest = parse(str(it, "bkQty")) - parse(str(it, "qty"));
                items.add(item(s, bk, str(it, "qty"), str(it, "price")));
                if (str(it, "autoDelBk").equals("1") && rest > 0) {
                    bk.addProperty("bkQty", qty(num(bk, "bkQty") - rest));
                }
            }
            receipt(s, uid, cs, str(sent, "cdTripId"), str(in, "currentDatetime"), str(sent, "amountRr"), str(sent, "depositOffset"),
                    str(sent, "currencyCode"), items);
            Map<String, Object> out = success();
            out.put("bkList", sum(s, cs, ""));
            return out;
        });
        b.on("/rr/rec_deposit.php", r -> {
            JsonObject in = r.json();
            JsonObject cs = s.find("cs", "csCustomerId", str(in, "csCustomerId"));
            if (cs == null) {
                return error("G31001", "csCustomerId not found");
            }
            deposit(s, str(in, "sysUserId"), cs, parse(str(in, "deposit")), str(in, "currencyCode"), str(in, "currentDatetime"), "");
            return success();
        });
        b.on("/ep/save_pk.php", r -> {
            JsonObject in = r.json();
            JsonObject head = in.getAsJsonObject("epHeader");
            JsonObject cs = s.find("cs", "csCustomerId", str(head, "csCustomerId"));
            if (cs == null) {
                return error("G31001", "csCustomerId not found");
            }
            JsonArray lines = new JsonArray();
            for (JsonElement e : head.getAsJsonArray("epCommArray")) {
                JsonObject sent = e.getAsJsonObject();
                JsonObject bk = s.find("booking", "bkBookingId", str(sent, "bkBookingId"));
                if (bk == null || parse(str(sent, "epQty")) <= 0) {
                    continue;
                }
                JsonObject it = new JsonObject();
                it.addProperty("epItemId", s.newId());
                it.addProperty("bkBookingId", str(bk, "bkBookingId"));
                for (String f : new String[]{"cmBrandId", "brandName", "cmCommId", "commName", "cmSpecId", "specName", "priceSell", "currencyCode"}) {
                    it.addProperty(f, str(bk, f));
                }
                it.addProperty("qty", plain(str(sent, "epQty")));
                lines.add(it);
                double rest = parse(str(sent, "bkQty")) - parse(str(sent, "epQty"));
                if (str(sent, "autoDelBk").equals("1") && rest > 0) {
                    bk.addProperty("bkQty", qty(num(bk, "bkQty") - rest));
                }
            }
            JsonObject pk = new JsonObject();
            pk.addProperty("epHeaderId", s.newId());
            pk.addProperty("sysUserId", str(in, "sysUserId"));
            pk.addProperty("csCustomerId", str(cs, "csCustomerId"));
            pk.addProperty("customerName", str(cs, "customerName"));
            pk.addProperty("cdTripId", str(head, "cdTripId"));
            pk.addProperty("epDate", str(in, "currentDate"));
            pk.addProperty("epDatetime", str(in, "currentDatetime"));
            pk.add("epItemArray", lines);
            s.table("pick").add(pk);
            Map<String, Object> out = success();
            out.put("bkList", sum(s, cs, ""));
            return out;
        });
        b.on("/mp/get_bk_detail.php", r -> {
            JsonObject mp = s.find("mpBk", "mpBkHeaderId", r.q("mpBkHeaderId"));
            if (mp == null) {
                return error("G51001", "mpBkHeaderId not found");
            }
            JsonObject out = new JsonObject();
            out.add("bkHeader", mpHeader(s, mp));
            return out;
        });
        b.on("/mp/mod_bk.php", r -> {
            JsonObject in = r.json();
            JsonObject mp = s.find("mpBk", "mpBkHeaderId", str(in, "mpBkHeaderId"));
            if (mp == null) {
                return error("G51001", "mpBkHeaderId not found");
            }
            for (JsonElement e : in.getAsJsonArray("mpBkCommArray")) {
                JsonObject sent = e.getAsJsonObject();
                for (JsonElement le : mp.getAsJsonArray("bkCommArray")) {
                    JsonObject line = le.getAsJsonObject();
                    if (str(line, "mpBkCommId").equals(str(sent, "mpBkCommId"))) {
                        for (String f : new String[]{"cmBrandId", "brandName", "cmCommId", "commName", "cmSpecId", "specName"}) {
                            line.addProperty(f, str(sent, f));
                        }
                        line.addProperty("bkQty", plain(str(sent, "bkQty")));
                        line.addProperty("priceSell", plain(str(sent, "priceSell")));
                    }
                }
            }
            Map<String, Object> out = success();
            out.put("bkHeader", mpHeader(s, mp));
            return out;
        });
        b.on("/mp/link_cust.php", r -> {
            JsonObject in = r.json();
            String uid = str(in, "sysUserId");
            JsonObject cs = Master.merchant(s, uid, "csCustomerId", str(in, "csCustomerId"), str(in, "customerName"));
            JsonObject link = null;
            for (JsonObject row : s.where("mpCust", "mpUserId", str(in, "mpUserId"))) {
                if (str(row, "sysUserId").equals(uid)) {
                    link = row;
                }
            }
            if (link == null) {
                link = new JsonObject();
                link.addProperty("sysUserId", uid);
                link.addProperty("mpUserId", str(in, "mpUserId"));
                s.table("mpCust").add(link);
            }
            link.addProperty("csCustomerId", str(cs, "csCustomerId"));
            JsonObject user = new JsonObject();
            user.addProperty("mpUserId", str(in, "mpUserId"));
            user.addProperty("csCustomerId", str(cs, "csCustomerId"));
            user.addProperty("customerName", str(cs, "customerName"));
            user.addProperty("csSupplierId", str(cs, "csSupplierId"));
            Map<String, Object> out = success();
            out.put("userCust", user);
            return out;
        });
        b.on("/mp/accept_bk.php", r -> {
            JsonObject in = r.json();
            String uid = str(in, "sysUserId");
            JsonObject mp = s.find("mpBk", "mpBkHeaderId", str(in, "mpBkHeaderId"));
            if (mp == null) {
                return error("G51001", "mpBkHeaderId not found");
            }
            if (!str(mp, "bkStatus").equals("P") && !str(mp, "bkStatus").equals("J")) {
                return error("G51002", "bkStatus is " + str(mp, "bkStatus"));
            }
            JsonObject cs = Master.merchant(s, uid, "csCustomerId", str(in, "csCustomerId"), str(in, "customerName"));
            String trip = str(in, "cdTripId").isEmpty() ? str(in, "lastCdTripId") : str(in, "cdTripId");
            String headerId = s.newId();
            for (JsonElement e : in.getAsJsonArray("mpBkCommArray")) {
                JsonObject line = e.getAsJsonObject().deepCopy();
                if (parse(str(line, "bkQty")) > 0) {
                    book(s, uid, cs, headerId, trip, str(mp, "bkDate"), line);
                }
            }
            mp.addProperty("bkStatus", "R");
            mp.addProperty("csCustomerId", str(cs, "csCustomerId"));
            mp.addProperty("bkHeaderId", headerId);
            return success();
        });
        b.on("/mp/reject_bk.php", r -> {
            JsonObject mp = s.find("mpBk", "mpBkHeaderId", str(r.json(), "mpBkHeaderId"));
            if (mp == null) {
                return error("G51001", "mpBkHeaderId not found");
            }
            mp.addProperty("bkStatus", "J");
            return success();
        });
    }

    /** Saves one booked line of a customer, filling its brand, commodity and spec ids and applying its images. */
    static JsonObject book(Store s, String uid, JsonObject cs, String headerId, String tripId, String date, JsonObject line) {
        Master.spec(s, uid, line);
        JsonObject bk = new JsonObject();
        bk.addProperty("bkBookingId", s.newId());
        bk.addProperty("bkHeaderId", headerId);
        bk.addProperty("sysUserId", uid);
        bk.addProperty("csCustomerId", str(cs, "csCustomerId"));
        bk.addProperty("customerName", str(cs, "customerName"));
        bk.addProperty("csSupplierId", str(cs, "csSupplierId"));
        bk.addProperty("cdTripId", tripId);
        bk.addProperty("bkDate", date);
        for (String f : new String[]{"barCode", "cmBrandId", "brandName", "cmCommId", "commName", "cmSpecId", "specName"}) {
            bk.addProperty(f, str(line, f));
        }
        bk.addProperty("bkQty", plain(str(line, "bkQty")));
        bk.addProperty("priceSell", plain(str(line, "priceSell")));
        bk.addProperty("currencyCode", str(line, "currencyCode").isEmpty() ? "CNY" : str(line, "currencyCode"));
        bk.add("cmCommImageArray", line.has("cmCommImageArray") ? line.get("cmCommImageArray") : new JsonArray());
        s.table("booking").add(bk);
        Purchase.saveImages(s, uid, bk);
        if (!str(bk, "barCode").isEmpty()) {
            Stock.bind(s, uid, str(bk, "barCode"), bk);
        }
        return bk;
    }

    /** Moves money into (amount > 0) or out of (amount < 0) the customer's balance. */
    static void deposit(Store s, String uid, JsonObject cs, double amount, String currency, String date, String receiptId) {
        if (amount == 0) {
            return;
        }
        JsonObject d = new JsonObject();
        d.addProperty("rpDepositId", s.newId());
        d.addProperty("sysUserId", uid);
        d.addProperty("csCustomerId", str(cs, "csCustomerId"));
        d.addProperty("amount", money(amount));
        d.addProperty("currencyCode", currency.isEmpty() ? "CNY" : currency);
        d.addProperty("rrDate", date);
        d.addProperty("rpReceiptId", receiptId);
        s.table("deposit").add(d);
        cs.addProperty("balance", money(num(cs, "balance") + amount));
    }

    /** A receipt item: qty of a booking line received at price. */
    static JsonObject item(Store s, JsonObject bk, String qty, String price) {
        JsonObject it = new JsonObject();
        it.addProperty("rpItemId", s.newId());
        it.addProperty("bkBookingId", str(bk, "bkBookingId"));
        for (String f : new String[]{"cmBrandId", "brandName", "cmCommId", "commName", "cmSpecId", "specName", "currencyCode"}) {
            it.addProperty(f, str(bk, f));
        }
        it.addProperty("qty", plain(qty));
        it.addProperty("price", plain(price).isEmpty() ? "0" : plain(price));
        return it;
    }

    /** Records a receipt; the part paid from the customer's balance (depositOffset) is taken out of it. */
    static JsonObject receipt(Store s, String uid, JsonObject cs, String tripId, String date, String amountRr, String depositOffset,
                              String currency, JsonArray items) {
        JsonObject rp = new JsonObject();
        rp.addProperty("rpReceiptId", s.newId());
        rp.addProperty("sysUserId", uid);
        rp.addProperty("csCustomerId", str(cs, "csCustomerId"));
        rp.addProperty("customerName", str(cs, "customerName"));
        rp.addProperty("cdTripId", tripId);
        rp.addProperty("rrDate", date);
        rp.addProperty("amountRr", money(parse(amountRr)));
        rp.addProperty("depositOffset", money(parse(depositOffset)));
        rp.addProperty("currencyCode", currency.isEmpty() ? "CNY" : currency);
        rp.add("rpItemArray", items);
        s.table("receipt").add(rp);
        deposit(s, uid, cs, -num(rp, "depositOffset"), currency, date, str(rp, "rpReceiptId"));
        return rp;
    }

    /** Quantity received against a booking line (sum of the receipt items naming it). */
    static double received(Store s, String bookingId) {
        double qty = 0;
        for (JsonObject rp : s.table("receipt")) {
            for (JsonElement e : rp.getAsJsonArray("rpItemArray")) {
                if (str(e.getAsJsonObject(), "bkBookingId").equals(bookingId)) {
                    qty += num(e.getAsJsonObject(), "qty");
                }
            }
        }
        return qty;
    }

    /** Quantity picked for delivery from a booking line (sum of the pick lines naming it). */
    static double picked(Store s, String bookingId) {
        double qty = 0;
        for (JsonObject pk : s.table("pick")) {
            for (JsonElement e : pk.getAsJsonArray("epItemArray")) {
                if (str(e.getAsJsonObject(), "bkBookingId").equals(bookingId)) {
                    qty += num(e.getAsJsonObject(), "qty");
                }
            }
        }
        return qty;
    }

    /** What all of a user's customers booked of a spec and is not picked yet. */
    private static double unpicked(Store s, String uid, String specId) {
        double qty = 0;
        for (JsonObject bk : s.where("booking", "cmSpecId", specId)) {
            if (str(bk, "sysUserId").equals(uid)) {
                qty += num(bk, "bkQty") - picked(s, str(bk, "bkBookingId"));
            }
        }
        return qty;
    }

    /** A customer's summary in a trip ("" = all trips): quantity, amount not yet received, open delivery/payment. */
    static JsonObject sum(Store s, JsonObject cs, String tripId) {
        double qty = 0;
        double amount = 0;
        boolean missingPrice = false;
        boolean epOpen = false;
        boolean rrOpen = false;
        for (JsonObject bk : lines(s, str(cs, "csCustomerId"), tripId)) {
            double q = num(bk, "bkQty");
            double open = q - received(s, str(bk, "bkBookingId"));
            qty += q;
            amount += open * num(bk, "priceSell");
            missingPrice |= num(bk, "priceSell") <= 0;
            epOpen |= picked(s, str(bk, "bkBookingId")) < q;
            rrOpen |= open > 0;
        }
        JsonObject o = new JsonObject();
        o.addProperty("csCustomerId", str(cs, "csCustomerId"));
        o.addProperty("customerName", str(cs, "customerName"));
        o.addProperty("balance", Master.balance(s, cs));
        o.addProperty("currencyCodeBal", str(cs, "currencyCode"));
        o.addProperty("bkQtyTotal", qty(qty));
        o.addProperty("amountAr", money(amount));
        o.addProperty("currencyCodeAr", "CNY");
        o.addProperty("isMissingPrice", missingPrice ? "1" : "0");
        o.addProperty("epStatus", epOpen ? "U" : "F");
        o.addProperty("rrStatus", rrOpen ? "U" : "F");
        return o;
    }

    /** A customer's booked lines in a trip ("" = all trips), in booking order. */
    private static List<JsonObject> lines(Store s, String customerId, String tripId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject bk : s.where("booking", "csCustomerId", customerId)) {
            if (tripId.isEmpty() || tripId.equals(str(bk, "cdTripId"))) {
                rows.add(bk);
            }
        }
        return rows;
    }

    /** A booked line as the booking screens read it (CustBkBean, ReceivablesBean, DeliverGoodsBean). */
    private static JsonObject line(Store s, JsonObject bk) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"bkBookingId", "bkQty", "currencyCode", "cmBrandId", "brandName", "cmCommId", "commName", "cmSpecId",
                "specName", "cdTripId", "csCustomerId"}) {
            o.addProperty(f, str(bk, f));
        }
        o.addProperty("priceSell", str(bk, "priceSell").isEmpty() ? "0" : str(bk, "priceSell"));
        o.addProperty("epQty", qty(picked(s, str(bk, "bkBookingId"))));
        o.addProperty("rrQty", qty(received(s, str(bk, "bkBookingId"))));
        o.addProperty("ivQty", Stock.stock(s, str(bk, "sysUserId"), str(bk, "cmSpecId")).stripTrailingZeros().toPlainString());
        JsonObject trip = s.find("trip", "cdTripId", str(bk, "cdTripId"));
        o.addProperty("tripName", trip == null ? "" : Master.tripName(trip));
        JsonObject cover = cover(s, str(bk, "cmCommId"), str(bk, "cmSpecId"));
        o.addProperty("imageName", cover == null ? "" : str(cover, "imageName"));
        o.addProperty("extName", cover == null ? "" : str(cover, "extName"));
        return o;
    }

    /** The cover image of a spec, else of its commodity. */
    private static JsonObject cover(Store s, String commId, String specId) {
        for (String owner : new String[]{specId, ""}) {
            for (JsonObject row : s.where("commimg", "cmCommId", commId)) {
                if (!commId.isEmpty() && str(row, "cmSpecId").equals(owner) && str(row, "coverFlag").equals("1")) {
                    return row;
                }
            }
        }
        return null;
    }

    private static boolean matches(JsonObject bk, String text) {
        for (String f : new String[]{"customerName", "brandName", "commName", "specName"}) {
            if (str(bk, f).toLowerCase().contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** The newest booking of a spec by this customer (own = true) or by another one. */
    private static JsonObject latest(Store s, String uid, String specId, String customerId, boolean own) {
        JsonObject found = null;
        for (JsonObject bk : s.where("booking", "cmSpecId", specId)) {
            if (str(bk, "sysUserId").equals(uid) && own == str(bk, "csCustomerId").equals(customerId) && num(bk, "priceSell") > 0) {
                found = bk;
            }
        }
        return found;
    }

    private static void addQuote(JsonArray rows, String type, JsonObject from) {
        if (from == null) {
            return;
        }
        JsonObject q = new JsonObject();
        q.addProperty("qoType", type);
        q.addProperty("cmBrandId", str(from, "cmBrandId"));
        q.addProperty("cmCommId", str(from, "cmCommId"));
        q.addProperty("cmSpecId", str(from, "cmSpecId"));
        q.addProperty("priceQo", str(from, "priceSell"));
        q.addProperty("currencyCode", str(from, "currencyCode").isEmpty() ? "CNY" : str(from, "currencyCode"));
        q.addProperty("exchangeRate", "1");
        q.addProperty("syncDatetime", str(from, "bkDate"));
        rows.add(q);
    }

    /** A link order as AddOrderDetailsBean / ModAddBkReturnBean read it, with the customer its buyer is linked to. */
    private static JsonObject mpHeader(Store s, JsonObject mp) {
        JsonObject o = mp.deepCopy();
        JsonObject conf = s.find("mpConf", "mpBkConfId", str(mp, "mpBkConfId"));
        for (String f : new String[]{"mpBkConfId", "headImgUrl", "contactName", "mobilePhone", "address", "csCustomerId", "csSupplierId"}) {
            o.addProperty(f, str(mp, f));
        }
        o.addProperty("cdTripId", str(mp, "cdTripId").isEmpty() && conf != null ? str(conf, "cdTripId") : str(mp, "cdTripId"));
        for (JsonObject link : s.where("mpCust", "mpUserId", str(mp, "mpUserId"))) {
            JsonObject cs = s.find("cs", "csCustomerId", str(link, "csCustomerId"));
            if (str(o, "csCustomerId").isEmpty() && str(link, "sysUserId").equals(str(mp, "sysUserId")) && cs != null) {
                o.addProperty("csCustomerId", str(cs, "csCustomerId"));
                o.addProperty("csSupplierId", str(cs, "csSupplierId"));
            }
        }
        for (JsonElement e : o.getAsJsonArray("bkCommArray")) {
            JsonObject line = e.getAsJsonObject();
            line.addProperty("mpBkHeaderId", str(mp, "mpBkHeaderId"));
            line.addProperty("mpBkConfId", str(mp, "mpBkConfId"));
            line.addProperty("commImgUrl", str(line, "commImgUrl"));
            line.addProperty("bcsName", (str(line, "brandName") + " " + str(line, "commName") + " " + str(line, "specName")).trim());
        }
        return o;
    }

    private static JsonObject bookingArray(List<JsonObject> rows) {
        JsonObject out = new JsonObject();
        out.add("bkBookingArray", array(rows));
        return out;
    }

    private static JsonArray array(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject o : rows) {
            a.add(o);
        }
        return a;
    }

    /** A text number (thousands separators allowed; "" = 0). */
    static double parse(String v) {
        v = v.replace(",", "").trim();
        return v.isEmpty() ? 0 : Double.parseDouble(v);
    }

    /** A number as the app writes it, without thousands separators or trailing zeros ("" stays ""). */
    static String plain(String v) {
        v = v.replace(",", "").trim();
        return v.isEmpty() ? "" : new BigDecimal(v).stripTrailingZeros().toPlainString();
    }

    static String qty(double v) {
        return plain(String.valueOf(v));
    }

    static String money(double v) {
        return new BigDecimal(v).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
