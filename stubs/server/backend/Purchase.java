package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.Backend.page;
import static backend.Backend.success;
import static backend.Store.num;
import static backend.Store.str;

/**
 * Purchases: the pending list (booked quantities not yet bought), the cart, purchase orders, and commodity images.
 * Tables:
 * - "cart": one row per cart line: pcCartId, sysUserId, cmBrandId, brandName, cmCommId, commName, cmSpecId, specName,
 *   barCode, cartQty, priceCost ("0" when not priced), currencyCode. A spec has at most one cart line.
 * - "pc": one row per purchase order: pcHeaderId, sysUserId, csSupplierId, csCustomerId, supplierName, pcDate,
 *   cdTripId, amountRp (down payment), currencyCodeRp, pcDatetime (UTC sent as currentDatetime), pcCommArray:
 *   [{pcCommId, pcHeaderId, barCode, cmBrandId, brandName, cmCommId, commName, cmSpecId, specName, pcQty, priceCost,
 *   currencyCode}]. A spec's bought quantity is the sum of the pcQty of the lines naming its cmSpecId.
 * - "commimg": one row per commodity image: cmCommImageId, sysUserId, cmCommId, cmSpecId ("" for the commodity's own
 *   images), imageName, extName, coverFlag. Saved lines' cmCommImageArray are applied by {@link #saveImages}
 *   (entityStatus N adds, D deletes, C changes the cover); the image files are uploaded to
 *   /contents/usr/{uid}/img/comm/thumb/ and /img/comm/head/.
 * Pending for a spec = booked ("booking" bkQty) - bought - in the cart, within the trip when one is chosen.
 * A saved cart or order line that carries a barCode binds it to the line's spec (Stock.bind).
 */
class Purchase {

