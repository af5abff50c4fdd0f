// Part of the backend stand-in: the YG user centre and H5 pages.
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static backend.BackendStandIn.map;
import static backend.BackendStandIn.ok;
import static backend.BackendStandIn.result;

public class UserCenterRoutes {

    static final int AUTH_FAILED = 10301;
    static final int WRONG_PASSWORD = 10203;
    static final int WRONG_CODE = 10217;
    static final int MOBILE_TAKEN = 10218;

    /** Codes issued by modify-mobile-send-code: "token|new mobile" -> code. */
    static final Map<String, String> mobileCodes = new ConcurrentHashMap<>();
    /** By-way / go-home settings by driver mobile. */
    static final Map<String, Map<String, Object>> incidentally = new ConcurrentHashMap<>();
    /** Online minutes per day by driver mobile (index 0 = today, 30 days back); none recorded until set. */
    static final Map<String, int[]> onlineMinutes = new ConcurrentHashMap<>();

    /** Cities the by-way service runs in: name, id, code, pinyin initials, centre lat, lng. */
    static final Object[][] CITIES = {
            {"北京", "1", "010", "BJ", 39.90, 116.40},
            {"上海", "2", "021", "SH", 31.23, 121.47},
            {"广州", "3", "020", "GZ", 23.13, 113.26},
    };
    /** Places that the POI search finds: city id, poi id, name, address, lat, lng. */
    static final String[][] POIS = {
            {"1", "B001", "北京南站", "丰台区永外大街车站路12号", "39.865", "116.379"},
            {"1", "B002", "望京SOHO", "朝阳区阜通东大街6号", "39.996", "116.481"},
            {"2", "S001", "上海虹桥站", "闵行区申贵路1500号", "31.194", "121.320"},
    };

    /** The last code sent by SMS to mobile (what the driver reads on the new phone), or null. */
    public static String smsCode(String mobile) {
        for (Map.Entry<String, String> e : mobileCodes.entrySet()) {
            if (e.getKey().endsWith("|" + mobile)) return e.getValue();
        }
        return null;
    }

