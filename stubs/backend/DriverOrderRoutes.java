// Part of the backend stand-in: the driver module's device, new-order, car, dispatch, commission and company API.
// The driver module posts one form field "body": its JSON parameters, DES-encrypted with the signed-in driver's
// SecretKey (the default key before login). The stand-in decrypts it into the recorded parameters (so last(path)
// shows them); each route finds the driver of the session (DriverModuleRoutes.signedIn) and answers in the module's
// beans ({Result, ResultInfo, Data}: Result 1 = done, 0 = refused with ResultInfo, 99 = signed in elsewhere).
// A driver the stand-in holds (backend.drivers) may carry: LoginId, SecretKey, OpenToken, VendorId (its fleet),
// Id, Mobile, Name, VehicleNumber, CarModelId, CarBaseId, VehicleTypeBrand, IsOnline, IsJoinGrab, Status.
// An order (backend.orders, keyed by its OrderId) carries the new-order fields and: VendorId, TakenBy (LoginId of
// the driver that grabbed it), PkBy (LoginIds that joined grabbing), ChangeStatus (0 = waits for re-dispatch),
// DriverId (the fleet driver it is dispatched to).
package backend;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;


import static backend.BackendStandIn.map;

class DriverOrderRoutes {

    /** The car models the company offers (reference data). */
    static final Object[][] CAR_MODELS = {{1, "经济型"}, {2, "舒适型"}, {3, "商务型"}};

    /** Company basic info by LoginId; commission rates of all fleets; credential photos by driver Id. */
    static final Map<String, Map<String, Object>> companies = new ConcurrentHashMap<>();
    static final List<Map<String, Object>> rates = new ArrayList<>();
    static final Map<String, Map<String, Object>> photos = new ConcurrentHashMap<>();
    static int nextId = 5000;

    interface Handler {
        Object answer(Map<String, String> p, Map<String, Object> me);
    }

