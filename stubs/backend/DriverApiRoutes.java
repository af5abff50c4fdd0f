// Part of the backend stand-in: the newer driver API (driver-api, jryg-driver-api) that the code calls on its own
// fixed hosts, reached here as their proxy. Parameters come as a plain form, the driver by the "token" header; answers
// are {code, message, data} with code 0 = done, another code = refused with message.
// An order of a fleet's list (backend.orders) carries the row fields of the app and: VendorId, Tab (the list tab it
// is under: 10 not dispatched, 20 dispatched, 25 in service, 40 finished, 30 cancelled).
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.BackendStandIn.map;

class DriverApiRoutes {

    interface Handler {
        Object answer(Map<String, String> p, Map<String, Object> me);
    }

    static void install(BackendStandIn b) {
        // the fleet's orders under one tab, ten a page from page 1
        on(b, "/jryg-driver-api/carorder/VendorOrderList", (p, me) -> {
            List<Object> tab = new ArrayList<>();
            for (Map<String, Object> o : b.orders.values()) {
                if (String.valueOf(o.get("VendorId")).equals(String.valueOf(me.get("VendorId")))
                        && String.valueOf(o.get("Tab")).equals(p.get("OrderStatus"))) tab.add(o);
            }
            tab.sort((x, y) -> String.valueOf(((Map<?, ?>) x).get("Id")).compareTo(String.valueOf(((Map<?, ?>) y).get("Id"))));
            return answer(0, "", DriverOrderRoutes.page(tab, DriverOrderRoutes.num(p.get("PageIndex")), DriverOrderRoutes.num(p.get("PageCount"))));
        });

        // device untying, phone change, online apply, instant grabbing (D5, D6)

        // instant order service and daily-rental pay (D14, D15)

    }

    /** A route for the signed-in driver only; without one the app is told its login has expired (code 404). */
    static void on(BackendStandIn b, String path, Handler h) {
        b.on(path, (p, token) -> {
            Map<String, Object> me = b.driver(token);
            return me == null ? answer(404, "登录已过期", null) : h.answer(p, me);
        });
    }

    static Map<String, Object> answer(int code, String message, Object data) {
        Map<String, Object> body = map("code", code, "message", message);
        if (data != null) body.put("data", data);
        return body;
    }
}
