package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static backend.Backend.error;
import static backend.Backend.page;
import static backend.Backend.success;
import static backend.Store.num;
import static backend.Store.str;

/**
 * Receipts (Booking's "receipt" rows: listed, shown, edited and deleted here), customers (the "cs" rows the orders
 * named: list with balances, details, opening balance, name and contacts), bills and coupons.
 * Tables:
 * - "cs" gets "openingBalance"; a change of it is added to the running "balance" that Booking keeps (opening balance
 *   plus deposits minus deposit offsets), which the customer list shows. Editing or deleting a receipt moves the
 *   change of its depositOffset back through Booking.deposit.
 * - contacts are Express's "cs_contact" rows, saved through Express.saveContact.
 * - "bill": what the payment services report: usrBillId, sysUserId, ppPartnerCode, ppPartnerName, ppTradeType,
 *   ppTradeStatus, ppTradeDatetime (UTC), billNo, refBillNo (the payment a refund refers to), billDesc, amount,
 *   cdTripId, usrBillItemArray [{refModule, refId, itemDesc, priceDisc, currencyCode}]. Only {@link #addBill} adds one:
 *   a test's own call, or a payment the app posts, which adds usrCouponId and amountCoupon. The payment partners
 *   (WeChat Pay, Alipay) are not rebuilt, so such a payment is recorded unpaid ("N") and nothing here marks it paid.
 * - "coupon": usrCouponId, sysUserId, typeCode, typeName, amountCoupon, amountMin, currencyCode, startDate,
 *   expiryDate, usedFlag. A registered user who has never had one gets the new-user JD-express coupon when asking.
 */
public class Receipt {

    /** The new-user gift the share screen promises: a JD-express coupon of 50 CNY, valid for 30 days. */
    static final String GIFT_TYPE = "JDWL";
    static final String GIFT_NAME = "京东快递";
    static final String GIFT_AMOUNT = "50";
    static final int GIFT_DAYS = 30;
    /** The payment partners: code, name, short name. */
    static final String[][] PARTNERS = {{"WXPAY", "微信支付", "微信"}, {"ALIPAY", "支付宝", "支付宝"}};
    static final String CONTACTS = "cs_contact";
    static final String[] CONTACT_FIELDS = {"csCustContactId", "contactName", "mobilePhone", "countryName", "provinceName", "cityName",
            "countyName", "address", "defaultFlag"};

    static void register(Backend b) {
        Store s = b.store;
        b.on("/rr/get_rr_lst.php", r -> {
            String text = r.q("searchText");
            String trip = r.q("cdTripId");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject rp : s.where("receipt", "sysUserId", r.q("sysUserId"))) {
                if ((trip.isEmpty() || trip.equals(str(rp, "cdTripId"))) && matches(s, rp, text)) {
                    rows.add(header(s, rp));
                }
            }
            rows.sort(Comparator.comparing((JsonObject o) -> str(o, "rrDate")).thenComparing(o -> Long.parseLong(str(o, "rpReceiptId"))).reversed());
            JsonObject out = new JsonObject();
            out.add("rpReceiptArray", array(page(rows, r)));
            return out;
        });
        b.on("/rr/get_rr_dat.php", r -> {
            JsonObject rp = s.find("receipt", "rpReceiptId", r.q("rpReceiptId"));
            if (rp == null) {
                return error("G21001", "rpReceiptId not found");
            }
            JsonObject head = header(s, rp);
            JsonArray items = new JsonArray();
            for (JsonElement e : rp.getAsJsonArray("rpItemArray")) {
                items.add(item(s, rp, e.getAsJsonObject()));
            }
            head.add("rpReceiptItemArray", items);
            Map<String, Object> out = success();
            out.put("rpReceipt", head);
            return out;
        });
        b.on("/rr/mod_rr.php", r -> {
            JsonObject in = r.json();
            String uid = str(in, "sysUserId");
            JsonObject sent = in.getAsJsonObject("rpReceipt");
            JsonObject rp = s.find("receipt", "rpReceiptId", str(sent, "rpReceiptId"));
            if (rp == null || !str(rp, "sysUserId").equals(uid)) {
                return error("G21001", "rpReceiptId not found");
            }
            JsonArray kept = new JsonArray();
            for (JsonElement e : rp.getAsJsonArray("rpItemArray")) {
                JsonObject it = e.getAsJsonObject();
                for (JsonElement se : sent.getAsJsonArray("rpItemArray")) {
                    if (str(se.getAsJsonObject(), "rpReceiptItemId").equals(str(it, "rpItemId"))) {
                        it.addProperty("qty", Booking.plain(str(se.getAsJsonObject(), "qty")));
                        it.addProperty("price", Booking.plain(str(se.getAsJsonObject(), "price")));
                    }
                }
                if (num(it, "qty") != 0) {
                    kept.add(it);
                }
            }
            JsonObject cs = s.find("cs", "csCustomerId", str(rp, "csCustomerId"));
            double offset = kept.size() == 0 ? 0 : Booking.parse(str(sent, "depositOffset"));
            Booking.deposit(s, uid, cs, num(rp, "depositOffset") - offset, str(rp, "currencyCode"), str(in, "currentDatetime"), str(rp, "rpReceiptId"));
            if (kept.size() == 0) {
                s.table("receipt").remove(rp);
                return success();
            }
            rp.add("rpItemArray", kept);
            rp.addProperty("depositOffset", Booking.money(offset));
            rp.addProperty("amountRr", Booking.money(Booking.parse(str(sent, "amountRr"))));
            rp.addProperty("cdTripId", str(sent, "cdTripId"));
            rp.addProperty("rrDate", str(sent, "rrDate"));
            return success();
        });

