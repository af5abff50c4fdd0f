// Part of the backend stand-in: the YG captain home, messages, hot map, order check and payment API.
package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import static backend.BackendStandIn.map;
import static backend.BackendStandIn.ok;
import static backend.BackendStandIn.result;

public class CaptainRoutes {

    /** Area state: message-centre messages by driver mobile, hot-map cells ({lat, lon, level}), order-check findings by mobile, rank rows by type. */
    public static final Map<String, List<Map<String, Object>>> messages = new ConcurrentHashMap<>();
    public static final List<Map<String, Object>> hotCells = Collections.synchronizedList(new ArrayList<Map<String, Object>>());
    public static final Map<String, Map<String, Object>> checkFindings = new ConcurrentHashMap<>();
    public static final Map<String, List<Map<String, Object>>> ranks = new ConcurrentHashMap<>();
    /** Payments: order numbers and recharge trade numbers that were paid; nothing is paid unless a test marks it. */
    static final Set<String> paid = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
    private static final Map<String, String> rechargeMoney = new ConcurrentHashMap<>();

    /** The payer paid: an order's QR collection or a recharge trade. Only a test calls this. */
    public static void markPaid(String orderOrTradeNo) {
        paid.add(orderOrTradeNo);
    }

    static final int NOT_LOGGED_IN = 10401;

    static Map<String, Object> notLoggedIn() {
        return result(NOT_LOGGED_IN, "请重新登录", null);
    }

    /** The newest app version the stand-in offers; null: the running version is the newest. */
    public static volatile String latestVersion;

    static void install(BackendStandIn backend) {
        // The home, captain and not-joined homes all check the version here.
        backend.on("/v4/app/version-update", (p, token) -> ok(map(
                "need_update", latestVersion != null && !latestVersion.equals(p.get("version")), "update_link", backend.url() + "app.apk")));
        // Asked at every start while logged in; without an answer the stand-in's unknown-path code (404) reads as
        // "token refused" and logs the driver out. The login area's route wins when it has one.
        backend.routes.putIfAbsent("/v4/driver/driver-secretkey", (p, token) -> backend.driver(token) == null ? notLoggedIn()
                : ok(map("secret_key", Integer.toHexString(token.hashCode()))));
        backend.on("/v4/driver/vendor-home", (p, token) -> {
            Map<String, Object> driver = backend.driver(token);
            if (driver == null) return notLoggedIn();
            if (!Integer.valueOf(2).equals(driver.get("login_type"))) return result(10300, "您不是车队长", null);
            String mobile = backend.tokens.get(token);
            int waiting = 0;
            for (Map<String, Object> order : backend.orders.values()) {
                if (mobile.equals(order.get("vendor")) && TripRoutes.captainType(order) == 1) waiting++;
            }
            return ok(map("ready_dispatch", map("total", waiting), "lock_message", driver.get("lock_message")));
        });
        backend.on("/v4/messages", (p, token) -> {
            if (backend.driver(token) == null) return notLoggedIn();
            List<Map<String, Object>> all = messages.get(backend.tokens.get(token));
            if (all == null) all = Collections.emptyList();
            int from = p.get("next") == null || p.get("next").isEmpty() ? 0 : Integer.parseInt(p.get("next"));
            int to = Math.min(all.size(), from + Integer.parseInt(p.get("limit")));
            return ok(map("list", new ArrayList<>(all.subList(Math.min(from, to), to)), "next", to < all.size() ? String.valueOf(to) : ""));
        });
        backend.on("/v4/lbs/hot-map", (p, token) -> {
            if (backend.driver(token) == null) return notLoggedIn();
            double lat = Double.parseDouble(p.get("latitude")), lng = Double.parseDouble(p.get("longitude"));
            double radius = Double.parseDouble(p.get("radius"));
            List<Map<String, Object>> near = new ArrayList<>();
            synchronized (hotCells) {
                for (Map<String, Object> cell : hotCells) {
                    double dLat = Math.toRadians(((Number) cell.get("lat")).doubleValue() - lat);
                    double dLng = Math.toRadians(((Number) cell.get("lon")).doubleValue() - lng) * Math.cos(Math.toRadians(lat));
                    if (6371000 * Math.sqrt(dLat * dLat + dLng * dLng) <= radius) near.add(cell);
                }
            }
            return ok(map("honeycomb_side_length", 500, "area_info", map("formatted_address", p.get("latitude") + "," + p.get("longitude")),
                    "honeycomb", map("desc", near.isEmpty() ? "附近暂无热区" : "附近有" + near.size() + "个热区"), "honeycomb_list", near));
        });
        backend.on("/v4/driver/order-check", (p, token) -> {
            if (backend.driver(token) == null) return notLoggedIn();
            if (p.get("latitude") == null || p.get("longitude") == null) return result(10002, "缺少位置", null);
            Map<String, Object> found = checkFindings.get(backend.tokens.get(token));
            return ok(found == null ? map() : found);
        });
        backend.on("/v4/driver/rank-list", (p, token) -> {
            if (backend.driver(token) == null) return notLoggedIn();
            List<Map<String, Object>> rows = ranks.get(p.get("type"));
            return ok(map("cycle_date", "本周", "driver_cycle_statis", rows == null ? Collections.emptyList() : rows));
        });
        backend.on("/v4/order/pay-qrcode", (p, token) -> {
            if (backend.driver(token) == null) return notLoggedIn();
            Map<String, Object> order = backend.orders.get(String.valueOf(p.get("orderNO")));
            if (order == null) return result(10404, "订单不存在", null);
            // The code is the channel prefix followed by the order number itself. WeChat Pay and
            // Alipay issue such codes from their own services, so these codes are not payable by
            // any real payer.
            String channel = "1".equals(p.get("payType")) ? "weixin://wxpay/bizpayurl?pr=" : "https://qr.alipay.com/";
            return ok(map("qrcode", channel + p.get("orderNO"), "total_fee", order.getOrDefault("total_fee", order.get("fee"))));
        });
        backend.on("/v4/order/pay-status", (p, token) -> {
            if (backend.driver(token) == null) return notLoggedIn();
            if (!backend.orders.containsKey(String.valueOf(p.get("orderNO")))) return result(10404, "订单不存在", null);
            boolean isPaid = paid.contains(p.get("orderNO"));
            return ok(map("pay_status", isPaid ? 1 : 0, "order_status", isPaid ? 7 : 5));
        });
        backend.on("/v4/account/recharge", (p, token) -> {
            if (backend.driver(token) == null) return notLoggedIn();
            String tradeNo = "R" + System.nanoTime();
            rechargeMoney.put(tradeNo, p.get("money"));
            return ok(map("pay_type", Integer.parseInt(p.get("payType")), "trade_no", tradeNo, "sign_str", "trade_no=" + tradeNo,
                    "wx_pay", map("partnerid", "1900000109", "prepayid", "wx" + tradeNo, "noncestr", tradeNo, "timestamp",
                            String.valueOf(System.currentTimeMillis() / 1000), "package_value", "Sign=WXPay")));
        });
        backend.on("/v4/account/recharge-schedule", (p, token) -> {
            if (backend.driver(token) == null) return notLoggedIn();
            String tradeNo = p.get("tradeNo");
            if (!rechargeMoney.containsKey(tradeNo)) return result(10404, "交易不存在", null);
            return ok(map("status", paid.contains(tradeNo) ? 1 : 0, "balance", paid.contains(tradeNo) ? rechargeMoney.get(tradeNo) : "0"));
        });
    }
}
