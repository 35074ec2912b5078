package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The stand-in's memory: tables of JSON records as the app sent them, and the uploaded images by their URL path. */
public class Store {

    public final Map<String, byte[]> images = new HashMap<>();
    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private long seq = 1000;

    public String newId() {
        return String.valueOf(++seq);
    }

    public List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    public List<JsonObject> where(String table, String field, String value) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : table(table)) {
            if (value.equals(str(row, field))) {
                rows.add(row);
            }
        }
        return rows;
    }

    public JsonObject find(String table, String field, String value) {
        List<JsonObject> rows = where(table, field, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** A field as text ("" when absent or null). */
    public static String str(JsonObject row, String field) {
        JsonElement e = row.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** A field as a number (0 when absent or blank); thousands separators are ignored. */
    public static double num(JsonObject row, String field) {
        String s = str(row, field).replace(",", "");
        return s.isEmpty() ? 0 : Double.parseDouble(s);
    }
}