        b.on("/cs/get_customer_lst.php", r -> {
            JsonArray rows = new JsonArray();
            for (JsonObject cs : s.where("cs", "sysUserId", r.q("sysUserId"))) {
                if (cs.get("isCustomer").getAsBoolean()) {
                    JsonObject o = new JsonObject();
                    o.addProperty("csCustomerId", str(cs, "csCustomerId"));
                    o.addProperty("customerName", str(cs, "customerName"));
                    o.addProperty("csSupplierId", str(cs, "csSupplierId"));
                    o.addProperty("balance", Master.balance(s, cs));
                    o.addProperty("currencyCode", str(cs, "currencyCode"));
                    rows.add(o);
                }
            }
            JsonObject out = new JsonObject();
            out.add("csCustomerArray", rows);
            return out;
        });
        b.on("/cs/get_customer_dat.php", r -> {
            JsonObject cs = customer(s, r.q("sysUserId"), r.q("csCustomerId"));
            if (cs == null) {
                return error("G22001", "csCustomerId not found");
            }
            JsonObject o = new JsonObject();
            o.addProperty("csCustomerId", str(cs, "csCustomerId"));
            o.addProperty("customerName", str(cs, "customerName"));
            o.addProperty("balance", opening(cs));
            o.addProperty("currencyCode", str(cs, "currencyCode"));
            o.add("csCustContactArray", contacts(s, cs));
            Map<String, Object> out = success();
            out.put("csCustomer", o);
            return out;
        });
        b.on("/cs/save_customer.php", r -> {
            JsonObject in = r.json();
            String uid = str(in, "sysUserId");
            JsonObject sent = in.getAsJsonObject("csCustomer");
            JsonObject cs = customer(s, uid, str(sent, "csCustomerId"));
            String name = str(sent, "customerName").trim();
            if (cs == null) {
                return error("G22001", "csCustomerId not found");
            }
            for (JsonObject other : s.where("cs", "sysUserId", uid)) {
                if (other != cs && str(other, "customerName").equals(name)) {
                    return error("G22002", "customerName exists");
                }
            }
            double balance = Booking.parse(str(sent, "balance"));
            cs.addProperty("balance", Booking.money(num(cs, "balance") + balance - Booking.parse(opening(cs))));
            cs.addProperty("openingBalance", Booking.money(balance));
            cs.addProperty("customerName", name);
            saveContacts(s, uid, cs, sent.getAsJsonArray("csCustContactArray"));
            return success();
        });

