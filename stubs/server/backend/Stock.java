package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.Backend.error;
import static backend.Backend.page;
import static backend.Backend.success;
import static backend.Store.num;
import static backend.Store.str;

/**
 * Commodities, stock, barcodes and the barcode search.
 * Tables (besides Master's "brand", "comm", "spec", whose spec rows this module gives priceSell and currencyCodeSell):
 * - "barcode": a barcode bound to a spec: cmSkuBarCodeId, sysUserId, barCode, cmBrandId, cmCommId, cmSpecId.
 *   A user's barcode is bound to one spec at a time; {@link #bind} binds one (other modules may call it).
 * - "iv": stock entered by hand: cmInventoryId, sysUserId, cmSpecId, ivQty. A spec's stock is ivQty plus the pcQty
 *   bought for it (Purchase's "pc" lines); entering a stock of N stores ivQty = N - bought.
 * A commodity's and its specs' images are Purchase's "commimg" rows (the cover is the one with coverFlag "1").
 * Renaming a brand also renames it in the "booking" and "cart" rows that copy its name. The searches read Booking's
 * "booking", "pick" and "receipt" and Purchase's "pc" and "cart".
 */
class Stock {

    static void register(Backend b) {
        Store s = b.store;
        b.on("/cm/get_pkr_bcs.php", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject comm : s.where("comm", "sysUserId", r.q("sysUserId"))) {
                JsonObject brand = s.find("brand", "cmBrandId", str(comm, "cmBrandId"));
                if (!has(brand, "brandName", r.q("brandName")) || !has(comm, "commName", r.q("commName"))) {
                    continue;
                }
                if (r.q("specName").isEmpty()) {
                    rows.add(bcs(s, brand, comm, null));
                }
                for (JsonObject spec : s.where("spec", "cmCommId", str(comm, "cmCommId"))) {
                    if (!str(spec, "specName").isEmpty() && has(spec, "specName", r.q("specName"))) {
                        rows.add(bcs(s, brand, comm, spec));
                    }
                }
            }
            JsonObject out = new JsonObject();
            out.add("cmPkrBcsArray", array(page(rows, r)));
            return out;
        });
        b.on("/cm/get_pkr_bcs_dat.php", r -> {
            String uid = r.q("sysUserId");
            JsonObject brand = same(s, uid, "brand", "brandName", r.q("brandName"), null, null);
            JsonObject comm = brand == null ? null : same(s, uid, "comm", "commName", r.q("commName"), "cmBrandId", str(brand, "cmBrandId"));
            JsonObject spec = comm == null ? null : same(s, uid, "spec", "specName", r.q("specName"), "cmCommId", str(comm, "cmCommId"));
            JsonObject o = bcs(s, brand, comm, spec);
            for (String f : new String[]{"brandName", "commName", "specName"}) {
                if (str(o, f).isEmpty()) {
                    o.addProperty(f, r.q(f));
                }
            }
            JsonObject out = new JsonObject();
            out.add("cmPkrBcs", o);
            return out;
        });
        b.on("/cm/get_pkr_bc.php", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject comm : s.where("comm", "sysUserId", r.q("sysUserId"))) {
                JsonObject brand = s.find("brand", "cmBrandId", str(comm, "cmBrandId"));
                if (has(brand, "brandName", r.q("brandName")) && has(comm, "commName", r.q("commName"))) {
                    JsonObject o = bc(s, brand, comm);
                    JsonObject cover = cover(s, str(comm, "cmCommId"), "");
                    o.addProperty("commImgUrl", cover == null ? "" : System.getProperty("space.server", "http://127.0.0.1:" + Backend.PORT + "/go_test")
                            + "/contents/usr/" + str(comm, "sysUserId") + "/img/comm/thumb/" + str(cover, "imageName") + "." + str(cover, "extName"));
                    rows.add(o);
                }
            }
            JsonObject out = new JsonObject();
            out.add("cmPkrBcArray", array(page(rows, r)));
            return out;
        });
        b.on("/cm/get_pkr_brand.php", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject brand : s.where("brand", "sysUserId", r.q("sysUserId"))) {
                if (has(brand, "brandName", r.q("searchText"))) {
                    JsonObject o = new JsonObject();
                    o.addProperty("cmBrandId", str(brand, "cmBrandId"));
                    o.addProperty("brandName", str(brand, "brandName"));
                    rows.add(o);
                }
            }
            JsonObject out = new JsonObject();
            out.add("cmPkrBrandArray", array(page(rows, r)));
            return out;
        });
        // the brands, newest first, each followed by its commodities, newest first
        b.on("/cm/get_bc_lst.php", r -> {
            String text = r.q("searchText");
            List<JsonObject> rows = new ArrayList<>();
            List<JsonObject> brands = s.where("brand", "sysUserId", r.q("sysUserId"));
            for (int i = brands.size() - 1; i >= 0; i--) {
                JsonObject brand = brands.get(i);
                List<JsonObject> comms = s.where("comm", "cmBrandId", str(brand, "cmBrandId"));
                List<JsonObject> shown = new ArrayList<>();
                for (int j = comms.size() - 1; j >= 0; j--) {
                    if (has(brand, "brandName", text) || has(comms.get(j), "commName", text)) {
                        shown.add(bc(s, brand, comms.get(j)));
                    }
                }
                if (has(brand, "brandName", text) || !shown.isEmpty()) {
                    rows.add(bc(s, brand, null));
                    rows.addAll(shown);
                }
            }
            Map<String, Object> out = success();
            out.put("cmBcArray", array(page(rows, r)));
            return out;
        });
        b.on("/cm/save_brand.php", r -> {
            JsonObject in = r.json();
            JsonObject sent = in.getAsJsonObject("cmBrand");
            JsonObject brand = s.find("brand", "cmBrandId", str(sent, "cmBrandId"));
            if (brand == null) {
                return error("G41001", "cmBrandId not found");
            }
            JsonObject other = same(s, str(in, "sysUserId"), "brand", "brandName", str(sent, "brandName"), null, null);
            if (str(sent, "brandName").trim().isEmpty() || (other != null && other != brand)) {
                return error("G11001", "brandName exists");
            }
            brand.addProperty("brandName", str(sent, "brandName").trim());
            for (String table : new String[]{"booking", "cart"}) {
                for (JsonObject row : s.where(table, "cmBrandId", str(brand, "cmBrandId"))) {
                    row.addProperty("brandName", str(brand, "brandName"));
                }
            }
            return success();
        });
        b.on("/cm/get_comm_dat.php", r -> {
            JsonObject comm = s.find("comm", "cmCommId", r.q("cmCommId"));
            if (comm == null) {
                return error("G41001", "cmCommId not found");
            }
            JsonObject brand = s.find("brand", "cmBrandId", str(comm, "cmBrandId"));
            JsonObject bc = bc(s, brand, comm);
            JsonArray specs = new JsonArray();
            for (JsonObject spec : s.where("spec", "cmCommId", str(comm, "cmCommId"))) {
                JsonObject o = new JsonObject();
                for (String f : new String[]{"cmSpecId", "cmCommId", "specName"}) {
                    o.addProperty(f, str(spec, f));
                }
                o.addProperty("cmBrandId", str(comm, "cmBrandId"));
                JsonObject cover = cover(s, str(comm, "cmCommId"), str(spec, "cmSpecId"));
                o.addProperty("imageName", cover == null || str(cover, "cmSpecId").isEmpty() ? "" : str(cover, "imageName"));
                o.addProperty("extName", cover == null || str(cover, "cmSpecId").isEmpty() ? "" : str(cover, "extName"));
                o.addProperty("priceSell", str(spec, "priceSell").isEmpty() ? "0" : str(spec, "priceSell"));
                o.addProperty("currencyCodeSell", str(spec, "currencyCodeSell").isEmpty() ? "CNY" : str(spec, "currencyCodeSell"));
                JsonArray codes = new JsonArray();
                for (JsonObject code : s.where("barcode", "cmSpecId", str(spec, "cmSpecId"))) {
                    JsonObject c = new JsonObject();
                    c.addProperty("cmSkuBarCodeId", str(code, "cmSkuBarCodeId"));
                    c.addProperty("cmSpuId", str(code, "cmCommId"));
                    c.addProperty("cmSkuId", str(code, "cmSpecId"));
                    c.addProperty("barCode", str(code, "barCode"));
                    codes.add(c);
                }
                o.add("cmSkuBarCodeArray", codes);
                specs.add(o);
            }
            bc.add("cmSpecArray", specs);
            Map<String, Object> out = success();
            out.put("cmBc", bc);
            out.put("csSupplierArray", suppliers(s, str(comm, "cmCommId")));
            return out;
        });
        b.on("/cm/save_bcs.php", r -> {
            JsonObject in = r.json();
            String uid = str(in, "sysUserId");
            JsonObject sent = in.getAsJsonObject("cmBc");
            if (str(sent, "brandName").trim().isEmpty() || str(sent, "commName").trim().isEmpty()) {
                return error("G41004", "brandName or commName is empty");
            }
            JsonObject brand = record(s, uid, "brand", "cmBrandId", str(sent, "cmBrandId"), "brandName", str(sent, "brandName").trim(), null, null);
            JsonObject comm = record(s, uid, "comm", "cmCommId", str(sent, "cmCommId"), "commName", str(sent, "commName").trim(), "cmBrandId", str(brand, "cmBrandId"));
            comm.addProperty("commName", str(sent, "commName").trim());
            comm.addProperty("cmBrandId", str(brand, "cmBrandId"));
            String commId = str(comm, "cmCommId");
            images(s, uid, commId, "", sent);
            JsonObject first = null;
            for (JsonElement e : sent.getAsJsonArray("cmSpecArray")) {
                JsonObject line = e.getAsJsonObject();
                String status = str(line, "entityStatus");
                JsonObject spec = str(line, "cmSpecId").isEmpty() ? null : s.find("spec", "cmSpecId", str(line, "cmSpecId"));
                if (status.equals("D")) {
                    if (spec != null) {
                        s.table("spec").remove(spec);
                        s.table("barcode").removeAll(s.where("barcode", "cmSpecId", str(spec, "cmSpecId")));
                        s.table("commimg").removeAll(s.where("commimg", "cmSpecId", str(spec, "cmSpecId")));
                    }
                    continue;
                }
                if (spec == null) {
                    spec = record(s, uid, "spec", "cmSpecId", "", "specName", str(line, "specName").trim(), "cmCommId", commId);
                }
                spec.addProperty("specName", str(line, "specName").trim());
                spec.addProperty("priceSell", str(line, "priceSell"));
                spec.addProperty("currencyCodeSell", str(line, "currencyCodeSell"));
                first = first == null ? spec : first;
                String specId = str(spec, "cmSpecId");
                for (JsonElement c : line.getAsJsonArray("cmSkuBarCodeArray")) {
                    JsonObject code = c.getAsJsonObject();
                    JsonObject row = str(code, "cmSkuBarCodeId").isEmpty() ? null : s.find("barcode", "cmSkuBarCodeId", str(code, "cmSkuBarCodeId"));
                    if (str(code, "entityStatus").equals("D") || (row != null && str(code, "barCode").isEmpty())) {
                        if (row != null) {
                            s.table("barcode").remove(row);
                        }
                    } else if (!str(code, "barCode").isEmpty() && (row == null || !str(code, "entityStatus").equals("B"))) {
                        if (row != null) {
                            s.table("barcode").remove(row);
                        }
                        JsonObject bound = new JsonObject();
                        bound.addProperty("cmBrandId", str(brand, "cmBrandId"));
                        bound.addProperty("cmCommId", commId);
                        bound.addProperty("cmSpecId", specId);
                        bind(s, uid, str(code, "barCode"), bound);
                    }
                }
                images(s, uid, commId, specId, line);
            }
            JsonObject cmBc = bc(s, brand, comm);
            cmBc.remove("bcName");
            cmBc.addProperty("priceSell", first == null ? "0" : str(first, "priceSell"));
            cmBc.addProperty("currencyCodeSell", first == null ? "CNY" : str(first, "currencyCodeSell"));
            Map<String, Object> out = success();
            out.put("cmBc", cmBc);
            return out;
        });
        b.on("/cm/get_bcs_barcode.php", r -> {
            JsonObject code = barcode(s, r.q("sysUserId"), r.q("barCode"));
            Map<String, Object> out = success();
            out.put("cmBcs", code == null ? bcs(s, null, null, null) : bcsOf(s, str(code, "cmSpecId")));
            return out;
        });
        b.on("/cm/bind_barcode.php", r -> {
            JsonObject in = r.json();
            if (str(in, "barCode").isEmpty()) {
                return error("G41005", "barCode is empty");
            }
            JsonObject line = new JsonObject();
            line.addProperty("cmBrandId", str(in, "cmBrandId"));
            line.addProperty("brandName", str(in, "brandName"));
            line.addProperty("cmCommId", str(in, "cmSpuId"));
            line.addProperty("commName", str(in, "spuName"));
            line.addProperty("cmSpecId", str(in, "cmSkuId"));
            line.addProperty("specName", str(in, "skuName"));
            Master.spec(s, str(in, "sysUserId"), line);
            bind(s, str(in, "sysUserId"), str(in, "barCode"), line);
            return success();
        });
        b.on("/iv/get_iv_lst.php", r -> {
            String uid = r.q("sysUserId");
            List<String> specs = new ArrayList<>();
            for (JsonObject iv : s.where("iv", "sysUserId", uid)) {
                specs.add(str(iv, "cmSpecId"));
            }
            for (JsonObject pc : s.where("pc", "sysUserId", uid)) {
                for (JsonElement e : pc.getAsJsonArray("pcCommArray")) {
                    String specId = str(e.getAsJsonObject(), "cmSpecId");
                    if (!specs.contains(specId)) {
                        specs.add(specId);
                    }
                }
            }
            specs.sort((x, y) -> Long.compare(Long.parseLong(y), Long.parseLong(x)));
            List<JsonObject> rows = new ArrayList<>();
            for (String specId : specs) {
                JsonObject o = inventory(s, uid, specId);
                if (o != null && (str(o, "brandName") + " " + str(o, "commName") + " " + str(o, "specName")).toLowerCase().contains(r.q("searchText").trim().toLowerCase())) {
                    rows.add(o);
                }
            }
            JsonObject out = new JsonObject();
            out.add("cmInventoryArray", array(page(rows, r)));
            return out;
        });
        b.on("/iv/save_iv.php", r -> {
            JsonObject in = r.json();
            String uid = str(in, "sysUserId");
            JsonObject sent = in.getAsJsonObject("cmInventory");
            if (str(sent, "brandName").isEmpty() || !str(sent, "pcQty").replace(",", "").trim().matches("-?[0-9]+")) {
                return error("G41006", "commodity or pcQty missing");
            }
            Master.spec(s, uid, sent);
            if (!str(sent, "barCode").isEmpty()) {
                bind(s, uid, str(sent, "barCode"), sent);
            }
            String specId = str(sent, "cmSpecId");
            JsonObject iv = str(sent, "cmInventoryId").isEmpty() ? null : s.find("iv", "cmInventoryId", str(sent, "cmInventoryId"));
            if (iv == null) {
                iv = ivOf(s, uid, specId);
            }
            if (iv == null) {
                iv = new JsonObject();
                iv.addProperty("cmInventoryId", s.newId());
                iv.addProperty("sysUserId", uid);
                s.table("iv").add(iv);
            }
            iv.addProperty("cmSpecId", specId);
            iv.addProperty("ivQty", plain(new BigDecimal(str(sent, "pcQty").replace(",", "").trim()).subtract(bought(s, specId))));
            Map<String, Object> out = success();
            out.put("cmInventory", inventory(s, uid, specId));
            return out;
        });
        b.on("/sch/sch_barcode.php", r -> {
            String uid = r.q("sysUserId");
            JsonObject code = barcode(s, uid, r.q("barCode"));
            JsonObject sku = new JsonObject();
            JsonObject bcs = code == null ? bcs(s, null, null, null) : bcsOf(s, str(code, "cmSpecId"));
            sku.addProperty("cmBrandId", str(bcs, "cmBrandId"));
            sku.addProperty("brandName", str(bcs, "brandName"));
            sku.addProperty("cmSpuId", str(bcs, "cmCommId"));
            sku.addProperty("spuName", str(bcs, "commName"));
            sku.addProperty("cmSkuId", str(bcs, "cmSpecId"));
            sku.addProperty("skuName", str(bcs, "specName"));
            sku.addProperty("imageName", str(bcs, "imageName"));
            sku.addProperty("extName", str(bcs, "extName"));
            String specId = str(bcs, "cmSpecId");
            sku.addProperty("pcQty", code == null ? "0" : plain(stock(s, uid, specId)));
            JsonObject cart = code == null ? null : s.find("cart", "cmSpecId", specId);
            sku.addProperty("pdQty", cart == null ? "0" : plain(new BigDecimal(str(cart, "cartQty"))));
            sku.add("schBkArray", array(code == null ? new ArrayList<JsonObject>() : bookings(s, str(bcs, "cmCommId"), specId, r.q("cdTripId"))));
            Map<String, Object> out = success();
            out.put("schSku", sku);
            out.put("pcCartSum", Purchase.cartSum(s, uid));
            return out;
        });
        b.on("/sch/sch_bk_lst.php", r -> {
            JsonObject out = new JsonObject();
            out.add("schBkArray", array(page(bookings(s, r.q("cmSpuId"), r.q("cmSkuId"), r.q("cdTripId")), r)));
            return out;
        });
        b.on("/sch/sch_pc_lst.php", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject pc : s.table("pc")) {
                if (!inTrip(pc, r.q("cdTripId"))) {
                    continue;
                }
                for (JsonElement e : pc.getAsJsonArray("pcCommArray")) {
                    JsonObject line = e.getAsJsonObject();
                    if (sku(line, r.q("cmSpuId"), r.q("cmSkuId"))) {
                        JsonObject o = sch(s, pc, line);
                        for (String f : new String[]{"csSupplierId", "supplierName", "pcDate", "pcHeaderId"}) {
                            o.addProperty(f, str(pc, f));
                        }
                        o.addProperty("pcQty", str(line, "pcQty"));
                        o.addProperty("priceCost", str(line, "priceCost"));
                        o.addProperty("currencyCode", str(line, "currencyCode"));
                        rows.add(0, o);
                    }
                }
            }
            JsonObject out = new JsonObject();
            out.add("schPcArray", array(page(rows, r)));
            return out;
        });
        b.on("/sch/sch_pk_lst.php", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject pk : s.table("pick")) {
                for (JsonElement e : pk.getAsJsonArray("epItemArray")) {
                    JsonObject item = e.getAsJsonObject();
                    if (inTrip(pk, r.q("cdTripId")) && sku(item, r.q("cmSpuId"), r.q("cmSkuId"))) {
                        JsonObject o = sch(s, pk, item);
                        for (String f : new String[]{"csCustomerId", "customerName", "epDate", "epHeaderId"}) {
                            o.addProperty(f, str(pk, f));
                        }
                        o.addProperty("epQty", str(item, "qty"));
                        rows.add(0, o);
                    }
                }
            }
            JsonObject out = new JsonObject();
            out.add("schEpArray", array(page(rows, r)));
            return out;
        });
        b.on("/sch/sch_rr_lst.php", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject rp : s.table("receipt")) {
                for (JsonElement e : rp.getAsJsonArray("rpItemArray")) {
                    JsonObject item = e.getAsJsonObject();
                    if (inTrip(rp, r.q("cdTripId")) && sku(item, r.q("cmSpuId"), r.q("cmSkuId"))) {
                        JsonObject o = sch(s, rp, item);
                        for (String f : new String[]{"rpReceiptId", "csCustomerId", "customerName", "rrDate"}) {
                            o.addProperty(f, str(rp, f));
                        }
                        o.addProperty("rrQty", str(item, "qty"));
                        o.addProperty("priceSell", str(item, "price"));
                        o.addProperty("currencyCode", str(item, "currencyCode"));
                        rows.add(0, o);
                    }
                }
            }
            JsonObject out = new JsonObject();
            out.add("schRrArray", array(page(rows, r)));
            return out;
        });
    }

    /** Binds a user's barcode to the spec of a line whose ids are filled, instead of any spec it was bound to. */
    static void bind(Store s, String uid, String barCode, JsonObject line) {
        JsonObject old = barcode(s, uid, barCode);
        if (old != null) {
            s.table("barcode").remove(old);
        }
        JsonObject row = new JsonObject();
        row.addProperty("cmSkuBarCodeId", s.newId());
        row.addProperty("sysUserId", uid);
        row.addProperty("barCode", barCode);
        row.addProperty("cmBrandId", str(line, "cmBrandId"));
        row.addProperty("cmCommId", str(line, "cmCommId"));
        row.addProperty("cmSpecId", str(line, "cmSpecId"));
        s.table("barcode").add(row);
    }

    private static JsonObject barcode(Store s, String uid, String barCode) {
        for (JsonObject row : s.where("barcode", "barCode", barCode)) {
            if (str(row, "sysUserId").equals(uid) && s.find("spec", "cmSpecId", str(row, "cmSpecId")) != null) {
                return row;
            }
        }
        return null;
    }

    /** The quantity bought of a spec: the purchase lines naming it. */
    static BigDecimal bought(Store s, String specId) {
        BigDecimal qty = BigDecimal.ZERO;
        for (JsonObject pc : s.table("pc")) {
            for (JsonElement e : pc.getAsJsonArray("pcCommArray")) {
                if (str(e.getAsJsonObject(), "cmSpecId").equals(specId)) {
                    qty = qty.add(new BigDecimal(str(e.getAsJsonObject(), "pcQty")));
                }
            }
        }
        return qty;
    }

    /** A spec's stock: what was entered plus what was bought. */
    static BigDecimal stock(Store s, String uid, String specId) {
        JsonObject iv = ivOf(s, uid, specId);
        return bought(s, specId).add(iv == null ? BigDecimal.ZERO : new BigDecimal(str(iv, "ivQty")));
    }

    private static JsonObject ivOf(Store s, String uid, String specId) {
        for (JsonObject iv : s.where("iv", "cmSpecId", specId)) {
            if (str(iv, "sysUserId").equals(uid)) {
                return iv;
            }
        }
        return null;
    }

    /** A stock line as the stock list shows it (null when the spec is gone). */
    private static JsonObject inventory(Store s, String uid, String specId) {
        if (s.find("spec", "cmSpecId", specId) == null) {
            return null;
        }
        JsonObject o = bcsOf(s, specId);
        JsonObject iv = ivOf(s, uid, specId);
        o.addProperty("cmInventoryId", iv == null ? "" : str(iv, "cmInventoryId"));
        o.addProperty("pcQty", plain(stock(s, uid, specId)));
        return o;
    }

    /** The bookings of a SKU (by spec, or by commodity when no spec is given), in a trip or all trips, newest first. */
    private static List<JsonObject> bookings(Store s, String commId, String specId, String tripId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject bk : s.table("booking")) {
            if (!inTrip(bk, tripId) || !sku(bk, commId, specId)) {
                continue;
            }
            JsonObject cs = s.find("cs", "csCustomerId", str(bk, "csCustomerId"));
            JsonObject o = sch(s, bk, bk);
            o.addProperty("csCustomerId", str(bk, "csCustomerId"));
            o.addProperty("customerName", str(bk, "customerName"));
            o.addProperty("balance", cs == null ? "0" : Master.balance(s, cs));
            o.addProperty("currencyCodeBal", cs == null ? "CNY" : str(cs, "currencyCode"));
            o.addProperty("bkQty", str(bk, "bkQty"));
            o.addProperty("epQty", plain(BigDecimal.valueOf(Booking.picked(s, str(bk, "bkBookingId")))));
            o.addProperty("rrQty", plain(BigDecimal.valueOf(Booking.received(s, str(bk, "bkBookingId")))));
            o.addProperty("priceSell", str(bk, "priceSell").isEmpty() ? "0" : str(bk, "priceSell"));
            o.addProperty("currencyCode", str(bk, "currencyCode"));
            rows.add(0, o);
        }
        return rows;
    }

    private static boolean inTrip(JsonObject row, String tripId) {
        return tripId.isEmpty() || tripId.equals(str(row, "cdTripId"));
    }

    private static boolean sku(JsonObject line, String commId, String specId) {
        return specId.isEmpty() ? !commId.isEmpty() && commId.equals(str(line, "cmCommId")) : specId.equals(str(line, "cmSpecId"));
    }

    /** The common part of a search row: trip, brand, SPU, SKU and image of a line (trip from head). */
    private static JsonObject sch(Store s, JsonObject head, JsonObject line) {
        JsonObject o = new JsonObject();
        JsonObject trip = s.find("trip", "cdTripId", str(head, "cdTripId"));
        o.addProperty("cdTripId", str(head, "cdTripId"));
        o.addProperty("tripName", trip == null ? "" : Master.tripName(trip));
        JsonObject bcs = bcsOf(s, str(line, "cmSpecId"));
        o.addProperty("cmBrandId", str(line, "cmBrandId"));
        o.addProperty("brandName", str(bcs, "brandName").isEmpty() ? str(line, "brandName") : str(bcs, "brandName"));
        o.addProperty("cmSpuId", str(line, "cmCommId"));
        o.addProperty("spuName", str(bcs, "commName").isEmpty() ? str(line, "commName") : str(bcs, "commName"));
        o.addProperty("cmSkuId", str(line, "cmSpecId"));
        o.addProperty("skuName", str(bcs, "specName").isEmpty() ? str(line, "specName") : str(bcs, "specName"));
        o.addProperty("imageName", str(bcs, "imageName"));
        o.addProperty("extName", str(bcs, "extName"));
        return o;
    }

    /** The suppliers a commodity was bought from. */
    private static JsonArray suppliers(Store s, String commId) {
        JsonArray rows = new JsonArray();
        List<String> seen = new ArrayList<>();
        for (JsonObject pc : s.table("pc")) {
            for (JsonElement e : pc.getAsJsonArray("pcCommArray")) {
                if (str(e.getAsJsonObject(), "cmCommId").equals(commId) && !seen.contains(str(pc, "csSupplierId"))) {
                    seen.add(str(pc, "csSupplierId"));
                    JsonObject o = new JsonObject();
                    o.addProperty("csSupplierId", str(pc, "csSupplierId"));
                    o.addProperty("supplierName", str(pc, "supplierName"));
                    o.addProperty("supplierType", "");
                    o.addProperty("csCustomerId", str(pc, "csCustomerId"));
                    rows.add(o);
                }
            }
        }
        return rows;
    }

    /** Applies an image list (entityStatus N adds, D deletes, C changes the cover) to a commodity's or spec's images. */
    private static void images(Store s, String uid, String commId, String specId, JsonObject owner) {
        if (!owner.has("cmCommImageArray")) {
            return;
        }
        for (JsonElement e : owner.getAsJsonArray("cmCommImageArray")) {
            JsonObject im = e.getAsJsonObject();
            JsonObject row = str(im, "cmCommImageId").isEmpty() ? null : s.find("commimg", "cmCommImageId", str(im, "cmCommImageId"));
            if (row == null && !str(im, "imageName").isEmpty()) {
                row = s.find("commimg", "imageName", str(im, "imageName"));
            }
            String status = str(im, "entityStatus");
            if (status.equals("N") && row == null) {
                row = new JsonObject();
                row.addProperty("cmCommImageId", s.newId());
                row.addProperty("sysUserId", uid);
                row.addProperty("cmCommId", commId);
                row.addProperty("cmSpecId", specId);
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

    /** The cover image of a spec (its own, else its commodity's); specId "" for the commodity's own. */
    private static JsonObject cover(Store s, String commId, String specId) {
        for (String owner : specId.isEmpty() ? new String[]{""} : new String[]{specId, ""}) {
            for (JsonObject row : s.where("commimg", "cmCommId", commId)) {
                if (!commId.isEmpty() && str(row, "cmSpecId").equals(owner) && str(row, "coverFlag").equals("1")) {
                    return row;
                }
            }
        }
        return null;
    }

    /** A brand (and commodity) row of the commodity lists; commodity fields are "" for a brand's own row. */
    private static JsonObject bc(Store s, JsonObject brand, JsonObject comm) {
        JsonObject o = new JsonObject();
        o.addProperty("cmBrandId", str(brand, "cmBrandId"));
        o.addProperty("brandName", str(brand, "brandName"));
        o.addProperty("cmCommId", comm == null ? "" : str(comm, "cmCommId"));
        o.addProperty("commName", comm == null ? "" : str(comm, "commName"));
        o.addProperty("bcName", comm == null ? str(brand, "brandName") : str(brand, "brandName") + "  " + str(comm, "commName"));
        JsonObject cover = comm == null ? null : cover(s, str(comm, "cmCommId"), "");
        o.addProperty("imageName", cover == null ? "" : str(cover, "imageName"));
        o.addProperty("extName", cover == null ? "" : str(cover, "extName"));
        return o;
    }

    /** A brand-commodity-spec row (the parts that are null are ""), with the cover image. */
    private static JsonObject bcs(Store s, JsonObject brand, JsonObject comm, JsonObject spec) {
        JsonObject o = new JsonObject();
        o.addProperty("cmBrandId", brand == null ? "" : str(brand, "cmBrandId"));
        o.addProperty("brandName", brand == null ? "" : str(brand, "brandName"));
        o.addProperty("cmCommId", comm == null ? "" : str(comm, "cmCommId"));
        o.addProperty("commName", comm == null ? "" : str(comm, "commName"));
        o.addProperty("cmSpecId", spec == null ? "" : str(spec, "cmSpecId"));
        o.addProperty("specName", spec == null ? "" : str(spec, "specName"));
        JsonObject cover = comm == null ? null : cover(s, str(comm, "cmCommId"), spec == null ? "" : str(spec, "cmSpecId"));
        o.addProperty("imageName", cover == null ? "" : str(cover, "imageName"));
        o.addProperty("extName", cover == null ? "" : str(cover, "extName"));
        return o;
    }

    private static JsonObject bcsOf(Store s, String specId) {
        JsonObject spec = s.find("spec", "cmSpecId", specId);
        JsonObject comm = spec == null ? null : s.find("comm", "cmCommId", str(spec, "cmCommId"));
        JsonObject brand = comm == null ? null : s.find("brand", "cmBrandId", str(comm, "cmBrandId"));
        return bcs(s, brand, comm, spec);
    }

    /** A field contains the text, ignoring case (an empty text matches all). */
    private static boolean has(JsonObject row, String field, String text) {
        return row != null && str(row, field).toLowerCase().contains(text.trim().toLowerCase());
    }

    /** The user's record with this name (ignoring case) under a parent, or null. */
    private static JsonObject same(Store s, String uid, String table, String nameField, String name, String parentField, String parentId) {
        for (JsonObject row : s.where(table, "sysUserId", uid)) {
            if (str(row, nameField).equalsIgnoreCase(name.trim()) && (parentField == null || str(row, parentField).equals(parentId))) {
                return row;
            }
        }
        return null;
    }

    /** The record with this id, else the user's one with this name under the parent, else a new one. */
    private static JsonObject record(Store s, String uid, String table, String idField, String id, String nameField, String name,
                                     String parentField, String parentId) {
        JsonObject row = id.isEmpty() ? null : s.find(table, idField, id);
        if (row == null) {
            row = same(s, uid, table, nameField, name, parentField, parentId);
        }
        if (row == null) {
            row = new JsonObject();
            row.addProperty(idField, s.newId());
            row.addProperty("sysUserId", uid);
            row.addProperty(nameField, name);
            if (parentField != null) {
                row.addProperty(parentField, parentId);
            }
            s.table(table).add(row);
        }
        return row;
    }

    private static JsonArray array(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject o : rows) {
            a.add(o);
        }
        return a;
    }

    private static String plain(BigDecimal v) {
        return v.signum() == 0 ? "0" : v.stripTrailingZeros().toPlainString();
    }
}
