// Part of the backend stand-in: the vendor screens' splash, login, registration and password API, and the
// order change the React Native driver pick submits.
package backend;

import java.util.Map;

public class VendorRoutes {

    /** Vendors by user name (mobile): Pwd is the MD5 the login screen sends, StepCode the registration step reached. */
    public static final Map<String, Map<String, Object>> vendors = new java.util.concurrent.ConcurrentHashMap<>();

    /** Cities by AreaType ("1" in China, "2" abroad). */
    public static final Map<String, java.util.List<Map<String, Object>>> cities = new java.util.concurrent.ConcurrentHashMap<>();

    /** Car models on sale by CityId (CarModelId, CarName, CarModelName, CarBaseId, CarSalesId, PinyinFirst). */
    public static final Map<String, java.util.List<Map<String, Object>>> carModels = new java.util.concurrent.ConcurrentHashMap<>();

    /** Country calling codes: Name, Code. */
    public static final java.util.List<Map<String, Object>> countryCodes = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** Security codes sent by SMS, by CodeId: {mobile, code}. */
    public static final Map<String, String[]> codes = new java.util.concurrent.ConcurrentHashMap<>();

    static void install(final BackendStandIn backend) {
        final BackendStandIn.Route otherCodes = backend.routes.get("/Common/GetMobileSecurityCode");
        backend.on("/Common/GetMobileSecurityCode", (params, token) -> {
            if (params.containsKey("VerificationType")) return otherCodes.answer(params, token);
            String codeId = String.valueOf(codes.size() + 1);
            codes.put(codeId, new String[]{params.containsKey("Email") ? params.get("Email") : params.get("Mobile"), String.valueOf(100000 + new java.util.Random().nextInt(900000))});
            Map<String, Object> answer = old(1, "验证码已发送");
            answer.put("Data", BackendStandIn.map("CodeId", codeId));
            return answer;
        });
        backend.on("/CarVendor/Register", (params, token) -> {
            String[] sent = codes.get(String.valueOf(params.get("CodeId")));
            // the overseas form sends no SMS code (no CodeId) but an e-mail address
            if (params.containsKey("CodeId") && (sent == null || !sent[0].equals(params.get("Mobile")) || !sent[1].equals(params.get("Code")))) return old(0, "验证码错误");
            if (vendors.containsKey(params.get("Mobile"))) return old(0, "该手机号已注册");
            Map<String, Object> vendor = new java.util.HashMap<String, Object>(params);
            vendor.put("LoginId", String.valueOf(500 + vendors.size() + 1));
            vendor.put("VendorId", String.valueOf(600 + vendors.size() + 1));
            vendor.put("StepCode", "0");
            vendors.put(params.get("Mobile"), vendor);
            Map<String, Object> answer = old(1, "注册成功");
            answer.put("Data", BackendStandIn.map("LoginId", vendor.get("LoginId"), "VendorId", vendor.get("VendorId"), "StepCode", "0", "Mobile", params.get("Mobile")));
            return answer;
        });
        backend.on("/CarVendor/ForgetPwd", (params, token) -> {
            // the mail reset's second step sends the new password as typed with the ChangePwdId the first step answered
            if (params.containsKey("ChangePwdId")) return newPassword(params, "LoginId", LoginRoutes.md5(params.get("Pwd")));
            String[] sent = codes.get(params.get("CodeId"));
            Map<String, Object> vendor = named(params.get("Mobile"));
            if (sent == null || vendor == null || !sent[0].equals(params.get("Mobile")) || !sent[1].equals(params.get("Code"))) return old(0, "验证码错误");
            vendor.put("ChangePwdId", params.get("CodeId"));
            Map<String, Object> answer = old(1, "");
            answer.put("Data", BackendStandIn.map("LoginId", vendor.get("LoginId"), "VendorId", vendor.get("VendorId"), "ChangePwdId", params.get("CodeId")));
            return answer;
        });
        final BackendStandIn.Route driverChange = backend.routes.get("/CarVendor/ChangePwd");
        backend.on("/CarVendor/ChangePwd", (params, token) -> {
            if (!params.containsKey("ChangePwdId")) return driverChange.answer(params, token);
            return newPassword(params, "TempLoginId", params.get("Pwd"));
        });
        backend.on("/Area/List", (params, token) -> {
            Map<String, Object> answer = old(1, "");
            answer.put("Data", cities.containsKey(params.get("AreaType")) ? cities.get(params.get("AreaType")) : new java.util.ArrayList<>());
            return answer;
        });
        backend.on("/CarVendor/CompnayEdit", (params, token) -> {
            Map<String, Object> vendor = vendorOf(params);
            if (vendor == null) return old(0, "请先登录");
            vendor.put("Company", new java.util.HashMap<String, Object>(params));
            return old(1, "保存成功");
        });
        backend.on("/CarVendor/CompnayDetail", (params, token) -> {
            Map<String, Object> vendor = vendorOf(params);
            Map<String, Object> answer = old(vendor == null ? 0 : 1, "");
            if (vendor != null) answer.put("Data", vendor.get("Company"));
            return answer;
        });
        backend.on("/CarVendor/UpdateLoginStatus", (params, token) -> {
            Map<String, Object> vendor = vendorOf(params);
            if (vendor == null) return old(0, "请先登录");
            vendor.put("StepCode", params.get("StepCode"));
            return old(1, "");
        });
        backend.on("/CarVendor/CheckUser", (params, token) -> old(named(params.get("UserName")) != null ? 1 : 0, ""));
        backend.on("/CarVendor/Login", (params, token) -> {
            Map<String, Object> vendor = vendors.get(String.valueOf(params.get("UserName")));
            if (vendor == null || !vendor.get("Pwd").equals(params.get("Pwd"))) return old(0, "用户名或密码错误");
            return signIn(backend, vendor, params.get("UserName"));
        });
        // the vendor's sign-in by SMS code (Mobile_Login_Fragment): the code is checked as Register checks it; a driver's
        // goes to the driver module's route
        final BackendStandIn.Route driverMobileLogin = backend.routes.get("/CarVendor/MobileLogin");
        backend.on("/CarVendor/MobileLogin", (params, token) -> {
            String[] sent = codes.get(String.valueOf(params.get("CodeId")));
            Map<String, Object> vendor = vendors.get(params.get("Mobile"));
            if (vendor == null) return driverMobileLogin.answer(params, token);
            if (sent == null || !sent[0].equals(params.get("Mobile")) || !sent[1].equals(params.get("Code"))) return old(0, "验证码错误");
            return signIn(backend, vendor, params.get("Mobile"));
        });
        final BackendStandIn.Route driverEdit = backend.routes.get("/CarVendor/VendorMobileInfoEdit");
        backend.on("/CarVendor/VendorMobileInfoEdit", (params, token) -> vendorOf(params) != null ? old(1, "保存成功") : driverEdit.answer(params, token));
        backend.on("/CarOrder/TeamOrderChange", (params, token) -> {
            Map<String, Object> order = backend.orders.get(params.get("OrderId"));
            if (order == null) return old(0, "订单不存在");
            for (String key : new String[]{"DriverName", "DriverMobile", "CarBrand", "VehicleNumber"}) order.put(key, params.get(key));
            return old(1, "改派成功");
        });
        final BackendStandIn.Route driverUpload = backend.routes.get("/CarVendor/PicUpload");
        backend.on("/CarVendor/PicUpload", (params, token) -> {
            Map<String, Object> vendor = vendorOf(params);
            if (vendor == null) return driverUpload.answer(params, token);
            if (!params.containsKey("fileBytes") || Long.parseLong(params.get("fileBytes")) <= 0) return old(0, "没有收到图片");
            String url = backend.url() + "pic/vendor" + vendor.get("LoginId") + "-" + params.get("PicType") + ".png";
            credentials(vendor).put(params.get("PicType"), url);
            Map<String, Object> answer = old(1, "上传成功");
            answer.put("Data", BackendStandIn.map("PicUrl", url));
            return answer;
        });
        backend.on("/CarVendor/VendorCredentials", (params, token) -> {
            Map<String, Object> vendor = vendorOf(params);
            if (vendor == null) return old(0, "请先登录");
            java.util.List<Object> data = new java.util.ArrayList<>();
            for (Map.Entry<String, String> e : credentials(vendor).entrySet()) data.add(BackendStandIn.map("TypeId", e.getKey(), "PicUrl", e.getValue()));
            Map<String, Object> answer = old(1, "");
            answer.put("Data", data);
            return answer;
        });
        backend.on("/CarVendor/GetContract", (params, token) -> {
            Map<String, Object> vendor = vendorOf(params);
            if (vendor == null) return old(0, "请先登录");
            Map<String, Object> answer = old(1, "");
            answer.put("Data", BackendStandIn.map("Title", "车队合作协议", "Content", "甲方：" + vendor.get("Name") + "，编号 " + vendor.get("VendorId"),
                    "FileUrl", backend.url() + "contract/" + vendor.get("VendorId") + ".pdf"));
            return answer;
        });
        backend.on("/CarVendor/GetAllCarList", (params, token) -> {
            if (vendorOf(params) == null) return old(0, "请先登录");
            Map<String, Object> answer = old(1, "");
            answer.put("CarModelList", carModels.containsKey(params.get("CityId")) ? carModels.get(params.get("CityId")) : new java.util.ArrayList<>());
            return answer;
        });
        backend.on("/CarVendor/CarList", (params, token) -> {
            Map<String, Object> vendor = vendorOf(params);
            if (vendor == null) return old(0, "请先登录");
            java.util.List<Object> cars = new java.util.ArrayList<>();
            for (Map<String, Object> car : VendorAccountRoutes.list(vendor, "Cars")) {
                if (String.valueOf(car.get("CarModelId")).equals(params.get("CarModelId")) && String.valueOf(car.get("CityId")).equals(params.get("CityId"))) cars.add(car);
            }
            Map<String, Object> answer = old(1, "");
            answer.put("VendorCarModelList", cars);
            return answer;
        });
        backend.on("/Common/GetCountryCodeList", (params, token) -> {
            Map<String, Object> answer = old(1, "");
            answer.put("Data", countryCodes);
            return answer;
        });
    }

