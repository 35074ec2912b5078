package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

import static backend.Backend.success;
import static backend.Store.str;

/**
 * The records the other modules share: trips ("trip"), customers and suppliers ("cs": one merchant with a
 * csCustomerId and a csSupplierId, flagged isCustomer / isSupplier), and brands, commodities and specs
 * ("brand", "comm", "spec"), found or created by name when a saved record names them.
 */
class Master {

    static void register(Backend b) {
        Store s = b.store;
        b.on("/cd/get_pkr_trip.php", r -> {
            JsonArray rows = new JsonArray();
            for (JsonObject t : s.where("trip", "sysUserId", r.q("sysUserId"))) {
                JsonObject o = new JsonObject();
                String name = tripName(t);
                o.addProperty("id", str(t, "cdTripId"));
                o.addProperty("value", name);
                o.addProperty("display", name);
                o.addProperty("search", name);
                o.addProperty("countryCode", str(t, "countryCode"));
                o.addProperty("countryName", str(t, "countryName"));
                o.addProperty("startDate", str(t, "startDate"));
                rows.add(o);
            }
            JsonObject out = new JsonObject();
            out.add("cdPkrTripArray", rows);
            return out;
        });
        b.on("/cd/save_trip.php", r -> {
            JsonObject in = r.json();
            JsonObject sent = in.getAsJsonObject("cdTrip");
            String id = str(sent, "cdTripId");
            JsonObject trip = id.isEmpty() ? null : s.find("trip", "cdTripId", id);
            if (trip == null) {
                trip = new JsonObject();
                trip.addProperty("cdTripId", s.newId());
                trip.addProperty("sysUserId", str(in, "sysUserId"));
                s.table("trip").add(trip);
            }
            trip.addProperty("startDate", str(sent, "startDate"));
            trip.addProperty("countryCode", str(sent, "countryCode"));
            trip.addProperty("countryName", countryName(str(sent, "countryCode")));
            JsonObject settings = Account.user(s, str(in, "sysUserId")).getAsJsonObject("sysUserSettings");
            if (str(settings, "lastCdTripId").equals(str(trip, "cdTripId"))) {
                settings.addProperty("lastTripName", tripName(trip));
            }
            Map<String, Object> out = success();
            out.put("cdTrip", trip);
            return out;
        });
        b.on("/cs/get_pkr_customer.php", r -> pickers(s, r.q("sysUserId"), "isCustomer", "csCustomerId", "csSupplierId"));
        b.on("/cs/get_pkr_supplier.php", r -> pickers(s, r.q("sysUserId"), "isSupplier", "csSupplierId", "csCustomerId"));
    }

    static String tripName(JsonObject trip) {
        return str(trip, "startDate") + " " + str(trip, "countryName");
    }

    /** The trip a record was last saved under is the user's last trip, as the next login shows it. */
    static void lastTrip(Store s, String uid, String tripId) {
        JsonObject trip = s.find("trip", "cdTripId", tripId);
        JsonObject settings = Account.user(s, uid).getAsJsonObject("sysUserSettings");
        settings.addProperty("lastCdTripId", tripId);
        settings.addProperty("lastTripName", trip == null ? "" : tripName(trip));
    }

    static String countryName(String code) {
        for (JsonObject c : Areas.countries()) {
            if (str(c, "id").equals(code)) {
                return str(c, "display");
            }
        }
        return code;
    }

    private static JsonObject pickers(Store s, String uid, String flag, String idField, String refField) {
        JsonArray rows = new JsonArray();
        for (JsonObject cs : s.where("cs", "sysUserId", uid)) {
            if (cs.get(flag).getAsBoolean()) {
                JsonObject o = new JsonObject();
                o.addProperty("id", str(cs, idField));
                o.addProperty("refId", str(cs, refField));
                o.addProperty("display", str(cs, "customerName"));
                o.addProperty("balance", balance(s, cs));
                rows.add(o);
            }
        }
        JsonObject out = new JsonObject();
        out.add("csPkrCsArray", rows);
        return out;
    }

    /** A customer's balance: the opening balance set on the customer. */
    static String balance(Store s, JsonObject cs) {
        return str(cs, "balance").isEmpty() ? "0" : str(cs, "balance");
    }

    /**
     * The merchant that a saved record names: by id (csCustomerId or csSupplierId, per idField), else by name,
     * else a new one. It is flagged as playing the role that named it.
     */
    static JsonObject merchant(Store s, String uid, String idField, String id, String name) {
        JsonObject cs = id.isEmpty() ? null : s.find("cs", idField, id);
        if (cs == null) {
            for (JsonObject row : s.where("cs", "sysUserId", uid)) {
                if (str(row, "customerName").equals(name)) {
                    cs = row;
                }
            }
        }
        if (cs == null) {
            cs = new JsonObject();
            cs.addProperty("csCustomerId", s.newId());
            cs.addProperty("csSupplierId", s.newId());
            cs.addProperty("sysUserId", uid);
            cs.addProperty("customerName", name);
            cs.addProperty("balance", "0");
            cs.addProperty("currencyCode", "CNY");
            cs.addProperty("isCustomer", false);
            cs.addProperty("isSupplier", false);
            s.table("cs").add(cs);
        }
        cs.addProperty(idField.equals("csCustomerId") ? "isCustomer" : "isSupplier", true);
        return cs;
    }

    /**
     * Fills a saved line's cmBrandId, cmCommId and cmSpecId (finding or creating the brand, commodity and spec by
     * the names it carries, when the ids are blank), and returns its spec record.
     */
    static JsonObject spec(Store s, String uid, JsonObject line) {
        JsonObject brand = named(s, uid, "brand", "cmBrandId", str(line, "cmBrandId"), "brandName", str(line, "brandName"), null, null);
        JsonObject comm = named(s, uid, "comm", "cmCommId", str(line, "cmCommId"), "commName", str(line, "commName"), "cmBrandId", str(brand, "cmBrandId"));
        JsonObject spec = named(s, uid, "spec", "cmSpecId", str(line, "cmSpecId"), "specName", str(line, "specName"), "cmCommId", str(comm, "cmCommId"));
        line.addProperty("cmBrandId", str(brand, "cmBrandId"));
        line.addProperty("brandName", str(brand, "brandName"));
        line.addProperty("cmCommId", str(comm, "cmCommId"));
        line.addProperty("commName", str(comm, "commName"));
        line.addProperty("cmSpecId", str(spec, "cmSpecId"));
        line.addProperty("specName", str(spec, "specName"));
        return spec;
    }

    private static JsonObject named(Store s, String uid, String table, String idField, String id, String nameField, String name,
                                    String parentField, String parentId) {
        JsonObject row = id.isEmpty() ? null : s.find(table, idField, id);
        if (row == null) {
            for (JsonObject r : s.where(table, "sysUserId", uid)) {
                if (str(r, nameField).equals(name) && (parentField == null || str(r, parentField).equals(parentId))) {
                    row = r;
                }
            }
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
}
