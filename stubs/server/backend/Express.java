/*
 * Serves the app's shipping requests from the shared Store tables: register binds each path to a
 * handler that reads the query or JSON body and returns a success or an error map. Creating or
 * repricing a waybill first resolves the sender and recipient places through area and zone, then
 * takes the freight from quote, writes it onto the row with price and appends a trace entry with
 * event. Pick-list headers are rebuilt on every read by header, whose cn call falls back to
 * default addresses without storing them; only the write paths pass keep to save that choice.
 * waiting (placed and unpaid) gates deleting and changing a waybill, while collected decides
 * between cancel and intercept.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static backend.Backend.error;
import static backend.Backend.page;
import static backend.Backend.success;
import static backend.Booking.money;
import static backend.Store.num;
import static backend.Store.str;

/**
 * Shipping: contacts, pick-lists (the "pick" rows of Booking) seen as shipping notes, JD-express waybills, quotes.
 * Tables:
 * - "usr_contact": the user's own (sender) addresses: usrContactId, sysUserId, contactName, mobilePhone, countryName,
 *   provinceName, cityName, countyName, address, defaultFlag ("1" for at most one per user).
 * - "cs_contact": a customer's addresses: csCustContactId, sysUserId, csCustomerId, the same address fields,
 *   defaultFlag ("1" for at most one per customer). Saved by {@link #saveContact}.
 * - "pick" rows (Booking) are the pick-lists; their epItemId is the app's epCommId. /ep/mod_pk.php changes their epDate,
 *   cdTripId and line qty (0 removes a line; a pick-list without lines is removed).
 * - "ep_cn": the consignor (cnor*) and consignee (cnee*) chosen for a pick-list, by epHeaderId. Without one, a
 *   pick-list ships from the user's default address to its customer's default address.
 * - "exp": one row per waybill: epExpressId, sysUserId, epHeaderId ("" when made in NewExpActivity), expressCode,
 *   expressName, expressNo, expressDatetime (UTC), csCustomerId, customerName, cdTripId, the cnor* and cnee* fields,
 *   deliveryType, deliveryTypeName, eta, weight, freight, insurance and intercept charges, paymentStatus ("U": not
 *   paid, so it waits in PostExpressActivity), expressStatus ("S" placed, "C" cancelled, "I" intercepted) and
 *   traceArray (the events recorded for it: created, cancelled, intercepted).
 * The carrier is not rebuilt: a waybill gets its number when it is created, and counts as collected once the date of
 * its trip (the pickup appointment) has come; until then it can be cancelled, afterwards only intercepted.
 * Quotes come from the rate tables below; an address whose province, city and district are not in the Areas table
 * can't be quoted (G21006, "JD cannot parse the address").
 */
class Express {

    static final String[] CNOR = {"cnorName", "cnorMobilePhone", "cnorCountryName", "cnorProvinceName", "cnorCityName", "cnorCountyName", "cnorAddress"};
    static final String[] CNEE = {"cneeName", "cneeMobilePhone", "cneeCountryName", "cneeProvinceName", "cneeCityName", "cneeCountyName", "cneeAddress"};
    static final String[] CONTACT = {"contactName", "mobilePhone", "countryName", "provinceName", "cityName", "countyName", "address"};

    // carriers: code, name
    private static final String[][] PARTNERS = {{"JDWL", "京东快递"}};
    // delivery types: code, name, days in transit
    private static final String[][] DELIVERY = {{"1", "特惠送", "3"}, {"2", "特快送", "1"}};
    // freight per delivery type and zone (same city, same province, other province): first kg, each further kg
    private static final double[][][] RATES = {{{10, 2}, {12, 4}, {18, 6}}, {{15, 3}, {18, 5}, {23, 8}}};
    // the app's negotiated share of the list freight
    private static final double DISCOUNT = 0.85;
    // insurance: share of the declared value, and the least charge
    private static final double INSURANCE_RATE = 0.005;
    private static final double INSURANCE_MIN = 1;

