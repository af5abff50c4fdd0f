// Part of the backend stand-in: the YG driver home, order pool and grabbing API.
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Orders in BackendStandIn.orders that this area reads and changes: order_no, order_type, order_type_name,
 * start_address, end_address, start_lat, start_lng, end_lat, end_lng, use_time, use_time_format, price, mileage, status ("new" in the pool, "accepted" once
 * grabbed, when its order_status becomes 2, waiting for service) and driver (the mobile of the driver who grabbed it, as in BackendStandIn.tokens). A driver's duty state is "is_open_push";
 * "real_driver" true makes the pool show the driver the order rule.
 * The home's cards also read the in-trip order_status (TripRoutes) and whether it was paid (CaptainRoutes), its banner the messages marked show_home
 * (CaptainRoutes), and new-detail's distance the driver's last location (loc_lat, loc_lng; BackendStandIn).
 */
class HomeRoutes {

    /** The ads the server shows (maps of id, title, img_url, link_url). */
    static final List<Map<String, Object>> ads = new ArrayList<>();

    static void install(final BackendStandIn backend) {
        backend.on("/v4/app/ads", (p, token) -> BackendStandIn.ok(ads));
        backend.on("/v4/driver/handle-push", (p, token) -> {
            Map<String, Object> driver = backend.driver(token);
            if (driver == null) return notLoggedIn();
            String status = p.get("status");
            if (!"0".equals(status) && !"1".equals(status)) return BackendStandIn.result(10002, "参数错误", null);
            driver.put("is_open_push", "1".equals(status));
            return BackendStandIn.ok(null);
        });
        backend.on("/v4/driver/driver-home", (p, token) -> {
            Map<String, Object> driver = backend.driver(token);
            if (driver == null) return notLoggedIn();
            int ready = 0;
            Map<String, Object> serving = null, finish = null;
            for (Map<String, Object> order : backend.orders.values()) {
                if (!backend.tokens.get(token).equals(order.get("driver"))) continue;
                // waiting for service (2); in service: departed .. awaiting the bill (3-5, 7); ended: finished (8) and not yet paid
                int status = order.get("order_status") instanceof Number ? ((Number) order.get("order_status")).intValue() : 0;
                if (status == 2) ready++;
                if (status >= 3 && status <= 7 && status != 6) serving = card(order);
                if (status == 8 && !CaptainRoutes.paid.contains(order.get("order_no"))) finish = card(order);
            }
            List<Map<String, Object>> banner = new ArrayList<>();
            List<Map<String, Object>> messages = CaptainRoutes.messages.get(backend.tokens.get(token));
            if (messages != null) {
                for (Map<String, Object> m : messages) {
                    if (Boolean.TRUE.equals(m.get("show_home"))) banner.add(BackendStandIn.map("title", m.get("title"),
                            "content", m.get("content"), "date", m.get("date"), "handle", m.get("handle")));
                }
            }
            return BackendStandIn.ok(BackendStandIn.map("has_seriving_order", serving != null, "serving", serving,
                    "has_finish_order", finish != null, "finish", finish,
                    "ready_serve", BackendStandIn.map("total", ready), "message_center", banner));
        });
        backend.on("/v4/order/pool", (p, token) -> {
            if (backend.driver(token) == null) return notLoggedIn();
            List<Map<String, Object>> pool = new ArrayList<>();
            for (Map<String, Object> order : backend.orders.values()) {
                if ("new".equals(order.get("status"))) pool.add(poolEntry(order, backend.driver(token)));
            }
            int size = Integer.parseInt(p.getOrDefault("pageSize", "10"));
            int from = (Integer.parseInt(p.getOrDefault("pageIndex", "1")) - 1) * size;
            return BackendStandIn.ok(pool.subList(Math.min(from, pool.size()), Math.min(from + size, pool.size())));
        });
        backend.on("/v4/order/new-detail", (p, token) -> {
            if (backend.driver(token) == null) return notLoggedIn();
            Map<String, Object> order = backend.orders.get(String.valueOf(p.get("orderNO")));
            if (order == null) return BackendStandIn.result(20001, "订单不存在", null);
            if (!"new".equals(order.get("status"))) return BackendStandIn.result(20002, "订单已被抢", null);
            Map<String, Object> info = BackendStandIn.map("order_type", order.get("order_type"),
                    "order_type_name", order.get("order_type_name"), "use_time_format", order.get("use_time_format"),
                    "mileage", order.get("mileage"), "price", order.get("price"), "start_address", order.get("start_address"),
                    "end_address", order.get("end_address"), "use_time", order.get("use_time"),
                    "distance_start", distance(backend.driver(token), order));
            for (String key : new String[]{"start_lat", "start_lng", "end_lat", "end_lng"}) info.put(key, order.get(key));
            return BackendStandIn.ok(BackendStandIn.map("order_no", order.get("order_no"), "order", info,
                    "order_feature", BackendStandIn.map("vip", false, "on_the_way_order", false, "risk_order", false)));
        });
        backend.on("/v4/driver/accept", (p, token) -> {
            Map<String, Object> driver = backend.driver(token);
            if (driver == null) return notLoggedIn();
            Map<String, Object> order = backend.orders.get(String.valueOf(p.get("orderNO")));
            if (order == null) return BackendStandIn.result(20001, "订单不存在", null);
            synchronized (order) {
                if (!"new".equals(order.get("status"))) return BackendStandIn.result(20002, "订单已被抢", null);
                order.put("status", "accepted");
                order.put("driver", backend.tokens.get(token));
                order.put("order_status", 2);
            }
            return BackendStandIn.ok(null);
        });
    }