    static void register(Backend b) {
        Store s = b.store;
        b.on("/pc/get_pd_lst.php", r -> {
            String uid = r.q("sysUserId");
            String trip = r.q("cdTripId");
            List<JsonObject> rows = new ArrayList<>();
            for (String specId : bookedSpecs(s, uid, trip)) {
                JsonObject pd = pending(s, specId, trip);
                if (num(pd, "pdQty") > 0 && matches(pd, r.q("searchText"))) {
                    rows.add(pd);
                }
            }
            JsonObject out = new JsonObject();
            out.add("pcCartSum", cartSum(s, uid));
            out.add("pcPendingArray", array(page(rows, r)));
            return out;
        });
        b.on("/pc/get_pd_dat.php", r -> {
            JsonObject out = new JsonObject();
            out.add("pcPending", pending(s, r.q("cmSpecId"), r.q("cdTripId")));
            return out;
        });
        b.on("/pc/save_cart.php", r -> {
            JsonObject in = r.json();
            String uid = str(in, "sysUserId");
            JsonObject sent = in.getAsJsonObject("pcCart");
            Master.spec(s, uid, sent);
            saveImages(s, uid, sent);
            if (!str(sent, "barCode").isEmpty()) {
                Stock.bind(s, uid, str(sent, "barCode"), sent);
            }
            JsonObject line = str(sent, "pcCartId").isEmpty() ? null : s.find("cart", "pcCartId", str(sent, "pcCartId"));
            if (line == null) {
                line = s.find("cart", "cmSpecId", str(sent, "cmSpecId"));
            }
            if (line == null) {
                line = new JsonObject();
                line.addProperty("pcCartId", s.newId());
                line.addProperty("sysUserId", uid);
                s.table("cart").add(line);
            }
            for (String f : new String[]{"cmBrandId", "brandName", "cmCommId", "commName", "cmSpecId", "specName", "barCode", "currencyCode"}) {
                line.addProperty(f, str(sent, f));
            }
            line.addProperty("cartQty", qty(str(sent, "cartQty")));
            line.addProperty("priceCost", qty(str(sent, "priceCost")));
            if (num(line, "cartQty") <= 0) {
                s.table("cart").remove(line);
            }
            Map<String, Object> out = success();
            out.put("pcCart", withImage(s, line));
            out.put("pcCartSum", cartSum(s, uid));
            return out;
        });
        b.on("/pc/get_cart_lst.php", r -> {
            String uid = r.q("sysUserId");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject line : s.where("cart", "sysUserId", uid)) {
                if (matches(line, r.q("searchText"))) {
                    rows.add(withImage(s, line));
                }
            }
            JsonObject out = new JsonObject();
            out.add("pcCartSum", cartSum(s, uid));
            out.add("pcCartArray", array(page(rows, r)));
            return out;
        });
        b.on("/pc/del_cart.php", r -> {
            s.table("cart").removeAll(s.where("cart", "sysUserId", str(r.json(), "sysUserId")));
            return success();
        });
        b.on("/pc/get_cart_all.php", r -> {
            String uid = r.q("sysUserId");
            JsonObject head = new JsonObject();
            head.addProperty("pcHeaderId", "");
            JsonArray lines = new JsonArray();
            for (JsonObject cart : s.where("cart", "sysUserId", uid)) {
                JsonObject line = withImage(s, cart);
                line.addProperty("pcCommId", "");
                line.addProperty("pcHeaderId", "");
                line.addProperty("pcQty", str(cart, "cartQty"));
                lines.add(line);
            }
            head.add("pcCommArray", lines);
            Map<String, Object> out = success();
            out.put("pcHeader", totals(head));
            return out;
        });
        b.on("/pc/save_settlement.php", r -> {
            JsonObject in = r.json();
            String uid = str(in, "sysUserId");
            JsonObject sent = in.getAsJsonObject("pcHeader");
            JsonObject cs = Master.merchant(s, uid, "csSupplierId", str(sent, "csSupplierId"), str(sent, "supplierName"));
            JsonObject pc = new JsonObject();
            String id = s.newId();
            pc.addProperty("pcHeaderId", id);
            pc.addProperty("sysUserId", uid);
            pc.addProperty("pcDatetime", str(in, "currentDatetime"));
            supplier(pc, cs);
            pc.addProperty("pcDate", str(sent, "pcDate"));
            pc.addProperty("cdTripId", str(sent, "cdTripId"));
            Master.lastTrip(s, uid, str(sent, "cdTripId"));
            pc.addProperty("amountRp", Booking.money(num(sent, "amountRp")));
            pc.addProperty("currencyCodeRp", str(sent, "currencyCodeRp"));
            JsonArray lines = new JsonArray();
            for (JsonElement e : sent.getAsJsonArray("pcCommArray")) {
                JsonObject line = e.getAsJsonObject();
                if (num(line, "pcQty") <= 0) {
                    continue;
                }
                Master.spec(s, uid, line);
                saveImages(s, uid, line);
                if (!str(line, "barCode").isEmpty()) {
                    Stock.bind(s, uid, str(line, "barCode"), line);
                }
                JsonObject pcComm = new JsonObject();
                pcComm.addProperty("pcCommId", s.newId());
                pcComm.addProperty("pcHeaderId", id);
                for (String f : new String[]{"barCode", "cmBrandId", "brandName", "cmCommId", "commName", "cmSpecId", "specName", "currencyCode"}) {
                    pcComm.addProperty(f, str(line, f));
                }
                pcComm.addProperty("pcQty", qty(str(line, "pcQty")));
                pcComm.addProperty("priceCost", qty(str(line, "priceCost")));
                lines.add(pcComm);
            }
            pc.add("pcCommArray", lines);
            s.table("pc").add(pc);
            s.table("cart").removeAll(s.where("cart", "sysUserId", uid));
            Map<String, Object> out = success();
            out.put("pcHeader", header(s, pc, false));
            out.put("pcCartSum", cartSum(s, uid));
            return out;
        });
        b.on("/pc/get_pc_lst.php", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject pc : s.where("pc", "sysUserId", r.q("sysUserId"))) {
                if ((r.q("cdTripId").isEmpty() || r.q("cdTripId").equals(str(pc, "cdTripId"))) && pcMatches(pc, r.q("searchText"))) {
                    rows.add(0, header(s, pc, false));
                }
            }
            JsonObject out = new JsonObject();
            out.add("pcHeaderArray", array(page(rows, r)));
            return out;
        });
        b.on("/pc/get_pc_dat.php", r -> {
            JsonObject pc = s.find("pc", "pcHeaderId", r.q("pcHeaderId"));
            if (pc == null) {
                return Backend.error("G41001", "pcHeaderId not found");
            }
            Map<String, Object> out = success();
            out.put("pcHeader", header(s, pc, true));
            return out;
        });
        b.on("/pc/mod_pc.php", r -> {
            JsonObject in = r.json();
            JsonObject sent = in.getAsJsonObject("pcHeader");
            JsonObject pc = s.find("pc", "pcHeaderId", str(sent, "pcHeaderId"));
            if (pc == null) {
                return Backend.error("G41001", "pcHeaderId not found");
            }
            supplier(pc, Master.merchant(s, str(pc, "sysUserId"), "csSupplierId", str(sent, "csSupplierId"), str(sent, "supplierName")));
            pc.addProperty("pcDate", str(sent, "pcDate"));
            pc.addProperty("cdTripId", str(sent, "cdTripId"));
            pc.addProperty("amountRp", Booking.money(num(sent, "amountRp")));
            pc.addProperty("currencyCodeRp", str(sent, "currencyCode"));
            JsonArray lines = pc.getAsJsonArray("pcCommArray");
            for (JsonElement e : sent.getAsJsonArray("pcCommArray")) {
                JsonObject mod = e.getAsJsonObject();
                for (int i = lines.size() - 1; i >= 0; i--) {
                    JsonObject line = lines.get(i).getAsJsonObject();
                    if (str(line, "pcCommId").equals(str(mod, "pcCommId"))) {
                        line.addProperty("pcQty", qty(str(mod, "pcQty")));
                        line.addProperty("priceCost", qty(str(mod, "priceCost")));
                        line.addProperty("currencyCode", str(mod, "currencyCode"));
                        if (num(line, "pcQty") <= 0) {
                            lines.remove(i);
                        }
                    }
                }
            }
            if (lines.size() == 0) {
                s.table("pc").remove(pc);
            }
            return success();
        });
        b.on("/bk/get_bcs_cust_lst.php", r -> {
            Map<String, JsonObject> byCustomer = new LinkedHashMap<>();
            for (JsonObject bk : s.where("booking", "cmSpecId", r.q("cmSpecId"))) {
                if (!r.q("cdTripId").isEmpty() && !r.q("cdTripId").equals(str(bk, "cdTripId"))) {
                    continue;
                }
                JsonObject c = byCustomer.get(str(bk, "csCustomerId"));
                if (c == null) {
                    c = new JsonObject();
                    for (String f : new String[]{"cmBrandId", "cmCommId", "cmSpecId", "csCustomerId", "customerName"}) {
                        c.addProperty(f, str(bk, f));
                    }
                    c.addProperty("bkQty", "0");
                    byCustomer.put(str(bk, "csCustomerId"), c);
                }
                c.addProperty("bkQty", qty(String.valueOf(num(c, "bkQty") + num(bk, "bkQty"))));
            }
            JsonObject out = new JsonObject();
            out.add("bkBcsCustArray", array(new ArrayList<>(byCustomer.values())));
            return out;
        });
        b.on("/cm/get_comm_img.php", r -> {
            String commId = r.q("cmCommId");
            JsonObject comm = s.find("comm", "cmCommId", commId);
            String commName = r.q("commName").isEmpty() && comm != null ? str(comm, "commName") : r.q("commName");
            JsonArray groups = new JsonArray();
            groups.add(group(s, commId, commName, "", ""));
            String specId = r.q("cmSpecId");
            if (!"1".equals(r.q("isCommImage")) && !(specId.isEmpty() && r.q("specName").isEmpty())) {
                JsonObject spec = s.find("spec", "cmSpecId", specId);
                String specName = r.q("specName").isEmpty() && spec != null ? str(spec, "specName") : r.q("specName");
                groups.add(group(s, commId, commName, specId, specName));
            }
            JsonObject out = new JsonObject();
            out.add("cmCommImageArray", groups);
            return out;
        });
        b.on("/cm/upload_comm_image.php", r -> {
            String folder = "1".equals(r.q("isThumb")) ? "/img/comm/thumb/" : "/img/comm/head/";
            s.images.put("/contents/usr/" + r.q("sysUserId") + folder + r.q("imageName") + "." + r.q("extName"), r.body);
            return success();
        });
    }

    /**
     * Applies a saved line's cmCommImageArray to the "commimg" table: N adds an image, D removes it, C sets its cover
     * flag. An image with no specName belongs to the commodity, otherwise to the line's spec. The line's ids must be
     * filled (Master.spec) first.
     */
    static void saveImages(Store s, String uid, JsonObject line) {
        if (!line.has("cmCommImageArray") || !line.get("cmCommImageArray").isJsonArray()) {
            return;
        }
        for (JsonElement e : line.getAsJsonArray("cmCommImageArray")) {
            JsonObject im = e.getAsJsonObject();
            String status = str(im, "entityStatus");
            JsonObject row = str(im, "cmCommImageId").isEmpty() ? null : s.find("commimg", "cmCommImageId", str(im, "cmCommImageId"));
            if (row == null && !str(im, "imageName").isEmpty()) {
                row = s.find("commimg", "imageName", str(im, "imageName"));
            }
            if (status.equals("N") && row == null) {
                row = new JsonObject();
                row.addProperty("cmCommImageId", s.newId());
                row.addProperty("sysUserId", uid);
                row.addProperty("cmCommId", str(line, "cmCommId"));
                row.addProperty("cmSpecId", str(im, "specName").isEmpty() ? "" : str(line, "cmSpecId"));
                row.addProperty("imageName", str(im, "imageName"));
                row.addProperty("extName", str(im, "extName").isEmpty() ? "jpg" : str(im, "extName"));
                row.addProperty("coverFlag", str(im, "coverFlag"));
                s.table("commimg").add(row);
            } else if (status.equals("D") && row != null) {
                s.table("commimg").remove(row);
            } else if (status.equals("C") && row != null) {
                row.addProperty("coverFlag", str(im, "coverFlag"));
            }
        }
    }

    /** One spec group of the image answer (specId "" = the commodity's own images). */
    private static JsonObject group(Store s, String commId, String commName, String specId, String specName) {
        JsonArray images = new JsonArray();
        for (JsonObject row : s.where("commimg", "cmCommId", commId)) {
            if (!commId.isEmpty() && str(row, "cmSpecId").equals(specId)) {
                JsonObject im = new JsonObject();
                for (String f : new String[]{"cmCommImageId", "imageName", "extName", "coverFlag"}) {
                    im.addProperty(f, str(row, f));
                }
                images.add(im);
            }
        }
        JsonObject g = new JsonObject();
        g.addProperty("cmCommId", commId);
        g.addProperty("commName", commName);
        g.addProperty("cmSpecId", specId);
        g.addProperty("specName", specName);
        g.add("imageArray", images);
        return g;
    }

    /** A copy of a line with imageName and extName of its cover: the spec's, else the commodity's. */
    private static JsonObject withImage(Store s, JsonObject line) {
        JsonObject o = line.deepCopy();
        JsonObject cover = null;
        for (String specId : new String[]{str(line, "cmSpecId"), ""}) {
            for (JsonObject row : s.where("commimg", "cmCommId", str(line, "cmCommId"))) {
                if (cover == null && !str(line, "cmCommId").isEmpty() && str(row, "cmSpecId").equals(specId) && str(row, "coverFlag").equals("1")) {
                    cover = row;
                }
            }
        }
        o.addProperty("imageName", cover == null ? "" : str(cover, "imageName"));
        o.addProperty("extName", cover == null ? "" : str(cover, "extName"));
        return o;
    }

    /** The specs a user booked (in a trip, when one is given), in booking order. */
    private static List<String> bookedSpecs(Store s, String uid, String trip) {
        List<String> specs = new ArrayList<>();
        for (JsonObject bk : s.where("booking", "sysUserId", uid)) {
            if ((trip.isEmpty() || trip.equals(str(bk, "cdTripId"))) && !specs.contains(str(bk, "cmSpecId"))) {
                specs.add(str(bk, "cmSpecId"));
            }
        }
        return specs;
    }

    /** A spec's pending line: booked - bought - in the cart (pdQty), with its cart line's values. */
    private static JsonObject pending(Store s, String specId, String trip) {
        double booked = 0;
        JsonObject named = null;
        for (JsonObject bk : s.where("booking", "cmSpecId", specId)) {
            if (!specId.isEmpty() && (trip.isEmpty() || trip.equals(str(bk, "cdTripId")))) {
                booked += num(bk, "bkQty");
                named = bk;
            }
        }
        double bought = 0;
        for (JsonObject pc : s.table("pc")) {
            if (trip.isEmpty() || trip.equals(str(pc, "cdTripId"))) {
                for (JsonElement e : pc.getAsJsonArray("pcCommArray")) {
                    if (!specId.isEmpty() && str(e.getAsJsonObject(), "cmSpecId").equals(specId)) {
                        bought += num(e.getAsJsonObject(), "pcQty");
                    }
                }
            }
        }
        JsonObject cart = specId.isEmpty() ? null : s.find("cart", "cmSpecId", specId);
        JsonObject o = new JsonObject();
        o.addProperty("pcCartId", cart == null ? "" : str(cart, "pcCartId"));
        for (String f : new String[]{"cmBrandId", "brandName", "cmCommId", "commName", "cmSpecId", "specName"}) {
            o.addProperty(f, named != null ? str(named, f) : cart != null ? str(cart, f) : "");
        }
        double inCart = cart == null ? 0 : num(cart, "cartQty");
        o.addProperty("pdQty", qty(String.valueOf(booked - bought - inCart)));
        o.addProperty("cartQty", qty(String.valueOf(inCart)));
        o.addProperty("priceCost", cart == null ? "0" : str(cart, "priceCost"));
        o.addProperty("currencyCode", cart == null ? "" : str(cart, "currencyCode"));
        JsonObject img = withImage(s, o);
        o.addProperty("imageName", str(img, "imageName"));
        o.addProperty("extName", str(img, "extName"));
        return o;
    }

    /** The cart's totals: lines, quantity, amount, its currency and whether a line has no price. */
    static JsonObject cartSum(Store s, String uid) {
        List<JsonObject> lines = s.where("cart", "sysUserId", uid);
        double total = 0;
        double amount = 0;
        boolean missing = false;
        for (JsonObject line : lines) {
            total += num(line, "cartQty");
            amount += num(line, "cartQty") * num(line, "priceCost");
            missing |= num(line, "priceCost") == 0;
        }
        JsonObject o = new JsonObject();
        o.addProperty("cntCart", String.valueOf(lines.size()));
        o.addProperty("cartQtyTotal", qty(String.valueOf(total)));
        o.addProperty("amountAp", Booking.money(amount));
        o.addProperty("currencyCode", lines.isEmpty() ? "" : str(lines.get(0), "currencyCode"));
        o.addProperty("isMissingPrice", missing ? "1" : "0");
        return o;
    }

    /** A purchase order as the app reads it, with its totals; lines with their cover images when asked. */
    private static JsonObject header(Store s, JsonObject pc, boolean withLines) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"pcHeaderId", "csSupplierId", "supplierName", "pcDate", "cdTripId", "amountRp", "currencyCodeRp"}) {
            o.addProperty(f, str(pc, f));
        }
        JsonObject trip = s.find("trip", "cdTripId", str(pc, "cdTripId"));
        o.addProperty("tripName", trip == null ? "" : Master.tripName(trip));
        JsonArray lines = new JsonArray();
        for (JsonElement e : pc.getAsJsonArray("pcCommArray")) {
            lines.add(withImage(s, e.getAsJsonObject()));
        }
        o.add("pcCommArray", lines);
        totals(o);
        if (!withLines) {
            o.remove("pcCommArray");
        }
        return o;
    }

    /** Adds pcQtyTotal, amountAp and currencyCodeAp (the lines' currency) to a header holding its pcCommArray. */
    private static JsonObject totals(JsonObject head) {
        double total = 0;
        double amount = 0;
        String currency = "";
        for (JsonElement e : head.getAsJsonArray("pcCommArray")) {
            JsonObject line = e.getAsJsonObject();
            total += num(line, "pcQty");
            amount += num(line, "pcQty") * num(line, "priceCost");
            currency = currency.isEmpty() ? str(line, "currencyCode") : currency;
        }
        head.addProperty("pcQtyTotal", qty(String.valueOf(total)));
        head.addProperty("amountAp", Booking.money(amount));
        head.addProperty("currencyCodeAp", currency);
        return head;
    }

    private static void supplier(JsonObject pc, JsonObject cs) {
        pc.addProperty("csSupplierId", str(cs, "csSupplierId"));
        pc.addProperty("csCustomerId", str(cs, "csCustomerId"));
        pc.addProperty("supplierName", str(cs, "customerName"));
    }

    private static boolean matches(JsonObject line, String text) {
        String t = text.trim().toLowerCase();
        return t.isEmpty() || (str(line, "brandName") + " " + str(line, "commName") + " " + str(line, "specName")).toLowerCase().contains(t);
    }

    private static boolean pcMatches(JsonObject pc, String text) {
        if (str(pc, "supplierName").toLowerCase().contains(text.trim().toLowerCase())) {
            return true;
        }
        for (JsonElement e : pc.getAsJsonArray("pcCommArray")) {
            if (matches(e.getAsJsonObject(), text)) {
                return true;
            }
        }
        return false;
    }

    private static JsonArray array(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject o : rows) {
            a.add(o);
        }
        return a;
    }

    /** A quantity or price as the app writes it: no separators, no trailing zeros, "0" when blank. */
    static String qty(String v) {
        v = v.replace(",", "").trim();
        return v.isEmpty() ? "0" : new BigDecimal(v).stripTrailingZeros().toPlainString();
    }

}