    /** The vendor whose LoginId the request carries (or, without a LoginId, its VendorId), or null. */
    public static Map<String, Object> vendorOf(Map<String, String> params) {
        String key = params.containsKey("LoginId") ? "LoginId" : "VendorId";
        for (Map<String, Object> vendor : vendors.values()) {
            if (String.valueOf(vendor.get(key)).equals(params.get(key))) return vendor;
        }
        return null;
    }

    /** Signs the vendor in: a new secret key, and the login answer (LoginReponseModel) for its mobile. */
    static Map<String, Object> signIn(BackendStandIn backend, Map<String, Object> vendor, String mobile) {
        String secretKey = "vk" + java.util.UUID.randomUUID().toString().replace("-", "").substring(0, 14);
        backend.secretKeys.add(secretKey);
        vendor.put("SecretKey", secretKey);
        Map<String, Object> answer = old(1, "登录成功");
        answer.put("Data", BackendStandIn.map("LoginId", vendor.get("LoginId"), "VendorId", vendor.get("VendorId"),
                "StepCode", vendor.get("StepCode"), "Mobile", mobile, "Name", vendor.get("Name"),
                "SecretKey", secretKey, "LoginCode", vendor.get("LoginId"), "TypeId", "2"));
        return answer;
    }

    /** Sets the new password (its MD5, as login compares it) of the vendor that the id under idKey names, when the ChangePwdId is the one issued to it. */
    static Map<String, Object> newPassword(Map<String, String> params, String idKey, String pwd) {
        for (Map<String, Object> vendor : vendors.values()) {
            if (String.valueOf(vendor.get("LoginId")).equals(params.get(idKey)) && params.get("ChangePwdId").equals(vendor.remove("ChangePwdId"))) {
                vendor.put("Pwd", pwd);
                Map<String, Object> answer = old(1, "密码已修改");
                answer.put("Data", BackendStandIn.map("LoginId", vendor.get("LoginId"), "VendorId", vendor.get("VendorId"), "StepCode", vendor.get("StepCode")));
                return answer;
            }
        }
        return old(0, "修改失败");
    }

    /** The vendor whose mobile (user name) or e-mail the name is, or null. */
    static Map<String, Object> named(String name) {
        for (Map<String, Object> vendor : vendors.values()) {
            if (name != null && !name.isEmpty() && name.equals(vendor.get("Email"))) return vendor;
        }
        return name == null ? null : vendors.get(name);
    }

    /** The vendor's uploaded document photos: PicUrl by PicType. */
    @SuppressWarnings("unchecked")
    static Map<String, String> credentials(Map<String, Object> vendor) {
        if (!vendor.containsKey("Credentials")) vendor.put("Credentials", new java.util.concurrent.ConcurrentSkipListMap<String, String>());
        return (Map<String, String>) vendor.get("Credentials");
    }

    /** The old API's answer: Result 1 is success, 0 a failure with its message. */
    static Map<String, Object> old(int result, String info) {
        return DriverOrderRoutes.bean(result, info, null);
    }
}
