package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** The stand-in's small area table: countries with dialling codes, and a few Chinese provinces, cities and districts. */
class Areas {

    // country code, name, dialling code
    private static final String[][] COUNTRIES = {
            {"CN", "中国", "+86"}, {"HK", "中国香港", "+852"}, {"TW", "中国台湾", "+886"}, {"JP", "日本", "+81"},
            {"KR", "韩国", "+82"}, {"US", "美国", "+1"}, {"FR", "法国", "+33"}, {"GB", "英国", "+44"}};

    // code, name, parent code
    private static final String[][] AREAS = {
            {"11", "北京市", "CN"}, {"1101", "北京市", "11"}, {"110105", "朝阳区", "1101"}, {"110108", "海淀区", "1101"},
            {"31", "上海市", "CN"}, {"3101", "上海市", "31"}, {"310101", "黄浦区", "3101"}, {"310115", "浦东新区", "3101"},
            {"44", "广东省", "CN"}, {"4401", "广州市", "44"}, {"440104", "越秀区", "4401"}, {"440106", "天河区", "4401"},
            {"4403", "深圳市", "44"}, {"440304", "福田区", "4403"}, {"440305", "南山区", "4403"}};

    static List<JsonObject> countries() {
        List<JsonObject> rows = new ArrayList<>();
        for (String[] c : COUNTRIES) {
            JsonObject o = new JsonObject();
            o.addProperty("id", c[0]);
            o.addProperty("display", c[1]);
            o.addProperty("areaCode", c[2]);
            rows.add(o);
        }
        return rows;
    }

    static JsonArray children(String parentCode) {
        JsonArray rows = new JsonArray();
        for (String[] a : AREAS) {
            if (a[2].equals(parentCode)) {
                JsonObject o = new JsonObject();
                o.addProperty("i", a[0]);
                o.addProperty("n", a[1]);
                rows.add(o);
            }
        }
        return rows;
    }

}