        b.on("/usr/get_bill_lst.php", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject bill : s.where("bill", "sysUserId", r.q("sysUserId"))) {
                JsonObject o = new JsonObject();
                for (String f : new String[]{"usrBillId", "ppPartnerCode", "ppTradeType", "ppTradeStatus", "ppTradeDatetime", "billNo", "billDesc", "amount"}) {
                    o.addProperty(f, str(bill, f));
                }
                rows.add(o);
            }
            rows.sort(Comparator.comparing((JsonObject o) -> str(o, "ppTradeDatetime")).reversed());
            JsonObject out = new JsonObject();
            out.add("usrBillArray", array(page(rows, r)));
            return out;
        });
        b.on("/usr/get_bill_dat.php", r -> {
            JsonObject bill = s.find("bill", "usrBillId", r.q("usrBillId"));
            if (bill == null) {
                return error("G23001", "usrBillId not found");
            }
            JsonObject o = new JsonObject();
            for (String f : new String[]{"usrBillId", "cdTripId", "ppPartnerCode", "ppPartnerName", "ppTradeType", "ppTradeStatus",
                    "ppTradeDatetime", "billNo", "refBillNo", "billDesc", "amount"}) {
                o.addProperty(f, str(bill, f));
            }
            JsonObject trip = s.find("trip", "cdTripId", str(bill, "cdTripId"));
            o.addProperty("tripName", trip == null ? "" : Master.tripName(trip));
            JsonArray items = new JsonArray();
            if (bill.has("usrBillItemArray")) {
                for (JsonElement e : bill.getAsJsonArray("usrBillItemArray")) {
                    JsonObject it = new JsonObject();
                    for (String f : new String[]{"refModule", "refId", "itemDesc", "priceDisc", "currencyCode"}) {
                        it.addProperty(f, str(e.getAsJsonObject(), f));
                    }
                    items.add(it);
                }
            }
            o.add("usrBillItemArray", items);
            Map<String, Object> out = success();
            out.put("usrBill", o);
            return out;
        });
        b.on("/usr/mod_bill.php", r -> {
            JsonObject in = r.json();
            JsonObject bill = s.find("bill", "usrBillId", str(in, "usrBillId"));
            String tripId = str(in, "cdTripId");
            JsonObject trip = s.find("trip", "cdTripId", tripId);
            if (bill == null || !str(bill, "sysUserId").equals(str(in, "sysUserId"))) {
                return error("G23001", "usrBillId not found");
            }
            if (!tripId.isEmpty() && (trip == null || !str(trip, "sysUserId").equals(str(in, "sysUserId")))) {
                return error("G23002", "cdTripId not found");
            }
            bill.addProperty("cdTripId", tripId);
            return success();
        });
        // a failed refund is handed to the payment service again: it is then in progress ("P")
        b.on("/usr/refund.php", r -> {
            JsonObject in = r.json();
            JsonObject refund = s.find("bill", "billNo", str(in, "refundNo"));
            JsonObject payment = s.find("bill", "billNo", str(in, "paymentNo"));
            if (refund == null || !str(refund, "ppTradeStatus").equals("E") || !str(refund, "ppTradeType").equals("REFUND")) {
                return error("G23003", "no failed refund " + str(in, "refundNo"));
            }
            if (payment == null || !str(payment, "ppTradeType").equals("PAY") || !str(payment, "ppPartnerCode").equals(str(in, "ppPartnerCode"))
                    || Booking.parse(str(in, "amountRefund")) > num(payment, "amount")) {
                return error("G23004", "refund does not match payment " + str(in, "paymentNo"));
            }
            refund.addProperty("ppTradeStatus", "P");
            return success();
        });

        b.on("/usr/get_coupon_lst.php", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : coupons(s, r.q("sysUserId"), r.q("currentDate"))) {
                JsonObject o = new JsonObject();
                for (String f : new String[]{"typeName", "amountCoupon", "amountMin", "expiryDate"}) {
                    o.addProperty(f, str(c, f));
                }
                rows.add(o);
            }
            JsonObject out = new JsonObject();
            out.add("usrCouponArray", array(page(rows, r)));
            return out;
        });
        b.on("/usr/get_pkr_coupon.php", r -> {
            Map<String, Object> out = success();
            out.put("usrPkrCouponArray", array(page(pkrCoupons(s, r.q("sysUserId"), r.q("currentDate"), r.q("typeCode"), Booking.parse(r.q("amountAp"))), r)));
            return out;
        });

        // ---- payments ----
        // the modes, and the coupon suggested for the amount: the largest usable one, else the first not usable yet
        b.on("/rp/get_payment_mode.php", r -> {
            JsonArray modes = new JsonArray();
            for (String[] p : PARTNERS) {
                JsonObject o = new JsonObject();
                o.addProperty("partnerCode", p[0]);
                o.addProperty("partnerName", p[1]);
                o.addProperty("shortName", p[2]);
                modes.add(o);
            }
            Map<String, Object> out = success();
            out.put("paymentModeArray", modes);
            pkrCoupons(s, r.q("sysUserId"), r.q("currentDate"), r.q("typeCode"), Booking.parse(r.q("amountAp"))).stream()
                    .max(Comparator.comparingDouble(c -> str(c, "isUsable").equals("1") ? num(c, "amountCoupon") : -1))
                    .ifPresent(c -> out.put("usrCoupon", c));
            return out;
        });
        // a payment of what is due, less its coupon: recorded as an unpaid bill, answered with the partner's trade
        b.on("/rp/save_payment.php", r -> {
            JsonObject in = r.json();
            String uid = str(in, "sysUserId");
            JsonObject rp = in.getAsJsonObject("rpPayment");
            String[] partner = null;
            for (String[] p : PARTNERS) {
                if (p[0].equals(str(rp, "ppPartnerCode"))) {
                    partner = p;
                }
            }
            if (Account.user(s, uid) == null || partner == null) {
                return error("G24001", "no such user or payment partner");
            }
            JsonArray items = new JsonArray();
            double due = 0;
            for (JsonElement e : rp.getAsJsonArray("rpPaymentItemArray")) {
                JsonObject item = Express.due(s, uid, e.getAsJsonObject());
                if (item == null) {
                    return error("G24002", "nothing due for " + str(e.getAsJsonObject(), "refId"));
                }
                items.add(item);
                due += num(item, "priceDisc");
            }
            JsonObject coupon = null;
            for (JsonObject c : pkrCoupons(s, uid, LocalDate.now().toString(), "", due)) {
                if (str(c, "usrCouponId").equals(str(rp, "usrCouponId")) && str(c, "isUsable").equals("1")) {
                    coupon = c;
                }
            }
            if (!str(rp, "usrCouponId").isEmpty() && coupon == null) {
                return error("G24003", "coupon can't be used");
            }
            String amount = Booking.money(Math.max(0, due - (coupon == null ? 0 : num(coupon, "amountCoupon"))));
            if (items.size() == 0 || !amount.equals(Booking.money(Booking.parse(str(rp, "amount"))))) {
                return error("G24004", "amount is not what is due: " + amount);
            }
            JsonObject bill = new JsonObject();
            String billNo = s.newId();
            bill.addProperty("ppPartnerCode", partner[0]);
            bill.addProperty("ppPartnerName", partner[1]);
            bill.addProperty("ppTradeType", "PAY");
            bill.addProperty("ppTradeStatus", "N");
            bill.addProperty("ppTradeDatetime", Express.utc(new Date()));
            bill.addProperty("billNo", billNo);
            bill.addProperty("refBillNo", "");
            bill.addProperty("billDesc", str(rp, "paymentDesc"));
            bill.addProperty("amount", amount);
            bill.addProperty("cdTripId", str(rp, "cdTripId"));
            bill.addProperty("usrCouponId", coupon == null ? "" : str(coupon, "usrCouponId"));
            bill.addProperty("amountCoupon", coupon == null ? "0.00" : Booking.money(num(coupon, "amountCoupon")));
            bill.add("usrBillItemArray", items);
            addBill(b, uid, bill);
            JsonObject params = new JsonObject();
            params.addProperty("orderStr", "out_trade_no=" + billNo + "&total_amount=" + amount + "&subject=" + str(rp, "paymentDesc"));
            JsonObject trade = new JsonObject();
            trade.addProperty("ppPartnerCode", partner[0]);
            trade.addProperty("ppTradeType", "PAY");
            trade.addProperty("ppOutTradeNo", billNo);
            trade.addProperty("ppTradeDatetime", str(bill, "ppTradeDatetime"));
            trade.addProperty("ppTradeStatus", "N");
            trade.add("ppParams", params);
            Map<String, Object> out = success();
            out.put("ppTrade", trade);
            return out;
        });
        b.on("/rp/get_payment_state.php", r -> {
            JsonObject bill = s.find("bill", "billNo", r.q("paymentNo"));
            if (bill == null || !str(bill, "ppTradeType").equals("PAY")) {
                return error("G24005", "paymentNo not found");
            }
            JsonObject o = new JsonObject();
            o.addProperty("rpPaymentId", str(bill, "usrBillId"));
            o.addProperty("paymentNo", str(bill, "billNo"));
            for (String f : new String[]{"ppPartnerCode", "ppTradeType", "ppTradeDatetime", "ppTradeStatus"}) {
                o.addProperty(f, str(bill, f));
            }
            Map<String, Object> out = success();
            out.put("rpPayment", o);
            return out;
        });
    }

    /** A user's coupons of a type ("" for any) valid on a date, as the pickers show them: usable when the amount reaches amountMin. */
    private static List<JsonObject> pkrCoupons(Store s, String uid, String date, String typeCode, double amountAp) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : coupons(s, uid, date)) {
            if (typeCode.isEmpty() || typeCode.equals(str(c, "typeCode"))) {
                JsonObject o = new JsonObject();
                for (String f : new String[]{"usrCouponId", "typeCode", "typeName", "amountCoupon", "amountMin", "currencyCode", "expiryDate"}) {
                    o.addProperty(f, str(c, f));
                }
                boolean usable = amountAp >= num(c, "amountMin");
                o.addProperty("isUsable", usable ? "1" : "0");
                o.addProperty("unusableReason", usable ? "" : "满" + str(c, "amountMin") + "元可用");
                rows.add(o);
            }
        }
        return rows;
    }

    /** Adds a bill as a payment service reports it (the fields of the "bill" table) to a user's bills; returns its usrBillId. */
    public static String addBill(Backend b, String sysUserId, JsonObject bill) {
        synchronized (b.store) {
            JsonObject row = bill.deepCopy();
            row.addProperty("usrBillId", b.store.newId());
            row.addProperty("sysUserId", sysUserId);
            b.store.table("bill").add(row);
            return str(row, "usrBillId");
        }
    }

    /** A receipt's head as the list and the details show it. */
    private static JsonObject header(Store s, JsonObject rp) {
        JsonObject o = new JsonObject();
        JsonObject cs = s.find("cs", "csCustomerId", str(rp, "csCustomerId"));
        JsonObject trip = s.find("trip", "cdTripId", str(rp, "cdTripId"));
        String date = str(rp, "rrDate");
        o.addProperty("rpReceiptId", str(rp, "rpReceiptId"));
        o.addProperty("csCustomerId", str(rp, "csCustomerId"));
        o.addProperty("customerName", cs == null ? str(rp, "customerName") : str(cs, "customerName"));
        o.addProperty("rrDate", date.length() > 10 ? date.substring(0, 10) : date);
        o.addProperty("cdTripId", str(rp, "cdTripId"));
        o.addProperty("tripName", trip == null ? "" : Master.tripName(trip));
        o.addProperty("amountRr", str(rp, "amountRr"));
        o.addProperty("depositOffset", str(rp, "depositOffset"));
        o.addProperty("currencyCode", str(rp, "currencyCode"));
        return o;
    }

    /** A receipt line as ReceipBean reads it: the booked line it pays (refId) with its cover image. */
    private static JsonObject item(Store s, JsonObject rp, JsonObject it) {
        JsonObject o = new JsonObject();
        o.addProperty("rpReceiptItemId", str(it, "rpItemId"));
        o.addProperty("rpReceiptId", str(rp, "rpReceiptId"));
        o.addProperty("qty", str(it, "qty"));
        o.addProperty("price", str(it, "price"));
        o.addProperty("amountAr", Booking.money(num(it, "qty") * num(it, "price")));
        o.addProperty("currencyCode", str(it, "currencyCode"));
        o.addProperty("itemDate", str(rp, "rrDate"));
        o.addProperty("itemDesc", (str(it, "brandName") + " " + str(it, "commName") + " " + str(it, "specName")).trim());
        o.addProperty("refModule", "BK");
        o.addProperty("refId", str(it, "bkBookingId"));
        for (String f : new String[]{"cmBrandId", "brandName", "cmCommId", "commName", "cmSpecId", "specName"}) {
            o.addProperty(f, str(it, f));
        }
        JsonObject cover = null;
        for (String specId : new String[]{str(it, "cmSpecId"), ""}) {
            for (JsonObject row : s.where("commimg", "cmCommId", str(it, "cmCommId"))) {
                if (cover == null && str(row, "cmSpecId").equals(specId) && str(row, "coverFlag").equals("1")) {
                    cover = row;
                }
            }
        }
        o.addProperty("imageName", cover == null ? "" : str(cover, "imageName"));
        o.addProperty("extName", cover == null ? "" : str(cover, "extName"));
        return o;
    }

    private static boolean matches(Store s, JsonObject rp, String text) {
        if (text.isEmpty() || str(header(s, rp), "customerName").contains(text)) {
            return true;
        }
        for (JsonElement e : rp.getAsJsonArray("rpItemArray")) {
            JsonObject it = e.getAsJsonObject();
            if ((str(it, "brandName") + " " + str(it, "commName") + " " + str(it, "specName")).contains(text)) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject customer(Store s, String uid, String csCustomerId) {
        JsonObject cs = s.find("cs", "csCustomerId", csCustomerId);
        return cs == null || !str(cs, "sysUserId").equals(uid) ? null : cs;
    }

    /** A customer's contacts (Express's "cs_contact" rows), as CustomerDetailsBean reads them. */
    private static JsonArray contacts(Store s, JsonObject cs) {
        JsonArray rows = new JsonArray();
        for (JsonObject c : s.where(CONTACTS, "csCustomerId", str(cs, "csCustomerId"))) {
            JsonObject o = new JsonObject();
            for (String f : CONTACT_FIELDS) {
                o.addProperty(f, str(c, f));
            }
            o.addProperty("entityStatus", "B");
            rows.add(o);
        }
        return rows;
    }

    /** Applies the contacts the balance screen sent through Express's saveContact: N adds, C changes, D deletes, B is unchanged. */
    private static void saveContacts(Store s, String uid, JsonObject cs, JsonArray sent) {
        for (JsonElement e : sent) {
            JsonObject in = e.getAsJsonObject().deepCopy();
            in.addProperty("sysUserId", uid);
            if (!str(in, "entityStatus").equals("B")) {
                String id = str(in, "entityStatus").equals("N") ? "" : str(in, "csCustContactId");
                Express.saveContact(s, CONTACTS, "csCustContactId", id, "csCustomerId", str(cs, "csCustomerId"), in);
            }
        }
    }

    private static String opening(JsonObject cs) {
        return str(cs, "openingBalance").isEmpty() ? "0.00" : str(cs, "openingBalance");
    }

    /** A user's unused coupons valid on a date ("yyyy-MM-dd"); a registered user who never had one gets the gift. */
    private static List<JsonObject> coupons(Store s, String uid, String date) {
        List<JsonObject> mine = s.where("coupon", "sysUserId", uid);
        if (mine.isEmpty() && Account.user(s, uid) != null) {
            JsonObject c = new JsonObject();
            c.addProperty("usrCouponId", s.newId());
            c.addProperty("sysUserId", uid);
            c.addProperty("typeCode", GIFT_TYPE);
            c.addProperty("typeName", GIFT_NAME);
            c.addProperty("amountCoupon", GIFT_AMOUNT);
            c.addProperty("amountMin", "0");
            c.addProperty("currencyCode", "CNY");
            c.addProperty("startDate", date);
            c.addProperty("expiryDate", LocalDate.parse(date).plusDays(GIFT_DAYS).toString());
            c.addProperty("usedFlag", "0");
            s.table("coupon").add(c);
            mine.add(c);
        }
        List<JsonObject> valid = new ArrayList<>();
        for (JsonObject c : mine) {
            if (str(c, "usedFlag").equals("0") && str(c, "startDate").compareTo(date) <= 0 && str(c, "expiryDate").compareTo(date) >= 0) {
                valid.add(c);
            }
        }
        return valid;
    }

    private static JsonArray array(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject o : rows) {
            a.add(o);
        }
        return a;
    }
}
