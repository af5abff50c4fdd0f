// Part of the backend stand-in: the YG in-trip service and trip list API.
//
// Orders live in BackendStandIn.orders, keyed by order number, with the fields the app's beans read
// (order_no, order_id, order_type, order_type_name, order_status, use_time, start_address, end_address,
// start_lat/lng, end_lat/lng, fee, passenger_mobile, tips) plus "driver" (the mobile of the driver that
// serves it) and "vendor" (the mobile of the fleet owner). The service step moves 2 -> 3 -> 4 -> 5 -> 7
// (depart, arrive, pick up, end service); confirm-bill moves 7 -> 8 and keeps the fees typed.
package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static backend.BackendStandIn.map;
import static backend.BackendStandIn.ok;
import static backend.BackendStandIn.result;

class TripRoutes {

    static final int NOT_LOGGED_IN = 40100, BAD_REQUEST = 40001, NO_ORDER = 40004, STATUS_CHANGED = 40009;

    /** Service step reached from each order status (service_status = order_status - 2, end = 4). */
    private static final String[] ORDER_STATUS_NAMES = {"", "待接单", "待服务", "已出发", "已到达", "服务中", "服务完成", "待确认账单", "已完成", "已取消"};
    private static final String[] SERVICE_STATUS_NAMES = {"已接单", "已出发", "已到达", "服务中", "服务结束"};
    private static final String[] NEXT_STEP_NAMES = {"", "出发去接乘客", "到达上车点", "接到乘客", "到达目的地"};

    static void install(final BackendStandIn backend) {
        backend.on("/v4/order/service-detail", (p, token) -> {
            Map<String, Object> order = own(backend, token, p.get("orderNO"));
            return order == null ? refusal(backend, token) : ok(detail(order));
        });

        backend.on("/v4/driver/service-change", (p, token) -> {
            Map<String, Object> order = own(backend, token, p.get("orderNO"));
            if (order == null) return refusal(backend, token);
            synchronized (order) {
                int status = status(order);
                int step;
                try {
                    step = Integer.parseInt(p.get("serviceStatus"));
                    Double.parseDouble(p.get("longitude"));
                    Double.parseDouble(p.get("latitude"));
                } catch (RuntimeException e) {
                    return result(BAD_REQUEST, "参数错误", null);
                }
                if (status < 2 || status > 5 || step != status - 1) {
                    return result(STATUS_CHANGED, "订单状态已变更，请刷新", null);
                }
                order.put("order_status", step == 4 ? 7 : status + 1);
                order.put("last_lng", p.get("longitude"));
                order.put("last_lat", p.get("latitude"));
                return ok(detail(order));
            }
        });

        backend.on("/v4/order/confirm-bill", (p, token) -> {
            Map<String, Object> order = own(backend, token, p.get("orderNO"));
            if (order == null) return refusal(backend, token);
            synchronized (order) {
                if (status(order) != 7) return result(STATUS_CHANGED, "订单状态已变更，请刷新", null);
                double high, parking;
                try {
                    high = fee(p.get("highSpeedFee"));
                    parking = fee(p.get("parkingFee"));
                } catch (NumberFormatException e) {
                    return result(BAD_REQUEST, "请填入合法的费用", null);
                }
                if (high < 0 || high > 1000 || parking < 0 || parking > 1000) {
                    return result(BAD_REQUEST, "费用超出范围", null);
                }
                order.put("high_speed_fee", high);
                order.put("parking_fee", parking);
                order.put("fee", String.format("%.2f", fee((String) order.get("fee")) + high + parking));
                order.put("order_status", 8);
                return ok(null);
            }
        });

        backend.on("/v4/order/save/soundrecording", (p, token) -> {
            Map<String, Object> order = own(backend, token, p.get("orderNO"));
            if (order == null) return refusal(backend, token);
            String url = p.get("fileURLs");
            if (url == null || url.isEmpty()) return result(BAD_REQUEST, "录音地址为空", null);
            synchronized (order) {
                @SuppressWarnings("unchecked")
                List<String> recordings = (List<String>) order.get("recordings");
                if (recordings == null) order.put("recordings", recordings = new ArrayList<>());
                recordings.add(url);
            }
            return ok(null);
        });

        backend.on("/v4/order/driver-stroke-list", (p, token) -> strokes(backend, token, p, "driver"));
        backend.on("/v4/order/vendor-stroke-list", (p, token) -> strokes(backend, token, p, "vendor"));
    }

    /** The order if the token's driver serves it, else null. */
    private static Map<String, Object> own(BackendStandIn backend, String token, String orderNo) {
        Map<String, Object> driver = backend.driver(token);
        Map<String, Object> order = orderNo == null ? null : backend.orders.get(orderNo);
        if (driver == null || order == null || !driver.get("mobile").equals(order.get("driver"))) return null;
        return order;
    }

