package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

import static backend.Backend.error;
import static backend.Backend.success;
import static backend.Store.str;

/**
 * Users: register, logins, password reset, WeChat binding, nickname, avatar and QR-code uploads; the area picker; the
 * version check; the counts of pending mini-program orders on the "Me" tab (read from Mp's "mpBk" and "mpGp").
 */
class Account {

    static void register(Backend b) {
        Store s = b.store;
        b.on("/usr/register.php", r -> {
            JsonObject in = r.json();
            String phone = str(in, "mobilePhone");
            if (phone.isEmpty()) {
                return error("G41002", "mobilePhone is empty");
            }
            if (str(in, "pinCode").isEmpty()) {
                return error("G41003", "pinCode is empty");
            }
            if (s.find("user", "mobilePhone", phone) != null) {
                return error("G11001", "mobilePhone exists");
            }
            JsonObject user = new JsonObject();
            user.addProperty("sysUserId", s.newId());
            user.addProperty("areaCode", str(in, "areaCode"));
            user.addProperty("mobilePhone", phone);
            user.addProperty("pinCode", str(in, "pinCode"));
            user.addProperty("nickname", "");
            user.addProperty("imageName", "");
            user.addProperty("extName", "");
            user.addProperty("isVip", "0");
            for (String f : new String[]{"wxOpenId", "wxUnionId", "wxAccessToken", "wxRefreshToken", "wxQrCode"}) {
                user.addProperty(f, "");
            }
            JsonObject settings = new JsonObject();
            settings.addProperty("lastCdTripId", "");
            settings.addProperty("lastTripName", "");
            settings.addProperty("baseCurrencyCode", "CNY");
            user.add("sysUserSettings", settings);
            s.table("user").add(user);
            return login(user);
        });
        b.on("/usr/login.php", r -> {
            JsonObject in = r.json();
            JsonObject user = s.find("user", "mobilePhone", str(in, "mobilePhone"));
            if (user == null) {
                return error("G13001", "mobilePhone not found");
            }
            if (!str(user, "pinCode").equals(str(in, "pinCode"))) {
                return error("G13002", "mobilePhone or pinCode wrong");
            }
            return login(user);
        });
        // the SMS code was checked by the SMS service on the phone
        b.on("/usr/login_sms.php", r -> {
            JsonObject user = s.find("user", "mobilePhone", str(r.json(), "mobilePhone"));
            return user == null ? error("G13001", "mobilePhone not found") : login(user);
        });
        b.on("/usr/reset_pwd.php", r -> {
            JsonObject in = r.json();
            JsonObject user = s.find("user", "mobilePhone", str(in, "mobilePhone"));
            if (user == null) {
                return error("G13001", "mobilePhone not found");
            }
            user.addProperty("pinCode", str(in, "pinCode"));
            return login(user);
        });
        b.on("/usr/bind_phone.php", r -> {
            JsonObject in = r.json();
            JsonObject user = s.find("user", "mobilePhone", str(in, "mobilePhone"));
            if (user == null) {
                return error("G13001", "mobilePhone not found");
            }
            for (String f : new String[]{"wxOpenId", "wxUnionId", "wxAccessToken", "wxRefreshToken"}) {
                user.addProperty(f, str(in, f));
            }
            return login(user);
        });
        b.on("/usr/unbind_wx.php", r -> {
            JsonObject user = user(s, r.q("sysUserId"));
            for (String f : new String[]{"wxOpenId", "wxUnionId", "wxAccessToken", "wxRefreshToken", "wxQrCode"}) {
                user.addProperty(f, "");
            }
            return success();
        });
        b.on("/usr/unbind_xg.php", r -> success());
        b.on("/usr/mod_nickname.php", r -> {
            JsonObject in = r.json();
            user(s, str(in, "sysUserId")).addProperty("nickname", str(in, "nickname"));
            return success();
        });
        b.on("/usr/mod_head_image.php", r -> {
            JsonObject in = r.json();
            JsonObject user = user(s, str(in, "sysUserId"));
            user.addProperty("imageName", str(in, "imageName"));
            user.addProperty("extName", str(in, "extName"));
            return success();
        });
        b.on("/usr/upload_head_image.php", r -> {
            String folder = "1".equals(r.q("isThumb")) ? "/img/head/thumb/" : "/img/head/";
            s.images.put("/contents/usr/" + r.q("sysUserId") + folder + r.q("imageName") + "." + r.q("extName"), r.body);
            return success();
        });
        b.on("/usr/upload_wx_qrcode.php", r -> {
            String name = r.q("imageName") + "." + r.q("extName");
            s.images.put("/contents/usr/" + r.q("sysUserId") + "/img/head/" + name, r.body);
            user(s, r.q("sysUserId")).addProperty("wxQrCode", name);
            return success();
        });
        // the user's orders from the mini-program waiting for an answer (Mp's tables): trip notices, lives, group buys
        b.on("/mp/get_pd_cnt.php", r -> {
            int t = 0, l = 0, g = 0;
            for (JsonObject bk : s.where("mpBk", "sysUserId", r.q("sysUserId"))) {
                if (str(bk, "bkStatus").equals("P")) {
                    if (str(bk, "confType").equals("T")) {
                        t++;
                    } else if (str(bk, "confType").equals("L")) {
                        l++;
                    }
                }
            }
            for (JsonObject gp : s.where("mpGp", "sysUserId", r.q("sysUserId"))) {
                if (str(gp, "bkStatus").equals("P")) {
                    g++;
                }
            }
            Map<String, Object> out = success();
            out.put("cntT", String.valueOf(t));
            out.put("cntL", String.valueOf(l));
            out.put("cntG", String.valueOf(g));
            return out;
        });
        b.on("/sys/get_version.php", r -> {
            JsonObject v = new JsonObject();
            v.addProperty("version", b.latestVersion);
            v.addProperty("msg", "新版本 " + b.latestVersion);
            v.addProperty("dizhi", b.latestApkUrl);
            return v;
        });
        b.on("/sys/get_pkr_area.php", r -> {
            JsonObject out = new JsonObject();
            String level = r.q("areaLevel");
            if (level.equals("1")) {
                JsonArray rows = new JsonArray();
                for (JsonObject c : Areas.countries()) {
                    rows.add(c);
                }
                out.add("sysPkrCountryArray", rows);
            } else {
                String key = level.equals("2") ? "province" : level.equals("3") ? "city" : "district";
                out.add(key, Areas.children(r.q("parentCode")));
            }
            out.addProperty("state", "success");
            return out;
        });
    }

    static JsonObject user(Store s, String sysUserId) {
        return s.find("user", "sysUserId", sysUserId);
    }

    /** The login answer: the user as LoginBean_success reads it, without the password. */
    static Map<String, Object> login(JsonObject user) {
        Map<String, Object> m = success();
        JsonObject u = user.deepCopy();
        u.remove("pinCode");
        m.put("sysUser", u);
        return m;
    }
}