    /** A home order card: its number and a line of its route. */
    private static Map<String, Object> card(Map<String, Object> order) {
        return BackendStandIn.map("order_no", order.get("order_no"), "desc", order.get("start_address") + " - " + order.get("end_address"));
    }

    /** Kilometres (one decimal) from the driver's last location to the order's start; null while either is unknown. */
    private static String distance(Map<String, Object> driver, Map<String, Object> order) {
        if (driver.get("loc_lat") == null || order.get("start_lat") == null) return null;
        double lat = Double.parseDouble(String.valueOf(driver.get("loc_lat"))), lng = Double.parseDouble(String.valueOf(driver.get("loc_lng")));
        double dLat = Math.toRadians(Double.parseDouble(String.valueOf(order.get("start_lat"))) - lat);
        double dLng = Math.toRadians(Double.parseDouble(String.valueOf(order.get("start_lng"))) - lng) * Math.cos(Math.toRadians(lat));
        return String.format(java.util.Locale.ROOT, "%.1f", 6371 * Math.sqrt(dLat * dLat + dLng * dLng));
    }

    /** The day of a use_time "yyyy-MM-dd HH:mm:ss" as the pool row shows it, e.g. "01月02日". */
    private static String monthDay(Object useTime) {
        String t = String.valueOf(useTime);
        return useTime == null ? null : t.substring(5, 7) + "月" + t.substring(8, 10) + "日";
    }

    private static Map<String, Object> poolEntry(Map<String, Object> order, Map<String, Object> driver) {
        return BackendStandIn.map("order_no", order.get("order_no"), "real_driver", Boolean.TRUE.equals(driver.get("real_driver")),
                "order", BackendStandIn.map("use_time_date", monthDay(order.get("use_time")), "use_time_format", order.get("use_time_format"), "mileage", order.get("mileage"),
                        "start_address", order.get("start_address"), "end_address", order.get("end_address"),
                        "order_type_name", order.get("order_type_name"), "price", order.get("price")),
                "order_feature", BackendStandIn.map("vip", false, "risk_order", false, "on_the_way_order", false));
    }

    private static Map<String, Object> notLoggedIn() {
        return BackendStandIn.result(19999, "请重新登录", null);
    }
}