    static void register(Backend b) {
        Store s = b.store;

        // ---- contacts ----
        b.on("/usr/get_contact_lst.php", r -> {
            JsonObject out = new JsonObject();
            out.addProperty("state", "success");
            out.add("usrContactArray", array(s.where("usr_contact", "sysUserId", r.q("sysUserId"))));
            return out;
        });
        b.on("/usr/save_contact.php", r -> {
            JsonObject in = r.json();
            saveContact(s, "usr_contact", "usrContactId", str(in, "usrContactId"), "sysUserId", str(in, "sysUserId"), in);
            return success();
        });
        b.on("/cs/get_contact_lst.php", r -> {
            JsonArray rows = new JsonArray();
            for (JsonObject c : s.where(Receipt.CONTACTS, "csCustomerId", r.q("csCustomerId"))) {
                JsonObject o = c.deepCopy();
                o.addProperty("entityStatus", "B");
                rows.add(o);
            }
            JsonObject out = new JsonObject();
            out.addProperty("state", "success");
            out.add("csCustContactArray", rows);
            return out;
        });
        b.on("/cs/save_contact.php", r -> {
            JsonObject in = r.json();
            JsonObject cs = s.find("cs", "csCustomerId", str(in, "csCustomerId"));
            if (cs == null) {
                return error("G41004", "csCustomerId not found");
            }
            saveContact(s, Receipt.CONTACTS, "csCustContactId", str(in, "csCustContactId"), "csCustomerId", str(in, "csCustomerId"), in);
            return success();
        });
        // a recipient typed in NewExpActivity: saved to the chosen customer, or to a new one named after the contact
        b.on("/ep/new_contact.php", r -> {
            JsonObject in = r.json();
            String uid = str(in, "sysUserId");
            JsonObject cs = Master.merchant(s, uid, "csCustomerId", str(in, "csCustomerId"), str(in, "contactName"));
            saveContact(s, Receipt.CONTACTS, "csCustContactId", str(in, "csCustContactId"), "csCustomerId", str(cs, "csCustomerId"), in);
            JsonObject c = new JsonObject();
            c.addProperty("csCustomerId", str(cs, "csCustomerId"));
            c.addProperty("customerName", str(cs, "customerName"));
            Map<String, Object> out = success();
            out.put("csCustomer", c);
            return out;
        });
        b.on("/sys/resolve_addr.php", r -> {
            if (r.q("address").trim().isEmpty()) {
                return error("G41005", "address is empty");
            }
            Map<String, Object> out = success();
            out.put("sysResolveAddr", resolve(r.q("address")));
            return out;
        });

        // ---- quotes ----
        b.on("/ep/get_partner_dat.php", r -> {
            String name = partner(r.q("partnerCode"));
            if (name == null) {
                return error("G41006", "partner not found");
            }
            JsonArray types = new JsonArray();
            for (String[] d : DELIVERY) {
                JsonObject t = new JsonObject();
                t.addProperty("deliveryType", d[0]);
                t.addProperty("deliveryTypeName", d[1]);
                types.add(t);
            }
            JsonObject p = new JsonObject();
            p.addProperty("partnerCode", r.q("partnerCode"));
            p.addProperty("partnerName", name);
            p.addProperty("serviceCode", r.q("serviceCode"));
            p.add("deliveryTypeArray", types);
            Map<String, Object> out = success();
            out.put("sysPartner", p);
            return out;
        });
        b.on("/ep/get_frc.php", r -> {
            JsonObject in = r.json();
            int zone = zone(in);
            if (zone < 0) {
                return error("G21006", "address can't be resolved");
            }
            JsonArray quotes = new JsonArray();
            for (String[] d : DELIVERY) {
                quotes.add(quote(d[0], zone, num(in, "weight")));
            }
            JsonObject out = quote(str(in, "deliveryType").isEmpty() ? DELIVERY[0][0] : str(in, "deliveryType"), zone, num(in, "weight"));
            out.addProperty("state", "success");
            out.add("epFrcQuotnArray", quotes);
            return out;
        });
        b.on("/ep/get_insc.php", r -> {
            if (partner(r.q("expressCode")) == null) {
                return error("G41006", "partner not found");
            }
            JsonObject out = new JsonObject();
            out.addProperty("state", "success");
            out.addProperty("insuranceCharge", insurance(Booking.parse(r.q("declaredValue"))));
            out.addProperty("currencyCodeInsc", r.q("currencyCode").isEmpty() ? "CNY" : r.q("currencyCode"));
            return out;
        });

        // ---- pick-lists ----
        b.on("/ep/get_pk_lst.php", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject pk : picks(s, r.q("sysUserId"), r.q("cdTripId"))) {
                if (str(pk, "customerName").contains(r.q("searchText"))) {
                    JsonObject h = header(s, pk);
                    JsonObject o = new JsonObject();
                    for (String f : new String[]{"epHeaderId", "csCustomerId", "customerName", "epDate", "cdTripId", "tripName", "epQtyTotal"}) {
                        o.addProperty(f, str(h, f));
                    }
                    rows.add(0, o);
                }
            }
            JsonObject out = new JsonObject();
            out.addProperty("state", "success");
            out.add("epHeaderArray", array(page(rows, r)));
            return out;
        });
        b.on("/ep/get_pk_dat.php", r -> {
            JsonObject pk = s.find("pick", "epHeaderId", r.q("epHeaderId"));
            if (pk == null) {
                return error("G41007", "epHeaderId not found");
            }
            JsonObject h = header(s, pk);
            JsonArray lines = new JsonArray();
            for (JsonElement e : pk.getAsJsonArray("epItemArray")) {
                lines.add(line(s, pk, e.getAsJsonObject()));
            }
            h.add("epCommArray", lines);
            Map<String, Object> out = success();
            out.put("epHeader", h);
            return out;
        });
        b.on("/ep/mod_pk.php", r -> {
            JsonObject in = r.json();
            JsonObject head = in.getAsJsonObject("epHeader");
            JsonObject pk = s.find("pick", "epHeaderId", str(head, "epHeaderId"));
            if (pk == null) {
                return error("G41007", "epHeaderId not found");
            }
            if (unresolved(head)) {
                return error("G21006", "address can't be resolved");
            }
            for (JsonElement e : head.getAsJsonArray("epCommArray")) {
                JsonObject sent = e.getAsJsonObject();
                JsonArray items = pk.getAsJsonArray("epItemArray");
                for (int i = 0; i < items.size(); i++) {
                    JsonObject it = items.get(i).getAsJsonObject();
                    if (str(it, "epItemId").equals(str(sent, "epCommId"))) {
                        if (num(sent, "epQty") > 0) {
                            it.addProperty("qty", Booking.plain(str(sent, "epQty")));
                        } else {
                            items.remove(i);
                        }
                        break;
                    }
                }
            }
            if (pk.getAsJsonArray("epItemArray").size() == 0) {
                s.table("pick").remove(pk);
                s.table("ep_cn").remove(cn(s, pk, false));
                return success();
            }
            pk.addProperty("epDate", str(head, "epDate"));
            pk.addProperty("cdTripId", str(head, "cdTripId"));
            JsonObject cn = cn(s, pk, true);
            for (String f : concat(CNOR, CNEE)) {
                cn.addProperty(f, str(head, f));
            }
            return success();
        });
        b.on("/ep/mod_pk_cn.php", r -> {
            JsonObject in = r.json();
            JsonObject info = in.getAsJsonObject("cnInfo");
            if (unresolved(info)) {
                return error("G21006", "address can't be resolved");
            }
            for (JsonElement e : in.getAsJsonArray("epHeaderIdArray")) {
                JsonObject pk = s.find("pick", "epHeaderId", e.getAsString());
                if (pk != null) {
                    JsonObject cn = cn(s, pk, true);
                    for (String f : concat(CNOR, CNEE)) {
                        cn.addProperty(f, str(info, f));
                    }
                }
            }
            return success();
        });

        // ---- the shipping tab ----
        b.on("/ep/get_exp_pd_lst.php", r -> {
            String uid = r.q("sysUserId");
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject pk : picks(s, uid, r.q("cdTripId"))) {
                JsonObject h = header(s, pk);
                String text = str(h, "customerName") + " " + str(h, "cneeName") + " " + str(h, "cneeMobilePhone");
                if (text.contains(r.q("searchText")) && (!r.q("onlyChecked").equals("1") || !str(h, "epExpressId").isEmpty())) {
                    items.add(h);
                }
            }
            items.sort((x, y) -> (str(x, "customerName") + "\t" + str(x, "csCustomerId")).compareTo(str(y, "customerName") + "\t" + str(y, "csCustomerId")));
            JsonArray groups = new JsonArray();
            JsonObject group = null;
            for (JsonObject h : page(items, r)) {
                if (group == null || !str(group, "csCustomerId").equals(str(h, "csCustomerId"))) {
                    group = new JsonObject();
                    for (String f : concat(new String[]{"csCustomerId", "customerName"}, concat(CNOR, CNEE))) {
                        group.addProperty(f, str(h, f));
                    }
                    group.add("epExpPdItemArray", new JsonArray());
                    groups.add(group);
                }
                h.addProperty("epQty", str(h, "epQtyTotal"));
                group.getAsJsonArray("epExpPdItemArray").add(h);
            }
            JsonObject out = new JsonObject();
            out.addProperty("state", "success");
            out.add("epExpPdSum", sum(s, uid));
            out.add("epExpPdHeaderArray", groups);
            return out;
        });
        // ticking a pick-list creates its waybill
        b.on("/ep/new_exp_pd.php", r -> {
            JsonObject in = r.json();
            String uid = str(in, "sysUserId");
            JsonObject pk = s.find("pick", "epHeaderId", str(in, "epHeaderId"));
            if (pk == null) {
                return error("G41007", "epHeaderId not found");
            }
            if (live(s, str(pk, "epHeaderId")) == null) {
                in.addProperty("cdTripId", str(pk, "cdTripId"));
                in.addProperty("deliveryType", DELIVERY[0][0]);
                in.addProperty("isValueInsured", "0");
                in.addProperty("declaredValue", "0");
                int zone = zone(in);
                if (zone < 0) {
                    return error("G21006", "address can't be resolved");
                }
                create(s, in, str(pk, "epHeaderId"), zone);
            }
            Map<String, Object> out = success();
            out.put("epExpPdSum", sum(s, uid));
            return out;
        });
        // unticking deletes it
        b.on("/ep/del_exp_pd.php", r -> {
            JsonObject in = r.json();
            JsonObject exp = s.find("exp", "epExpressId", str(in, "epExpressId"));
            if (exp != null && waiting(exp)) {
                s.table("exp").remove(exp);
            }
            Map<String, Object> out = success();
            out.put("epExpPdSum", sum(s, str(in, "sysUserId")));
            return out;
        });
        b.on("/ep/get_src_rvw.php", r -> {
            List<JsonObject> rows = new ArrayList<>();
            double amount = 0;
            double amountDisc = 0;
            for (JsonObject exp : s.where("exp", "sysUserId", r.q("sysUserId"))) {
                double owc = num(exp, "overweightChargeDisc");
                double itc = num(exp, "interceptChargeDisc");
                if (owc + itc > 0) {
                    JsonObject o = new JsonObject();
                    o.addProperty("refModule", "EP");
                    o.addProperty("refId", str(exp, "epExpressId"));
                    o.addProperty("refNo", str(exp, "expressNo"));
                    o.addProperty("refDatetime", str(exp, "expressDatetime"));
                    o.addProperty("payeeId", str(exp, "expressCode"));
                    o.addProperty("payeeCode", str(exp, "expressCode"));
                    o.addProperty("payeeName", str(exp, "expressName"));
                    o.addProperty("customerName", str(exp, "customerName"));
                    o.addProperty("owc", str(exp, "overweightCharge"));
                    o.addProperty("owcDisc", str(exp, "overweightChargeDisc"));
                    o.addProperty("itc", str(exp, "interceptCharge"));
                    o.addProperty("itcDisc", str(exp, "interceptChargeDisc"));
                    o.addProperty("amountAp", money(owc + itc));
                    o.addProperty("amountRp", "0.00");
                    o.addProperty("amountCoupon", "0.00");
                    o.addProperty("currencyCode", str(exp, "currencyCodeFrc"));
                    o.addProperty("weight", str(exp, "weight"));
                    o.addProperty("epQty", qty(s, exp));
                    rows.add(o);
                    amount += num(exp, "overweightCharge") + num(exp, "interceptCharge");
                    amountDisc += owc + itc;
                }
            }
            JsonObject total = new JsonObject();
            total.addProperty("amount", money(amount));
            total.addProperty("amountDisc", money(amountDisc));
            total.addProperty("currencyCode", "CNY");
            JsonObject out = new JsonObject();
            out.addProperty("state", "success");
            out.add("epSrcSum", total);
            out.add("epSrcRvwArray", array(page(rows, r)));
            return out;
        });
        // every charge due, as the payment step takes them
        b.on("/ep/src_rvw_all.php", r -> {
            JsonArray rows = new JsonArray();
            for (JsonObject exp : s.where("exp", "sysUserId", r.q("sysUserId"))) {
                if (num(exp, "overweightChargeDisc") + num(exp, "interceptChargeDisc") > 0) {
                    JsonObject o = new JsonObject();
                    o.addProperty("refModule", "EP");
                    o.addProperty("refId", str(exp, "epExpressId"));
                    rows.add(o);
                }
            }
            Map<String, Object> out = success();
            out.put("epSrcRvwArray", rows);
            return out;
        });

        // ---- new waybills and the ones waiting to be paid ----
        b.on("/ep/new_exp.php", r -> {
            JsonObject in = r.json();
            int zone = zone(in);
            if (zone < 0) {
                return error("G21006", "address can't be resolved");
            }
            Map<String, Object> out = success();
            out.put("epExpress", view(s, create(s, in, "", zone)));
            return out;
        });
        b.on("/ep/del_exp.php", r -> {
            JsonObject exp = s.find("exp", "epExpressId", str(r.json(), "epExpressId"));
            if (exp == null || !waiting(exp)) {
                return error("G15001", "express can't be deleted");
            }
            s.table("exp").remove(exp);
            return success();
        });
        b.on("/ep/get_exp_pd_rvw.php", r -> {
            String uid = r.q("sysUserId");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject exp : s.where("exp", "sysUserId", uid)) {
                if (waiting(exp) && str(exp, "expressCode").equals(r.q("expressCode"))) {
                    JsonObject o = view(s, exp);
                    o.addProperty("epQty", qty(s, exp));
                    rows.add(o);
                }
            }
            JsonObject info = new JsonObject();
            info.addProperty("sysPartnerId", r.q("expressCode"));
            info.addProperty("expressCode", r.q("expressCode"));
            info.addProperty("expressName", partner(r.q("expressCode")));
            JsonObject out = new JsonObject();
            out.addProperty("state", "success");
            out.add("expressInfo", info);
            if (r.q("loadSum").equals("1")) {
                out.add("epExpPdSum", sum(s, uid));
            }
            out.add("epExpPdRvwArray", array(page(rows, r)));
            return out;
        });
        b.on("/ep/pd_rvw_all.php", r -> {
            JsonArray rows = new JsonArray();
            for (JsonObject exp : s.where("exp", "sysUserId", r.q("sysUserId"))) {
                if (waiting(exp)) {
                    JsonObject o = new JsonObject();
                    o.addProperty("epExpressId", str(exp, "epExpressId"));
                    rows.add(o);
                }
            }
            Map<String, Object> out = success();
            out.put("epExpPdRvwArray", rows);
            return out;
        });
        b.on("/ep/mod_exp_trip.php", r -> {
            JsonObject in = r.json();
            for (JsonObject exp : s.where("exp", "sysUserId", str(in, "sysUserId"))) {
                if (waiting(exp)) {
                    exp.addProperty("cdTripId", str(in, "cdTripId"));
                }
            }
            return success();
        });
        b.on("/ep/mod_exp_pd.php", r -> {
            JsonObject in = r.json();
            JsonObject exp = s.find("exp", "epExpressId", str(in, "epExpressId"));
            if (exp == null || !waiting(exp)) {
                return error("G15001", "express can't be changed");
            }
            int zone = zone(in);
            if (zone < 0) {
                return error("G21006", "address can't be resolved");
            }
            for (String f : concat(new String[]{"csCustomerId", "cdTripId", "deliveryType", "isValueInsured", "declaredValue", "currencyCodeDcv"}, concat(CNOR, CNEE))) {
                exp.addProperty(f, str(in, f));
            }
            price(exp, zone);
            return success();
        });

        // ---- express orders ----
        b.on("/ep/get_exp_lst.php", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject exp : s.where("exp", "sysUserId", r.q("sysUserId"))) {
                String text = str(exp, "customerName") + " " + str(exp, "cneeName") + " " + str(exp, "expressNo");
                if ((r.q("cdTripId").isEmpty() || r.q("cdTripId").equals(str(exp, "cdTripId"))) && text.contains(r.q("searchText"))) {
                    rows.add(0, view(s, exp));
                }
            }
            JsonObject out = new JsonObject();
            out.addProperty("state", "success");
            out.add("epExpressArray", array(page(rows, r)));
            return out;
        });
        b.on("/ep/get_exp_dat.php", r -> {
            JsonObject exp = s.find("exp", "epExpressId", r.q("epExpressId"));
            if (exp == null) {
                return error("G41008", "epExpressId not found");
            }
            JsonObject o = view(s, exp);
            JsonArray skus = new JsonArray();
            JsonObject pk = s.find("pick", "epHeaderId", str(exp, "epHeaderId"));
            if (r.q("shouldFetchSku").equals("1") && pk != null) {
                for (JsonElement e : pk.getAsJsonArray("epItemArray")) {
                    JsonObject l = line(s, pk, e.getAsJsonObject());
                    JsonObject sku = new JsonObject();
                    sku.addProperty("epExpressId", str(exp, "epExpressId"));
                    sku.addProperty("cmBrandId", str(l, "cmBrandId"));
                    sku.addProperty("brandName", str(l, "brandName"));
                    sku.addProperty("cmSpuId", str(l, "cmCommId"));
                    sku.addProperty("spuName", str(l, "commName"));
                    sku.addProperty("cmSkuId", str(l, "cmSpecId"));
                    sku.addProperty("skuName", str(l, "specName"));
                    sku.addProperty("imageName", str(l, "imageName"));
                    sku.addProperty("extName", str(l, "extName"));
                    sku.addProperty("priceSell", str(l, "priceSell"));
                    sku.addProperty("currencyCode", str(l, "currencyCode"));
                    sku.addProperty("epQty", str(l, "epQty"));
                    skus.add(sku);
                }
            }
            o.add("epExpressSkuArray", skus);
            o.add("epExpressTraceArray", r.q("shouldFetchTrace").equals("1") ? trace(exp) : new JsonArray());
            Map<String, Object> out = success();
            out.put("epExpress", o);
            return out;
        });
        b.on("/ep/mod_exp.php", r -> {
            JsonObject in = r.json();
            JsonObject exp = s.find("exp", "epExpressId", str(in, "epExpressId"));
            if (exp == null) {
                return error("G41008", "epExpressId not found");
            }
            exp.addProperty("cdTripId", str(in, "cdTripId"));
            return success();
        });
        b.on("/ep/cancel_exp.php", r -> {
            JsonObject in = r.json();
            JsonObject exp = s.find("exp", "epExpressId", str(in, "epExpressId"));
            if (exp == null || !str(exp, "expressStatus").equals("S")) {
                return error("G15001", "express can't be cancelled");
            }
            if (collected(s, exp)) {
                return error("G15003", "express is collected, intercept it");
            }
            exp.addProperty("expressStatus", "C");
            event(exp, "取消", "快递已取消：" + str(in, "cancelReason"));
            return done();
        });
        b.on("/ep/intercept_exp.php", r -> {
            JsonObject in = r.json();
            JsonObject exp = s.find("exp", "epExpressId", str(in, "epExpressId"));
            if (exp == null || !str(exp, "expressStatus").equals("S") || !collected(s, exp)) {
                return error("G15004", "express can't be intercepted");
            }
            exp.addProperty("expressStatus", "I");
            exp.addProperty("interceptStatus", "S");
            // the parcel travels back at the freight it came with
            exp.addProperty("interceptCharge", str(exp, "freightCharge"));
            exp.addProperty("interceptChargeDisc", str(exp, "freightChargeDisc"));
            event(exp, "拦截", "快递已拦截：" + str(in, "interceptReason"));
            return done();
        });
        b.on("/ep/get_exp_trace.php", r -> {
            JsonArray rows = new JsonArray();
            for (JsonObject exp : s.where("exp", "expressNo", r.q("expressNo"))) {
                if (str(exp, "expressCode").equals(r.q("expressCode"))) {
                    rows = trace(exp);
                }
            }
            Map<String, Object> out = success();
            out.put("epExpressTraceArray", rows);
            return out;
        });
    }

    /** Success with an empty errorInfo: ExpDetailsActivity reads errorInfo.errorCode from every cancel/intercept answer. */
    private static Map<String, Object> done() {
        Map<String, Object> out = success();
        out.put("errorInfo", error("", "").get("errorInfo"));
        return out;
    }

    // ---- contacts ----

    /** Adds, changes or (entityStatus "D") deletes one address of an owner; a default address unsets the others. */
    static void saveContact(Store s, String table, String idField, String id, String ownerField, String owner, JsonObject in) {
        JsonObject row = id.isEmpty() ? null : s.find(table, idField, id);
        if (str(in, "entityStatus").equals("D")) {
            s.table(table).remove(row);
            return;
        }
        if (row == null) {
            row = new JsonObject();
            row.addProperty(idField, s.newId());
            row.addProperty("sysUserId", str(in, "sysUserId"));
            row.addProperty(ownerField, owner);
            s.table(table).add(row);
        }
        for (String f : CONTACT) {
            row.addProperty(f, str(in, f));
        }
        row.addProperty("defaultFlag", str(in, "defaultFlag").equals("1") ? "1" : "0");
        if (str(row, "defaultFlag").equals("1")) {
            for (JsonObject other : s.where(table, ownerField, owner)) {
                if (other != row) {
                    other.addProperty("defaultFlag", "0");
                }
            }
        }
    }

    /** An owner's default address, else its first one (null when it has none). */
    private static JsonObject defaultContact(Store s, String table, String ownerField, String owner) {
        List<JsonObject> rows = s.where(table, ownerField, owner);
        for (JsonObject c : rows) {
            if (str(c, "defaultFlag").equals("1")) {
                return c;
            }
        }
        return rows.isEmpty() ? null : rows.get(0);
    }

    /**
     * Contact name, phone, province, city, district and street, picked out of free text: the places are the Areas
     * entries named in it (a named city or district implies the levels above it), the phone is the run of digits,
     * the name the first short word left, and the street the rest.
     */
    static JsonObject resolve(String text) {
        JsonObject[] best = null;
        int bestScore = 0;
        for (JsonElement p : Areas.children("CN")) {
            for (JsonElement c : Areas.children(str(p.getAsJsonObject(), "i"))) {
                for (JsonElement d : Areas.children(str(c.getAsJsonObject(), "i"))) {
                    JsonObject[] triple = {p.getAsJsonObject(), c.getAsJsonObject(), d.getAsJsonObject()};
                    int score = 0;
                    for (int i = 0; i < 3; i++) {
                        score += found(text, str(triple[i], "n")) != null ? 1 << i : 0;
                    }
                    if (score > bestScore) {
                        best = triple;
                        bestScore = score;
                    }
                }
            }
        }
        String rest = text;
        JsonObject o = new JsonObject();
        String[] keys = {"provinceName", "cityName", "countyName"};
        for (int i = 0; i < 3; i++) {
            String name = best != null && bestScore >= 1 << i ? str(best[i], "n") : "";
            o.addProperty(keys[i], name);
            String written = name.isEmpty() ? null : found(rest, name);
            if (written != null) {
                rest = rest.replaceFirst(Pattern.quote(written), " ");
            }
        }
        Matcher phone = Pattern.compile("\\+?\\d[\\d-]{6,}\\d").matcher(rest);
        String mobile = phone.find() ? phone.group() : "";
        rest = mobile.isEmpty() ? rest : rest.replace(mobile, " ");
        String name = "";
        StringBuilder street = new StringBuilder();
        for (String part : rest.trim().split("[\\s,，;；:：]+")) {
            if (name.isEmpty() && part.length() <= 4) {
                name = part;
            } else {
                street.append(part);
            }
        }
        o.addProperty("contactName", name);
        o.addProperty("mobilePhone", mobile);
        o.addProperty("address", street.toString());
        return o;
    }

    /** How a place name is written in the text: in full or without its 省/市/区/县 ending; null when absent. */
    private static String found(String text, String name) {
        if (text.contains(name)) {
            return name;
        }
        String shortName = name.replaceFirst("(省|市|区|县)$", "");
        return shortName.length() >= 2 && text.contains(shortName) ? shortName : null;
    }

    // ---- quotes ----

    private static String partner(String code) {
        for (String[] p : PARTNERS) {
            if (p[0].equals(code)) {
                return p[1];
            }
        }
        return null;
    }

    /** Area codes of a cnor/cnee province, city and district, or null when the Areas table doesn't know them. */
    static String[] area(JsonObject in, String prefix) {
        String[] codes = new String[3];
        String parent = "CN";
        String[] levels = {"ProvinceName", "CityName", "CountyName"};
        for (int i = 0; i < 3; i++) {
            for (JsonElement e : Areas.children(parent)) {
                if (str(e.getAsJsonObject(), "n").equals(str(in, prefix + levels[i]))) {
                    codes[i] = str(e.getAsJsonObject(), "i");
                }
            }
            if (codes[i] == null) {
                return null;
            }
            parent = codes[i];
        }
        return codes;
    }

    /** Whether a sender or recipient address that is filled in names places the Areas table doesn't know. */
    static boolean unresolved(JsonObject in) {
        return !str(in, "cnorProvinceName").isEmpty() && area(in, "cnor") == null
                || !str(in, "cneeProvinceName").isEmpty() && area(in, "cnee") == null;
    }

    /** The rate zone between sender and recipient (0 same city, 1 same province, 2 other), -1 if unknown. */
    static int zone(JsonObject in) {
        String[] from = area(in, "cnor");
        String[] to = area(in, "cnee");
        if (from == null || to == null) {
            return -1;
        }
        return from[1].equals(to[1]) ? 0 : from[0].equals(to[0]) ? 1 : 2;
    }

    private static String[] delivery(String type) {
        for (String[] d : DELIVERY) {
            if (d[0].equals(type)) {
                return d;
            }
        }
        return DELIVERY[0];
    }

    /** One delivery type's quote: list and discounted freight for the weight (whole kg), and the arrival time. */
    static JsonObject quote(String type, int zone, double weight) {
        String[] d = delivery(type);
        double[] rate = RATES[java.util.Arrays.asList(DELIVERY).indexOf(d)][zone];
        double kg = Math.max(1, Math.ceil(weight));
        double freight = rate[0] + (kg - 1) * rate[1];
        JsonObject q = new JsonObject();
        q.addProperty("deliveryType", d[0]);
        q.addProperty("deliveryTypeName", d[1]);
        q.addProperty("eta", utc(new Date(System.currentTimeMillis() + Long.parseLong(d[2]) * 86400000L)));
        q.addProperty("weight", Booking.plain(String.valueOf(kg)));
        q.addProperty("freightCharge", money(freight));
        q.addProperty("freightChargeDisc", money(freight * DISCOUNT));
        q.addProperty("currencyCodeFrc", "CNY");
        return q;
    }

    static String insurance(double declared) {
        return money(declared <= 0 ? 0 : Math.max(INSURANCE_MIN, declared * INSURANCE_RATE));
    }

    // ---- waybills ----

    /** Creates a waybill from a NewExp / NewExpBean body whose addresses lie in the given rate zone. */
    private static JsonObject create(Store s, JsonObject in, String headerId, int zone) {
        String uid = str(in, "sysUserId");
        String code = str(in, "expressCode");
        JsonObject exp = new JsonObject();
        String id = s.newId();
        exp.addProperty("epExpressId", id);
        exp.addProperty("sysUserId", uid);
        exp.addProperty("epHeaderId", headerId);
        exp.addProperty("expressCode", code);
        exp.addProperty("expressName", partner(code));
        exp.addProperty("expressNo", "JD" + String.format("%010d", Long.parseLong(id)));
        exp.addProperty("expressDatetime", utc(new Date()));
        JsonObject cs = s.find("cs", "csCustomerId", str(in, "csCustomerId"));
        exp.addProperty("csCustomerId", str(in, "csCustomerId"));
        exp.addProperty("customerName", cs == null ? "" : str(cs, "customerName"));
        for (String f : concat(new String[]{"cdTripId", "deliveryType", "isValueInsured", "declaredValue", "currencyCodeDcv"}, concat(CNOR, CNEE))) {
            exp.addProperty(f, str(in, f));
        }
        exp.addProperty("isWeigh", "0");
        exp.addProperty("overweightCharge", "0.00");
        exp.addProperty("overweightChargeDisc", "0.00");
        exp.addProperty("interceptStatus", "");
        exp.addProperty("interceptCharge", "0.00");
        exp.addProperty("interceptChargeDisc", "0.00");
        exp.addProperty("currencyCodeItc", "CNY");
        exp.addProperty("paymentStatus", "U");
        exp.addProperty("expressStatus", "S");
        exp.add("traceArray", new JsonArray());
        price(exp, zone);
        event(exp, "下单", str(exp, "expressName") + "已下单，运单号" + str(exp, "expressNo"));
        s.table("exp").add(exp);
        return exp;
    }

    /** Freight for the waybill's delivery type and weight, and insurance for its declared value. */
    private static void price(JsonObject exp, int zone) {
        JsonObject q = quote(str(exp, "deliveryType"), zone, num(exp, "weight"));
        for (String f : new String[]{"deliveryType", "deliveryTypeName", "eta", "weight", "freightCharge", "freightChargeDisc", "currencyCodeFrc"}) {
            exp.addProperty(f, str(q, f));
        }
        boolean insured = str(exp, "isValueInsured").equals("1");
        exp.addProperty("declaredValue", insured ? Booking.plain(str(exp, "declaredValue")) : "0");
        exp.addProperty("currencyCodeDcv", str(exp, "currencyCodeDcv").isEmpty() ? "CNY" : str(exp, "currencyCodeDcv"));
        exp.addProperty("insuranceCharge", insurance(insured ? num(exp, "declaredValue") : 0));
        exp.addProperty("currencyCodeInsc", "CNY");
    }

    private static void event(JsonObject exp, String name, String desc) {
        JsonObject e = new JsonObject();
        e.addProperty("traceName", name);
        e.addProperty("traceDatetime", utc(new Date()));
        e.addProperty("traceDesc", desc);
        exp.getAsJsonArray("traceArray").add(e);
    }

    /** The recorded events, newest first. */
    private static JsonArray trace(JsonObject exp) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : exp.getAsJsonArray("traceArray")) {
            JsonObject t = e.getAsJsonObject().deepCopy();
            t.addProperty("sysPartnerId", str(exp, "expressCode"));
            t.addProperty("expressCode", str(exp, "expressCode"));
            t.addProperty("expressName", str(exp, "expressName"));
            t.addProperty("expressNo", str(exp, "expressNo"));
            t.addProperty("courier", "");
            t.addProperty("courierTel", "");
            rows.add(t);
        }
        JsonArray newest = new JsonArray();
        for (int i = rows.size() - 1; i >= 0; i--) {
            newest.add(rows.get(i));
        }
        return newest;
    }

    /** Placed and not paid: it waits in PostExpressActivity. */
    private static boolean waiting(JsonObject exp) {
        return str(exp, "expressStatus").equals("S") && str(exp, "paymentStatus").equals("U");
    }

    /** The carrier collects a parcel on its trip's date. */
    private static boolean collected(Store s, JsonObject exp) {
        JsonObject trip = str(exp, "cdTripId").isEmpty() ? null : s.find("trip", "cdTripId", str(exp, "cdTripId"));
        return trip != null && !str(trip, "startDate").isEmpty()
                && str(trip, "startDate").compareTo(utc(new Date()).substring(0, 10)) <= 0;
    }

    /** A waybill as the beans read it, with its trip name and what can still be done with it. */
    private static JsonObject view(Store s, JsonObject exp) {
        JsonObject o = exp.deepCopy();
        o.remove("traceArray");
        o.addProperty("tripName", tripName(s, str(exp, "cdTripId")));
        boolean placed = str(exp, "expressStatus").equals("S");
        o.addProperty("shouldCancel", placed && !collected(s, exp) ? "1" : "0");
        o.addProperty("shouldIntercept", placed && collected(s, exp) ? "1" : "0");
        return o;
    }

    /**
     * What a payment item pays (refModule "EP", refId one of the user's waybills) as a bill item: a waiting waybill's
     * freight and insurance, or a collected one's overweight and intercept charges; null when nothing is due.
     */
    static JsonObject due(Store s, String uid, JsonObject ref) {
        JsonObject exp = s.find("exp", "epExpressId", str(ref, "refId"));
        if (!str(ref, "refModule").equals("EP") || exp == null || !str(exp, "sysUserId").equals(uid)) {
            return null;
        }
        double amount = waiting(exp) ? num(exp, "freightChargeDisc") + num(exp, "insuranceCharge")
                : num(exp, "overweightChargeDisc") + num(exp, "interceptChargeDisc");
        if (amount <= 0) {
            return null;
        }
        JsonObject o = new JsonObject();
        o.addProperty("refModule", "EP");
        o.addProperty("refId", str(exp, "epExpressId"));
        o.addProperty("itemDesc", str(exp, "expressName") + " " + str(exp, "expressNo"));
        o.addProperty("priceDisc", money(amount));
        o.addProperty("currencyCode", str(exp, "currencyCodeFrc"));
        return o;
    }

    /** Totals of the user's waybills waiting to be paid: count, list and discounted amount (freight + insurance). */
    private static JsonObject sum(Store s, String uid) {
        int count = 0;
        double amount = 0;
        double amountDisc = 0;
        for (JsonObject exp : s.where("exp", "sysUserId", uid)) {
            if (waiting(exp)) {
                count++;
                amount += num(exp, "freightCharge") + num(exp, "insuranceCharge");
                amountDisc += num(exp, "freightChargeDisc") + num(exp, "insuranceCharge");
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("pkgQty", String.valueOf(count));
        o.addProperty("amount", money(amount));
        o.addProperty("amountDisc", money(amountDisc));
        o.addProperty("currencyCode", "CNY");
        return o;
    }

    /** Number of pieces a waybill carries: its pick-list's quantity. */
    private static String qty(Store s, JsonObject exp) {
        JsonObject pk = s.find("pick", "epHeaderId", str(exp, "epHeaderId"));
        return pk == null ? "0" : str(header(s, pk), "epQtyTotal");
    }

    // ---- pick-lists ----

    /** A user's pick-lists in a trip ("" = all). */
    private static List<JsonObject> picks(Store s, String uid, String tripId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject pk : s.where("pick", "sysUserId", uid)) {
            if (tripId.isEmpty() || tripId.equals(str(pk, "cdTripId"))) {
                rows.add(pk);
            }
        }
        return rows;
    }

    /** The live (placed) waybill of a pick-list, or null. */
    private static JsonObject live(Store s, String headerId) {
        for (JsonObject exp : s.where("exp", "epHeaderId", headerId)) {
            if (str(exp, "expressStatus").equals("S")) {
                return exp;
            }
        }
        return null;
    }

    /** The addresses chosen for a pick-list, else the defaults (kept as its choice when keep is set). */
    private static JsonObject cn(Store s, JsonObject pk, boolean keep) {
        JsonObject cn = s.find("ep_cn", "epHeaderId", str(pk, "epHeaderId"));
        if (cn == null) {
            cn = new JsonObject();
            cn.addProperty("epHeaderId", str(pk, "epHeaderId"));
            JsonObject from = defaultContact(s, "usr_contact", "sysUserId", str(pk, "sysUserId"));
            JsonObject to = defaultContact(s, Receipt.CONTACTS, "csCustomerId", str(pk, "csCustomerId"));
            for (int i = 0; i < CONTACT.length; i++) {
                cn.addProperty(CNOR[i], from == null ? "" : str(from, CONTACT[i]));
                cn.addProperty(CNEE[i], to == null ? "" : str(to, CONTACT[i]));
            }
            if (keep) {
                s.table("ep_cn").add(cn);
            }
        }
        return cn;
    }

    /** A pick-list header as the beans read it: customer, date, trip, addresses, total quantity and its waybill. */
    private static JsonObject header(Store s, JsonObject pk) {
        JsonObject h = new JsonObject();
        for (String f : new String[]{"epHeaderId", "csCustomerId", "customerName", "epDate", "cdTripId"}) {
            h.addProperty(f, str(pk, f));
        }
        h.addProperty("tripName", tripName(s, str(pk, "cdTripId")));
        JsonObject cn = cn(s, pk, false);
        for (String f : concat(CNOR, CNEE)) {
            h.addProperty(f, str(cn, f));
        }
        double total = 0;
        for (JsonElement e : pk.getAsJsonArray("epItemArray")) {
            total += num(e.getAsJsonObject(), "qty");
        }
        h.addProperty("epQtyTotal", Booking.plain(String.valueOf(total)));
        JsonObject exp = live(s, str(pk, "epHeaderId"));
        h.addProperty("epExpressId", exp == null ? "" : str(exp, "epExpressId"));
        return h;
    }

    /** One picked line (its epItemId is the app's epCommId), with the cover image of the booking it comes from. */
    private static JsonObject line(Store s, JsonObject pk, JsonObject it) {
        JsonObject bk = s.find("booking", "bkBookingId", str(it, "bkBookingId"));
        JsonObject l = new JsonObject();
        l.addProperty("epCommId", str(it, "epItemId"));
        l.addProperty("epHeaderId", str(pk, "epHeaderId"));
        for (String f : new String[]{"bkBookingId", "cmBrandId", "brandName", "cmCommId", "commName", "cmSpecId", "specName", "priceSell", "currencyCode"}) {
            l.addProperty(f, str(it, f));
        }
        JsonObject cover = null;
        if (bk != null && bk.has("cmCommImageArray") && bk.get("cmCommImageArray").isJsonArray()) {
            for (JsonElement e : bk.getAsJsonArray("cmCommImageArray")) {
                if (cover == null || str(e.getAsJsonObject(), "coverFlag").equals("1")) {
                    cover = e.getAsJsonObject();
                }
            }
        }
        l.addProperty("imageName", cover == null ? "" : str(cover, "imageName"));
        l.addProperty("extName", cover == null ? "" : str(cover, "extName"));
        l.addProperty("epQty", str(it, "qty"));
        return l;
    }

    // ---- small helpers ----

    private static String tripName(Store s, String tripId) {
        JsonObject trip = tripId.isEmpty() ? null : s.find("trip", "cdTripId", tripId);
        return trip == null ? "" : Master.tripName(trip);
    }

    static String utc(Date date) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(date);
    }

    private static String[] concat(String[] a, String[] b) {
        String[] all = new String[a.length + b.length];
        System.arraycopy(a, 0, all, 0, a.length);
        System.arraycopy(b, 0, all, a.length, b.length);
        return all;
    }

    private static JsonArray array(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject o : rows) {
            a.add(o);
        }
        return a;
    }
}
