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

        // the driver's own orders ("Driver" its mobile) under a tab of its list: 1 received (fleet tab 20 or 25),
        // 2 finished (40), 3 cancelled (30); ten a page from page 1 (D15)
        on(b, "/CarOrder/DriverOrderList", (p, me) -> {
            List<String> tabs = java.util.Arrays.asList(new String[][]{{"20", "25"}, {"40"}, {"30"}}[Math.max(0, Math.min(2, DriverOrderRoutes.num(p.get("OrderStatus")) - 1))]);
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> o : b.orders.values()) {
                if (String.valueOf(me.get("Mobile")).equals(String.valueOf(o.get("Driver"))) && tabs.contains(String.valueOf(o.get("Tab")))) list.add(o);
            }
            list.sort((x, y) -> String.valueOf(((Map<?, ?>) x).get("Id")).compareTo(String.valueOf(((Map<?, ?>) y).get("Id"))));
            return answer(0, "", DriverOrderRoutes.page(list, DriverOrderRoutes.num(p.get("PageIndex")), DriverOrderRoutes.num(p.get("PageCount"))));
        });

        // device untying, phone change, online apply, instant grabbing (D5, D6)
        // A driver may also carry: Name, IdCard, Devices (its bound devices: Id, DriverMobileType, DeviceNum, CreatedAt).
        // Codes are sent to the phone's inbox (LoginRoutes.smsCodes) and hold for one check. An instant order
        // (backend.orders by its id) carries: id, carTypeDesc, orderBeginLocation, orderEndLocation, GrabbedBy (LoginIds
        // that grabbed it), TakenBy (the LoginId it went to).
        java.util.Set<String> oldNumberChecked = java.util.concurrent.ConcurrentHashMap.newKeySet();
        java.util.function.BiPredicate<String, String> usedCode = (mobile, code) -> code != null && mobile != null
                && LoginRoutes.smsCodes.remove(mobile, code);
        on(b, "/driver-api/carorder/CurrentOrderStatus", (p, me) -> {
            for (Map<String, Object> o : b.orders.values()) {
                if (String.valueOf(me.get("LoginId")).equals(String.valueOf(o.get("TakenBy")))
                        && !"30".equals(String.valueOf(o.get("Tab"))) && !"40".equals(String.valueOf(o.get("Tab")))) {
                    return answer(0, "您有未完成的订单，暂不能更换手机号", 1);
                }
            }
            return answer(0, "", 0);
        });
        on(b, "/driver-api/driverbound/CheckIdCard", (p, me) -> {
            if (me.get("IdCard") == null || !String.valueOf(me.get("IdCard")).equalsIgnoreCase(p.get("idCard"))
                    || !String.valueOf(me.get("Name")).equals(p.get("name"))) return answer(1, "姓名与身份证号不符", null);
            return answer(0, "", me.getOrDefault("Devices", new ArrayList<>()));
        });
        on(b, "/driver-api/tool/MobileVeriCode", (p, me) -> {
            if (p.get("Mobile") == null || !p.get("Mobile").matches("1\\d{10}")) return answer(1, "手机号格式不正确", null);
            LoginRoutes.smsCodes.put(p.get("Mobile"), LoginRoutes.digits(6));
            return answer(0, "发送成功", null);
        });
        on(b, "/driver-api/tool/CheckVerifyCode", (p, me) -> {
            if (!String.valueOf(me.get("Mobile")).equals(p.get("mobile")) || !usedCode.test(p.get("mobile"), p.get("verifyCode"))) return answer(1, "验证码错误", null);
            oldNumberChecked.add(p.get("mobile"));
            return answer(0, "", null);
        });
        on(b, "/driver-api/driverbound/ChangeMobile", (p, me) -> {
            String old = String.valueOf(me.get("Mobile")), mobile = p.get("mobile");
            if (!old.equals(p.get("oldMobile")) || !oldNumberChecked.contains(old)) return answer(1, "请先验证原手机号", null);
            if (me.get("IdCard") == null || !String.valueOf(me.get("IdCard")).equalsIgnoreCase(p.get("idCard"))) return answer(1, "身份证号不正确", null);
            if (b.drivers.containsKey(mobile)) return answer(1, "该手机号已注册", null);
            if (!usedCode.test(mobile, p.get("verifyCode"))) return answer(1, "验证码错误", null);
            oldNumberChecked.remove(old);
            b.tokens.values().removeIf(old::equals);
            b.drivers.remove(old);
            me.put("Mobile", mobile);
            b.drivers.put(mobile, me);
            return answer(0, "更换成功，请重新登录", null);
        });
        on(b, "/driver-api/driverbound/UnboundDevice", (p, me) -> {
            if (!String.valueOf(me.get("Mobile")).equals(p.get("mobile")) || !usedCode.test(p.get("mobile"), p.get("verifyCode"))) return answer(1, "验证码错误", null);
            List<?> devices = (List<?>) me.getOrDefault("Devices", new ArrayList<>());
            if (!devices.removeIf(d -> String.valueOf(((Map<?, ?>) d).get("Id")).equals(p.get("boundId")))) return answer(1, "设备不存在", null);
            return answer(0, "解绑成功", null);
        });
        on(b, "/driver/order/graborder", (p, me) -> {
            Map<String, Object> o = b.orders.get(String.valueOf(p.get("orderId")));
            if (o == null || o.get("id") == null) return answer(1, "订单不存在", null);
            synchronized (o) {
                if (o.get("TakenBy") != null) return answer(1, "订单已被抢走", null);
                List<Object> grabbed = (List<Object>) o.computeIfAbsent("GrabbedBy", k -> new java.util.concurrent.CopyOnWriteArrayList<>());
                if (!grabbed.contains(String.valueOf(me.get("LoginId")))) grabbed.add(String.valueOf(me.get("LoginId")));
            }
            return answer(0, "抢单成功", null);
        });
        // the instant orders the driver grabbed: status 0 while undecided, 1 won, 2 lost
        on(b, "/driver/order/pklist", (p, me) -> {
            String id = String.valueOf(me.get("LoginId"));
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> o : b.orders.values()) {
                if (!(o.get("GrabbedBy") instanceof List) || !((List<?>) o.get("GrabbedBy")).contains(id)) continue;
                Map<String, Object> row = new java.util.LinkedHashMap<>(o);
                row.put("status", o.get("TakenBy") == null ? 0 : id.equals(String.valueOf(o.get("TakenBy"))) ? 1 : 2);
                list.add(row);
            }
            return answer(0, "", list.subList(0, Math.min(list.size(), DriverOrderRoutes.num(p.get("count")))));
        });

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

            /** What the captain's detail reads of a fleet order: its tab's name, whether it may be (re)dispatched, its driver. */
            Map<String, Object> dispatch(BackendStandIn b, Map<String, Object> o, Map<String, Object> captain) {
                String tab = String.valueOf(o.get("Tab"));
                Map<String, Object> d = DriverOrderRoutes.fleetDriver(b, captain, DriverOrderRoutes.str(o.get("DriverId")));
                return map("BelongListTypeName", map("10", "未派司机", "20", "已派司机", "25", "行程中", "40", "已完成", "30", "已取消").get(tab),
                        "CanDispatch", "10".equals(tab) || "20".equals(tab) ? 1 : 0, "HasDispatchDriver", d == null ? 0 : 1,
                        "OrderDriver", d == null ? null : map("Name", d.get("Name"), "VehicleNumber", d.get("VehicleNumber"),
                                "VehicleTypeBrand", d.get("VehicleTypeBrand"), "Mobile", d.get("Mobile")));
            }
        }
        final Orders rides = new Orders();
        // An instant order (backend.orders, key its id) carries the detail fields of the app and "Driver" (the mobile of
        // the driver it is given to); status 1 heading to the passenger, 101 waiting, 2 carrying, 3 arrived, 4 bill sent.
        on(b, "/driver/order/detial", (p, me) -> {
            Map<String, Object> o = rides.mine(b, p.get("orderId"), me);
            return o == null ? answer(1, "订单不存在", null) : answer(0, "", o);
        });
        // the instant order the driver serves until its bill is sent (the home starts the trace service from it, D1)
        on(b, "/driver/order/currentorder", (p, me) -> {
            for (Map<String, Object> o : b.orders.values()) {
                if (o.get("id") != null && rides.mine(b, String.valueOf(o.get("id")), me) == o && !Integer.valueOf(4).equals(o.get("status"))) {
                    return answer(0, "", map("id", o.get("id"), "status", o.get("status")));
                }
            }
            return answer(0, "", null);
        });
        // the message tab (D1): a driver's "Messages" (id, title, brief, url, imageUrl, sendTime), newest first
        on(b, "/CarVendor/MessageList", (p, me) -> answer(0, "", me.getOrDefault("Messages", new ArrayList<>())));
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
        // A captain also gets the detail of an order of its fleet (VendorId) that carries an OrderDetail (D13).
        b.on("/CarOrder/MyOrderDetail", (p, t) -> {
            Map<String, Object> d = DriverAccountRoutes.open(b, p);
            if (d == null) return DriverAccountRoutes.gone();
            Map<String, Object> o = rides.mine(b, p.get("OrderId"), d), fleet = b.orders.get(String.valueOf(p.get("OrderId")));
            if (o != null) return DriverAccountRoutes.ok(rides.rental(o));
            if (fleet == null || fleet.get("OrderDetail") == null
                    || !String.valueOf(fleet.get("VendorId")).equals(String.valueOf(d.get("VendorId")))) return DriverAccountRoutes.fail("订单不存在");
            Map<String, Object> detail = rides.rental(fleet);
            detail.putAll(rides.dispatch(b, fleet, d));
            return DriverAccountRoutes.ok(detail);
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
                o.put("Tab", "40");  // the finished tab of the driver's list
            }
            detail.put("VendorOrderStatus", next);
            detail.put("VendorOrderStatusName", "已完成");  // the name of 40, the only status that follows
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
