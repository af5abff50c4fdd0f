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
        class Orders {
            /** The order under that id given to this driver, or null. */
            Map<String, Object> mine(BackendStandIn b, String id, Map<String, Object> me) {
                Map<String, Object> o = id == null ? null : b.orders.get(id);
                return o != null && String.valueOf(me.get("Mobile")).equals(String.valueOf(o.get("Driver"))) ? o : null;
            }

            /** Moves an instant order of this driver from one status to the next; refused when it is not in the first. */
            Map<String, Object> step(BackendStandIn b, Map<String, String> p, Map<String, Object> me, int from, int to) {
                Map<String, Object> o = mine(b, p.get("orderId"), me);
                if (o == null || !Integer.valueOf(from).equals(o.get("status"))) return answer(1, "订单状态已变更", null);
                o.put("status", to);
                return answer(0, "", null);
            }

            /** The daily-rental status that follows, or 0 at the end. */
            int next(int status) {
                return status == 30 ? 40 : 0;
            }

            /** The detail model of a daily-rental order as the app reads it. */
            @SuppressWarnings("unchecked")
            Map<String, Object> rental(Map<String, Object> o) {
                Map<String, Object> detail = new java.util.LinkedHashMap<>((Map<String, Object>) o.get("OrderDetail"));
                int next = next((int) DriverAccountRoutes.num(detail.get("VendorOrderStatus")));
                detail.put("NextVendorOrderStatus", next);
                detail.put("NextVendorOrderStatusName", next == 40 ? "结束今日服务" : "");
                double due = DriverAccountRoutes.num(o.get("MorePayAmount"));
                return map("OrderDetail", detail, "IsNeedFeeInput", next == 40 ? 1 : 0,
                        "IsMorePay", due > 0 && !Boolean.TRUE.equals(o.get("Paid")) ? 1 : 0, "MorePayAmount", o.get("MorePayAmount"),
                        "OvertimeUnitPrice", o.get("OvertimeUnitPrice"), "DistanceUnitPrice", o.get("DistanceUnitPrice"), "StayPrice", o.get("StayPrice"));
            }
        }
        final Orders rides = new Orders();
        // An instant order (backend.orders, key its id) carries the detail fields of the app and "Driver" (the mobile of
        // the driver it is given to); status 1 heading to the passenger, 101 waiting, 2 carrying, 3 arrived, 4 bill sent.
        on(b, "/driver/order/detial", (p, me) -> {
            Map<String, Object> o = rides.mine(b, p.get("orderId"), me);
            return o == null ? answer(1, "订单不存在", null) : answer(0, "", o);
        });
        on(b, "/driver/order/arrive", (p, me) -> rides.step(b, p, me, 1, 101));
        on(b, "/driver/order/receive", (p, me) -> rides.step(b, p, me, 101, 2));
        on(b, "/driver/order/finish", (p, me) -> {
            Map<String, Object> answer = rides.step(b, p, me, 2, 3);
            if (!Integer.valueOf(0).equals(answer.get("code"))) return answer;
            Map<?, ?> price = (Map<?, ?>) rides.mine(b, p.get("orderId"), me).get("price");
            Object fee = price == null ? 0 : price.get("totalFee");
            return answer(0, "", map("orderId", DriverOrderRoutes.num(p.get("orderId")), "totalFee", fee, "realFee", fee));
        });
        on(b, "/driver/order/confirm", (p, me) -> {
            Map<String, Object> o = rides.mine(b, p.get("orderId"), me);
            if (o == null || !Integer.valueOf(3).equals(o.get("status"))) return answer(1, "订单状态已变更", null);
            @SuppressWarnings("unchecked") Map<String, Object> price = (Map<String, Object>) o.get("price");
            double extra = DriverAccountRoutes.num(p.get("roadFee")) + DriverAccountRoutes.num(p.get("parkingFee"));
            price.put("otherFee", extra);
            price.put("totalFee", DriverAccountRoutes.num(price.get("totalFee")) + extra);
            o.put("status", 4);
            return answer(0, "", null);
        });

        // A daily-rental order (backend.orders) carries "Driver", "OrderDetail" (the detail fields of the app, with
        // VendorOrderStatus and OrderListFeeList), the unit prices, and "Paid" (only a test sets it). Status 30 in
        // service, then 40 the day's bill, which needs the extra fees typed in; fees above zero are paid by QR.
        b.on("/CarOrder/MyOrderDetail", (p, t) -> {
            Map<String, Object> d = DriverAccountRoutes.open(b, p);
            if (d == null) return DriverAccountRoutes.gone();
            Map<String, Object> o = rides.mine(b, p.get("OrderId"), d);
            return o == null ? DriverAccountRoutes.fail("订单不存在") : DriverAccountRoutes.ok(rides.rental(o));
        });
        b.on("/CarOrder/MyOrderDetailCarDriverStatus", (p, t) -> {
            Map<String, Object> d = DriverAccountRoutes.open(b, p);
            if (d == null) return DriverAccountRoutes.gone();
            Map<String, Object> o = rides.mine(b, p.get("OrderId"), d);
            if (o == null) return DriverAccountRoutes.fail("订单不存在");
            @SuppressWarnings("unchecked") Map<String, Object> detail = (Map<String, Object>) o.get("OrderDetail");
            int next = rides.next((int) DriverAccountRoutes.num(detail.get("VendorOrderStatus")));
            if (next == 0 || next != (int) DriverAccountRoutes.num(p.get("VendorOrderStatus"))) return DriverAccountRoutes.fail("订单状态已变更");
            if (next == 40) {
                double fee = DriverAccountRoutes.num(p.get("ExceedMinutes")) / 60 * DriverAccountRoutes.num(o.get("OvertimeUnitPrice"))
                        + DriverAccountRoutes.num(p.get("ExceedKmKilometer")) * DriverAccountRoutes.num(o.get("DistanceUnitPrice"))
                        + DriverAccountRoutes.num(p.get("OtherAmount"));
                o.put("MorePayAmount", String.format(java.util.Locale.ROOT, "%.2f", fee));
                o.put("BillDate", p.get("BillDate"));
            }
            detail.put("VendorOrderStatus", next);
            return DriverAccountRoutes.ok(rides.rental(o));
        });
        on(b, "/jryg-driver-api/pay/qrcode", (p, me) -> {
            Map<String, Object> o = rides.mine(b, p.get("orderID"), me);
            if (o == null) return answer(1, "订单不存在", null);
            if (DriverAccountRoutes.num(o.get("MorePayAmount")) <= 0 || Boolean.TRUE.equals(o.get("Paid"))) return answer(1, "没有待收的费用", null);
            if (!"wxpay".equals(p.get("payType")) && !"alipay".equals(p.get("payType"))) return answer(1, "不支持的支付方式", null);
            return answer(0, "", map("qrcode", "https://pay.example/qr?order=" + p.get("orderID") + "&type=" + p.get("payType")
                    + "&amount=" + o.get("MorePayAmount"), "expire", 300));
        });
        on(b, "/jryg-driver-api/pay/checkPayStatus", (p, me) -> {
            Map<String, Object> o = rides.mine(b, p.get("orderID"), me);
            return o == null ? answer(1, "订单不存在", null) : answer(0, "", map("isPayed", Boolean.TRUE.equals(o.get("Paid")) ? 1 : 0));
        });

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