    static void install(BackendStandIn b) {
        // company basic info
        on(b, "CarVendor/GetVendorBasicInfo", (p, me) -> {
            Map<String, Object> c = companies.get(str(me.get("LoginId")));
            return bean(1, "", c == null ? map("Status", 0) : c);
        });
        on(b, "CarVendor/VendorBasicInfo", (p, me) -> {
            Map<String, Object> old = companies.get(str(me.get("LoginId")));
            if (old != null && num(old.get("Status")) != 0) return bean(0, "资料已提交，不能修改", null);
            for (String k : new String[]{"CityName", "CompanyName", "CompanyAddress", "RelatPeoplePhone"}) {
                if (empty(p.get(k))) return bean(0, "资料不完整", null);
            }
            Map<String, Object> c = new ConcurrentHashMap<>();
            for (String k : new String[]{"CityId", "CityName", "CompanyName", "CompanyAddress", "RelatPeopleName", "RelatPeoplePhone",
                    "RelatPeopleName2", "RelatPeopleMobile2", "CompanyEmail", "BusinessLicenseUrl", "CardIdPositiveUrl", "CardIdNegativeUrl"}) {
                if (p.get(k) != null) c.put(k, p.get(k));
            }
            c.put("Status", 2);
            companies.put(str(me.get("LoginId")), c);
            return bean(1, "保存成功", null);
        });
        on(b, "CarVendor/PicUpload", (p, me) -> upload(b, p, "company" + me.get("LoginId") + "-" + p.get("PicType")));

        // commission rates per car model
        on(b, "CarVendor/CarTypeList", (p, me) -> {
            List<Object> list = new ArrayList<>();
            for (Object[] m : CAR_MODELS) list.add(map("CarModelId", m[0], "CarModelName", m[1]));
            return bean(1, "", list);
        });
        on(b, "CarVendor/ChouChengList", (p, me) -> {
            List<Object> mine = new ArrayList<>();
            synchronized (rates) {
                for (Map<String, Object> r : rates) if (str(r.get("VendorId")).equals(str(me.get("VendorId")))) mine.add(r);
            }
            return bean(1, "", page(mine, num(p.get("pageIndex")), num(p.get("pageSize"))));
        });
        on(b, "CarVendor/AddRate", (p, me) -> {
            String model = modelName(num(p.get("CarModelId")));
            if (model == null) return bean(0, "请选择车型", null);
            if (empty(p.get("Rate")) || num(p.get("Rate")) > 10) return bean(0, "抽成比例不正确", null);
            synchronized (rates) {
                for (Map<String, Object> r : rates) {
                    if (str(r.get("VendorId")).equals(str(me.get("VendorId"))) && num(r.get("CarModelId")) == num(p.get("CarModelId"))) {
                        return bean(0, "该车型已设置抽成比例", null);
                    }
                }
                rates.add(map("Id", ++nextId, "VendorId", num(me.get("VendorId")), "CarModelId", num(p.get("CarModelId")),
                        "CarModelName", model, "Rate", num(p.get("Rate"))));
            }
            return bean(1, "保存成功", null);
        });
        on(b, "CarVendor/ChangeRate", (p, me) -> {
            synchronized (rates) {
                for (Map<String, Object> r : rates) {
                    if (num(r.get("Id")) == num(p.get("Id")) && str(r.get("VendorId")).equals(str(me.get("VendorId")))) {
                        if (empty(p.get("Rate")) || num(p.get("Rate")) > 10) return bean(0, "抽成比例不正确", null);
                        r.put("Rate", num(p.get("Rate")));
                        if (modelName(num(p.get("CarModelId"))) != null) {
                            r.put("CarModelId", num(p.get("CarModelId")));
                            r.put("CarModelName", modelName(num(p.get("CarModelId"))));
                        }
                        return bean(1, "保存成功", null);
                    }
                }
            }
            return bean(0, "没有这条抽成设置", null);
        });

        // the fleet's drivers and cars
        on(b, "CarVendor/CarManagerList", (p, me) -> {
            String filter = p.get("nameOrMobile") == null ? "" : p.get("nameOrMobile");
            int onlyModel = num(p.get("CarModelId"));
            List<Map<String, Object>> shown = new ArrayList<>();
            for (Map<String, Object> d : fleet(b, me)) {
                if (onlyModel > 0 && onlyModel != num(d.get("CarModelId"))) continue;
                if (!str(d.get("Name")).contains(filter) && !str(d.get("Mobile")).contains(filter)) continue;
                shown.add(d);
            }
            return bean(1, "", page(groups(shown), num(p.get("pageIndex")), num(p.get("pageSize"))));
        });
        on(b, "CarVendor/AddDriver", (p, me) -> {
            String mobile = p.get("Mobile");
            if (empty(mobile) || empty(p.get("Name")) || empty(p.get("VehicleNumber"))) return bean(0, "信息不完整", null);
            if (b.drivers.containsKey(mobile)) return bean(0, "该手机号已注册", null);
            int id = ++nextId;
            Map<String, Object> d = new ConcurrentHashMap<>();
            d.put("Id", id);
            d.put("LoginId", String.valueOf(id));
            d.put("Mobile", mobile);
            d.put("Name", p.get("Name"));
            d.put("VehicleNumber", p.get("VehicleNumber"));
            carBase(d, p.get("CarBaseId"));
            d.put("CarModelId", 1);
            d.put("VendorId", str(me.get("VendorId")));
            d.put("IsJoinGrab", "0".equals(p.get("IsReceive")) ? 1 : 0);
            d.put("IsOnline", 0);
            d.put("Status", "0");
            b.drivers.put(mobile, d);
            return bean(1, "添加成功", map("DriverId", id));
        });
        on(b, "CarVendor/DriverDetail", (p, me) -> {
            Map<String, Object> d = fleetDriver(b, me, p.get("modelIdorNameorMobile"));
            if (d == null) return bean(0, "没有这个司机", null);
            // the five credentials every driver has: ID card front/back, driving licence, vehicle licence, insurance
            List<Object> creds = new ArrayList<>();
            int[] types = {3, 12, 4, 5, 6};
            String[] names = {"身份证正面", "身份证反面", "驾驶证", "行驶证", "保险单"};
            for (int i = 0; i < types.length; i++) {
                Map<String, Object> photo = photos.get(d.get("Id") + "-" + types[i]);
                creds.add(map("Id", num(d.get("Id")) * 10 + i, "TypeId", types[i], "Name", names[i],
                        "PicUrl", photo == null ? null : photo.get("PicUrl")));
            }
            return bean(1, "", map("Id", num(d.get("Id")), "Mobile", d.get("Mobile"), "Name", d.get("Name"),
                    "VehicleNumber", d.get("VehicleNumber"), "CarBaseId", num(d.get("CarBaseId")), "VehicleTypeBrand", d.get("VehicleTypeBrand"),
                    "CarModelId", num(d.get("CarModelId")),
                    "IsJoinGrab", num(d.get("IsJoinGrab")), "IsInfoCanModify", "0".equals(str(d.get("Status"))) ? 1 : 0,
                    "IsCerCanModify", "0".equals(str(d.get("Status"))) ? 1 : 0, "DriverCredentials", creds));
        });
        on(b, "CarVendor/UploadDriverCredentials", (p, me) -> {
            Map<String, Object> d = fleetDriver(b, me, p.get("DriverId"));
            if (d == null) return bean(0, "没有这个司机", null);
            return upload(b, p, d.get("Id") + "-" + p.get("TypeId"));
        });
        on(b, "CarVendor/SaveState", (p, me) -> {
            Map<String, Object> d = fleetDriver(b, me, p.get("DriverId"));
            if (d == null) return bean(0, "没有这个司机", null);
            d.put("Status", "1");
            return bean(1, "保存成功", null);
        });
        on(b, "CarVendor/ChangeInfo", (p, me) -> {
            Map<String, Object> d = fleetDriver(b, me, p.get("Id"));
            if (d == null) return bean(0, "没有这个司机", null);
            if (!"0".equals(str(d.get("Status")))) return bean(0, "资料已提交，不能修改", null);
            if (empty(p.get("Name")) || empty(p.get("VehicleNumber"))) return bean(0, "信息不完整", null);
            d.put("Name", p.get("Name"));
            d.put("VehicleNumber", p.get("VehicleNumber"));
            carBase(d, p.get("CarBaseId"));
            return bean(1, "保存成功", null);
        });
        on(b, "CarVendor/CanGrab", (p, me) -> setOnFleet(b, me, p.get("driverIds"), "IsJoinGrab", num(p.get("isJoinGrab")), false));
        on(b, "CarVendor/IsOnlind", (p, me) -> setOnFleet(b, me, p.get("driverIds"), "IsOnline", num(p.get("IsOnline")), true));

        // new orders, grabbing and dispatch
        on(b, "CarOrder/NewOrderList", (p, me) -> {
            Map<String, Object> o = b.orders.get(str(p.get("OrderId")));
            if (o == null) return bean(0, "订单不存在", null);
            return bean(1, "", o);
        });
        on(b, "CarOrder/AcceptOrder", (p, me) -> {
            Map<String, Object> o = b.orders.get(str(p.get("OrderId")));
            if (o == null) return bean(0, "订单不存在", null);
            synchronized (o) {
                if (o.get("TakenBy") != null) return bean(0, "订单已被抢走", null);
                o.put("TakenBy", str(me.get("LoginId")));
            }
            return bean(1, "抢单成功", null);
        });
        on(b, "CarOrder/GetPKOrderList", (p, me) -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> o : b.orders.values()) {
                if (o.get("PkBy") instanceof Collection && ((Collection<?>) o.get("PkBy")).contains(str(me.get("LoginId")))) list.add(o);
            }
            return bean(1, "", list);
        });
        on(b, "CarOrder/VendorOrderChangeList", (p, me) -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> o : b.orders.values()) {
                if (str(me.get("VendorId")).equals(str(o.get("VendorId"))) && "0".equals(str(o.get("ChangeStatus")))) list.add(o);
            }
            return bean(1, "", page(list, num(p.get("PageIndex")), num(p.get("PageCount"))));
        });
        on(b, "CarOrder/SureOrder", (p, me) -> {
            Map<String, Object> o = b.orders.get(str(p.get("OrderId")));
            Map<String, Object> d = fleetDriver(b, me, p.get("DriverId"));
            if (o == null || !str(me.get("VendorId")).equals(str(o.get("VendorId")))) return bean(0, "订单不存在", null);
            if (d == null) return bean(0, "没有这个司机", null);
            o.put("DriverId", num(d.get("Id")));
            o.put("ChangeStatus", 1);
            if ("10".equals(str(o.get("Tab")))) o.put("Tab", "20");  // a fleet order not dispatched yet now is (DriverApiRoutes)
            return bean(1, "派单成功", null);
        });
    }

    /** Registers a route that opens the encrypted body and answers only a signed-in driver. */
    static void on(BackendStandIn b, String path, Handler h) {
        b.on("/" + path, (params, token) -> {
            Map<String, Object> me = open(b, params);
            if (me == null) return bean(99, "您的账号已在其他设备登录，请重新登录", null);
            return h.answer(params, me);
        });
    }

    /** The signed-in driver of the request (its body is already decrypted into params), or null. */
    static Map<String, Object> open(BackendStandIn b, Map<String, String> params) {
        return DriverModuleRoutes.signedIn(b, params);
    }

    static Object upload(BackendStandIn b, Map<String, String> p, String slot) {
        if (num(p.get("fileBytes")) <= 0) return bean(0, "没有收到图片", null);
        String url = b.url() + "pic/" + slot + ".png";
        photos.put(slot, map("TypeId", num(p.get("TypeId")), "PicUrl", url));
        return bean(1, "上传成功", map("PicUrl", url));
    }

    /** Sets the field on the listed drivers; answers their rows, grouped by car model (IsOnlind) or not (CanGrab). */
    static Object setOnFleet(BackendStandIn b, Map<String, Object> me, String ids, String field, int value, boolean grouped) {
        if (empty(ids)) return bean(0, "请选择司机", null);
        List<Map<String, Object>> set = new ArrayList<>();
        List<Object> rows = new ArrayList<>();
        for (String id : ids.replaceAll("[\\[\\]\" ]", "").split(",")) {
            Map<String, Object> d = fleetDriver(b, me, id);
            if (d == null) return bean(0, "没有这个司机", null);
            d.put(field, value);
            set.add(d);
            rows.add(row(d));
        }
        return bean(1, "设置成功", grouped ? groups(set) : rows);
    }

    /** The drivers' rows in groups by car model, as the driver list reads them. */
    static List<Object> groups(List<Map<String, Object>> drivers) {
        List<Object> groups = new ArrayList<>();
        for (Object[] m : CAR_MODELS) {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> d : drivers) if (num(d.get("CarModelId")) == (Integer) m[0]) list.add(row(d));
            if (!list.isEmpty()) groups.add(map("CarModelId", m[0], "CarModelName", m[1], "DriverList", list));
        }
        return groups;
    }

    static Map<String, Object> row(Map<String, Object> d) {
        return map("Id", num(d.get("Id")), "Mobile", d.get("Mobile"), "Name", d.get("Name"),
                "VehicleNumber", d.get("VehicleNumber"), "VehicleTypeBrand", d.get("VehicleTypeBrand"),
                "IsOnline", num(d.get("IsOnline")), "IsJoinGrab", num(d.get("IsJoinGrab")), "IsInfoCanModify", 1,
                "CarModelId", num(d.get("CarModelId")), "CarModelName", modelName(num(d.get("CarModelId"))), "enableOnLine", 1,
                "Status", str(d.get("Status")));
    }

    /** Keeps the car a driver was given by its CarBaseId, with its brand: the CarName of that car on sale (VendorRoutes.carModels). */
    static void carBase(Map<String, Object> d, String carBaseId) {
        d.put("CarBaseId", num(carBaseId));
        d.remove("VehicleTypeBrand");
        for (List<Map<String, Object>> city : VendorRoutes.carModels.values()) {
            for (Map<String, Object> car : city) if (str(car.get("CarBaseId")).equals(str(num(carBaseId)))) d.put("VehicleTypeBrand", str(car.get("CarName")));
        }
    }

    static List<Map<String, Object>> fleet(BackendStandIn b, Map<String, Object> me) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> d : b.drivers.values()) {
            if (d != me && d.get("Id") != null && str(me.get("VendorId")).equals(str(d.get("VendorId")))) list.add(d);
        }
        return list;
    }

    static Map<String, Object> fleetDriver(BackendStandIn b, Map<String, Object> me, String id) {
        for (Map<String, Object> d : fleet(b, me)) if (str(d.get("Id")).equals(id)) return d;
        return null;
    }

    static <T> List<T> page(List<T> all, int index, int size) {
        if (index < 1 || size < 1) return all;
        int from = Math.min(all.size(), (index - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static String modelName(int id) {
        for (Object[] m : CAR_MODELS) if ((Integer) m[0] == id) return (String) m[1];
        return null;
    }

    static Map<String, Object> bean(int result, String info, Object data) {
        Map<String, Object> m = map("Result", result, "ResultInfo", info);
        if (data != null) m.put("Data", data);
        return m;
    }

    static String str(Object o) {
        return o == null ? "" : o instanceof Double && (Double) o == Math.rint((Double) o) ? String.valueOf(((Double) o).longValue()) : o.toString();
    }

    static int num(Object o) {
        try {
            return (int) Double.parseDouble(str(o));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static boolean empty(String s) {
        return s == null || s.trim().isEmpty() || "null".equals(s);
    }
}