    private static Map<String, Object> refusal(BackendStandIn backend, String token) {
        return backend.driver(token) == null ? result(NOT_LOGGED_IN, "请重新登录", null) : result(NO_ORDER, "订单不存在", null);
    }

    private static int status(Map<String, Object> order) {
        return ((Number) order.get("order_status")).intValue();
    }

    private static double fee(String text) {
        return text == null || text.trim().isEmpty() ? 0 : Double.parseDouble(text.trim());
    }

    private static Map<String, Object> detail(Map<String, Object> o) {
        int status = status(o);
        int service = Math.max(0, Math.min(4, status >= 6 ? 4 : status - 2));
        int next = Math.min(4, service + 1);
        String mobile = (String) o.get("passenger_mobile");
        return map("order_id", String.valueOf(o.get("order_id")), "order_no", o.get("order_no"),
                "order_type", o.get("order_type"), "tips", o.get("tips"),
                "order", map("order_status", status, "order_status_name", ORDER_STATUS_NAMES[status],
                        "use_time_format", o.get("use_time"), "start_address", o.get("start_address"),
                        "end_address", o.get("end_address"), "start_lat", o.get("start_lat"), "start_lng", o.get("start_lng"),
                        "end_lat", o.get("end_lat"), "end_lng", o.get("end_lng")),
                "service", map("service_status", service, "service_status_name", SERVICE_STATUS_NAMES[service],
                        "next_service_status", status == 7 ? 5 : next,
                        "next_service_status_name", status == 7 ? "发送账单" : NEXT_STEP_NAMES[next]),
                "passenger", mobile == null ? null : map("mobile", mobile, "tail_num", mobile.substring(mobile.length() - 4)),
                "show_control", map("online_service", false, "im", false),
                "fee_info", map("fee", o.get("fee"), "fee_tips", "不含高速费、停车费", "show_fee_detail", true));
    }

    /** A fleet order's tab in the captain's list: 1 no driver dispatched yet, 2 dispatched and unfinished, 3 finished (8), 4 cancelled (9). */
    static int captainType(Map<String, Object> o) {
        int s = status(o);
        return s == 9 ? 4 : s == 8 ? 3 : o.get("driver") == null ? 1 : 2;
    }

    /** The driver's strokeType: 1 unfinished (2-7), 2 finished (8), 3 cancelled (9), 4 unpaid (8, not paid); the captain's: captainType. */
    private static Object strokes(BackendStandIn backend, String token, Map<String, String> p, String role) {
        Map<String, Object> driver = backend.driver(token);
        if (driver == null) return result(NOT_LOGGED_IN, "请重新登录", null);
        int type, index, size;
        try {
            type = Integer.parseInt(p.get("strokeType"));
            index = Integer.parseInt(p.get("pageIndex"));
            size = Integer.parseInt(p.get("pageSize"));
        } catch (RuntimeException e) {
            return result(BAD_REQUEST, "参数错误", null);
        }
        if (type < 1 || type > 4 || index < 1 || size < 1) return result(BAD_REQUEST, "参数错误", null);
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> o : backend.orders.values()) {
            if (!driver.get("mobile").equals(o.get(role))) continue;
            int s = status(o);
            boolean in = role.equals("vendor") ? captainType(o) == type : type == 1 ? s >= 2 && s <= 7 : type == 2 ? s == 8 : type == 3 ? s == 9 : s == 8 && !CaptainRoutes.paid.contains(o.get("order_no"));
            if (in) mine.add(o);
        }
        Collections.sort(mine, new Comparator<Map<String, Object>>() {
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                int byTime = String.valueOf(b.get("use_time")).compareTo(String.valueOf(a.get("use_time")));
                return byTime != 0 ? byTime : String.valueOf(a.get("order_no")).compareTo(String.valueOf(b.get("order_no")));
            }
        });
        List<Object> page = new ArrayList<>();
        int from = (index - 1) * size;
        for (int i = from; i < Math.min(mine.size(), from + size); i++) {
            Map<String, Object> o = mine.get(i);
            page.add(map("order_id", o.get("order_id"), "order_no", o.get("order_no"), "order_type", o.get("order_type"),
                    "order_type_name", o.get("order_type_name"), "order_status", o.get("order_status"),
                    "order_status_name", ORDER_STATUS_NAMES[status(o)], "use_time", o.get("use_time"),
                    "start_address", o.get("start_address"), "end_address", o.get("end_address"), "fee", o.get("fee"),
                    "risk_order", Boolean.TRUE.equals(o.get("risk_order")), "risk_desc", o.get("risk_desc")));
        }
        return ok(map("list", page, "has_more", from + size < mine.size()));
    }
}
