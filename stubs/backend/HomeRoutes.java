// Part of the backend stand-in: the YG driver home, order pool and grabbing API.
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Orders in BackendStandIn.orders that this area reads and changes: order_no, order_type, order_type_name,
 * start_address, end_address, start_lat, start_lng, end_lat, end_lng, use_time_format, price, mileage, status ("new" in the pool, "accepted" once
 * grabbed) and driver (the mobile of the driver who grabbed it, as in BackendStandIn.tokens). A driver's duty state is "is_open_push";
 * "real_driver" true makes the pool show the driver the order rule.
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
            for (Map<String, Object> order : backend.orders.values()) {
                if ("accepted".equals(order.get("status")) && backend.tokens.get(token).equals(order.get("driver"))) ready++;
            }
            return BackendStandIn.ok(BackendStandIn.map("has_seriving_order", false, "has_finish_order", false,
                    "ready_serve", BackendStandIn.map("total", ready), "message_center", new ArrayList<>()));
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
                    "end_address", order.get("end_address"), "distance_start", "1.0");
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
            }
            return BackendStandIn.ok(null);
        });
    }

    private static Map<String, Object> poolEntry(Map<String, Object> order, Map<String, Object> driver) {
        return BackendStandIn.map("order_no", order.get("order_no"), "real_driver", Boolean.TRUE.equals(driver.get("real_driver")),
                "order", BackendStandIn.map("use_time_format", order.get("use_time_format"), "mileage", order.get("mileage"),
                        "start_address", order.get("start_address"), "end_address", order.get("end_address"),
                        "order_type_name", order.get("order_type_name"), "price", order.get("price")),
                "order_feature", BackendStandIn.map("vip", false, "risk_order", false, "on_the_way_order", false));
    }

    private static Map<String, Object> notLoggedIn() {
        return BackendStandIn.result(19999, "请重新登录", null);
    }
}