    static void install(final BackendStandIn backend) {
        backend.on("/v4/driver/check-password", (p, token) -> {
            Map<String, Object> d = backend.driver(token);
            if (d == null) return result(AUTH_FAILED, "登录已失效", null);
            return String.valueOf(d.get("password")).equals(p.get("password")) ? ok(null) : result(WRONG_PASSWORD, "密码错误", null);
        });
        backend.on("/v4/driver/password", (p, token) -> {
            Map<String, Object> d = backend.driver(token);
            if (d == null) return result(AUTH_FAILED, "登录已失效", null);
            if (!String.valueOf(d.get("password")).equals(p.get("oldPassword"))) return result(WRONG_PASSWORD, "原密码错误", null);
            d.put("password", p.get("newPassword"));
            return ok(null);
        });
        backend.on("/v4/driver/modify-mobile-send-code", (p, token) -> {
            if (backend.driver(token) == null) return result(AUTH_FAILED, "登录已失效", null);
            String mobile = p.get("mobile");
            if (mobile == null || !mobile.matches("1\\d{10}")) return result(10201, "手机号格式错误", null);
            if (backend.drivers.containsKey(mobile)) return result(MOBILE_TAKEN, "该手机号已注册", null);
            String code = String.valueOf(100000 + Math.abs((token + mobile).hashCode()) % 900000);
            mobileCodes.put(token + "|" + mobile, code);
            return result(BackendStandIn.OK, "验证码已发送", null);
        });
        backend.on("/v4/driver/mobile", (p, token) -> {
            Map<String, Object> d = backend.driver(token);
            if (d == null) return result(AUTH_FAILED, "登录已失效", null);
            String mobile = p.get("newMobile");
            String code = mobileCodes.get(token + "|" + mobile);
            if (code == null || !code.equals(p.get("code"))) return result(WRONG_CODE, "验证码错误", null);
            mobileCodes.remove(token + "|" + mobile);
            String old = backend.tokens.get(token);
            backend.drivers.remove(old);
            d.put("mobile", mobile);
            backend.drivers.put(mobile, d);
            for (Map.Entry<String, String> t : backend.tokens.entrySet()) {
                if (t.getValue().equals(old)) t.setValue(mobile);
            }
            return result(BackendStandIn.OK, "修改成功", null);
        });
        backend.on("/v4/incidentally/setting", (p, token) -> {
            String mobile = backend.tokens.get(token == null ? "" : token);
            if (mobile == null) return result(AUTH_FAILED, "登录已失效", null);
            Map<String, Object> s = incidentally.computeIfAbsent(mobile, m -> defaultSetting());
            if (p.containsKey("temporaryStatus")) {
                s.put("temporary", mode(p, "temporary", (String) ((Map<?, ?>) s.get("temporary")).get("tip")));
                s.put("home", mode(p, "home", (String) ((Map<?, ?>) s.get("home")).get("tip")));
                ((Map<String, Object>) s.get("range")).put("scale", Integer.parseInt(p.get("rangeRange")));
                return result(BackendStandIn.OK, "保存成功", s);
            }
            return ok(s);
        });
        backend.on("/v4/incidentally/city", (p, token) -> {
            List<Object> list = new ArrayList<>();
            Object nearest = null;
            double best = Double.MAX_VALUE;
            if (p.get("latitude") == null || p.get("longitude") == null) best = -1; // no location: no current city
            double lat = parse(p.get("latitude")), lng = parse(p.get("longitude"));
            for (Object[] c : CITIES) {
                Map<String, Object> city = map("name", c[0], "city_id", c[1], "city_code", c[2], "pinyin_first", c[3]);
                list.add(city);
                double dist = Math.pow(lat - (Double) c[4], 2) + Math.pow(lng - (Double) c[5], 2);
                if (best >= 0 && dist < best) {
                    best = dist;
                    nearest = city;
                }
            }
            return ok(map("city_list", list, "current_city", nearest));
        });
        backend.on("/v4/incidentally/poi", (p, token) -> {
            List<Object> found = new ArrayList<>();
            String key = p.get("keyword") == null ? "" : p.get("keyword");
            for (String[] poi : POIS) {
                if (poi[0].equals(p.get("cityId")) && (poi[2].contains(key) || poi[3].contains(key))) {
                    found.add(map("poi_id", poi[1], "name", poi[2], "address", poi[3], "latitude", poi[4], "longitude", poi[5]));
                }
            }
            return ok(found);
        });
        backend.on("/v4/driver/charging-time", (p, token) -> {
            String mobile = backend.tokens.get(token == null ? "" : token);
            if (mobile == null) return result(AUTH_FAILED, "登录已失效", null);
            int[] minutes = onlineMinutes.computeIfAbsent(mobile, m -> new int[31]);
            int days = "2".equals(p.get("type")) ? 30 : 7;
            List<Object> list = new ArrayList<>();
            float max = 0;
            for (int i = days - 1; i >= 0; i--) {
                float hours = minutes[i] / 60f;
                max = Math.max(max, hours);
                list.add(map("value", hours));
            }
            return ok(map("today_work", map("hour", minutes[0] / 60, "minute", minutes[0] % 60),
                    "statistics", map("max", max, "list", list)));
        });
        backend.on("/v4/driver/flow-detail", (p, token) -> {
            String mobile = backend.tokens.get(token == null ? "" : token);
            if (mobile == null) return result(AUTH_FAILED, "登录已失效", null);
            // Earnings: the fee of this driver's finished orders (order_status 8, TripRoutes).
            float total = 0;
            for (Map<String, Object> order : backend.orders.values()) {
                Object fee = order.get("fee");
                if (mobile.equals(order.get("driver")) && Integer.valueOf(8).equals(order.get("order_status")) && fee != null) total += Float.parseFloat(fee.toString());
            }
            String fee = String.format("%.2f", total);
            int type = p.get("flowType") == null ? 1 : Integer.parseInt(p.get("flowType"));
            List<Object> bars = new ArrayList<>();
            bars.add(map("fee", total, "date", "今日"));
            return ok(map("today", map("total_fee", fee, "fee_list", list(map("title", "订单收入", "fee", fee, "desc", ""))),
                    "flow_analysis", list(map("fee_type", 1, "title", "订单收入", "fee", fee, "percent", total > 0 ? "100" : "0")),
                    "flow_detail", map("max_fee", total, "list", bars), "flow_type", type));
        });
        // The loopback H5 page the web view loads: its links are the app's own jryg:// and ygrouter:// protocols.
        backend.on("/h5/links", (p, token) -> "<html><body>"
                + "<a id=\"close\" href=\"jryg://web.app/finish\">关闭</a>"
                + "<a id=\"charging\" href=\"ygrouter://yg.platform.api/ygu/YGUChargingTimeActivity\">在线时长</a>"
                + "<a id=\"phone\" href=\"jryg://web.app/phone?phoneNumber=4000000000\">客服</a>"
                + "</body></html>");
    }

    private static List<Object> list(Object one) {
        List<Object> l = new ArrayList<>();
        l.add(one);
        return l;
    }

    private static double parse(String s) {
        try {
            return Double.parseDouble(s);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static Map<String, Object> defaultSetting() {
        Map<String, Object> s = new ConcurrentHashMap<>();
        s.put("temporary", map("status", 0, "tip", "顺路单终点附近的订单优先派给你", "poi", map()));
        s.put("home", map("status", 0, "tip", "回家路上优先派顺路订单", "poi", map()));
        s.put("range", map("scale", 10, "tip", "范围越大，接到的订单越多"));
        return s;
    }

    private static Map<String, Object> mode(Map<String, String> p, String prefix, String tip) {
        return map("status", Integer.parseInt(p.get(prefix + "Status")), "tip", tip,
                "poi", map("poi_id", p.get(prefix + "PoiId"), "name", p.get(prefix + "PoiName"), "address", p.get(prefix + "PoiAddress"),
                        "latitude", p.get(prefix + "PoiLatitude"), "longitude", p.get(prefix + "PoiLongitude")));
    }
}
