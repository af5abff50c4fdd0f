// Part of the backend stand-in: the driver module's login, password and settings API.
package backend;

import com.google.gson.Gson;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;


import static backend.BackendStandIn.map;

/**
 * The driver module talks to the old API through Volley: every request is a form field "body" holding its
 * JSON parameters DES-encrypted (upper-case hex) with the app key before login and with the SecretKey the
 * login issued after it; answers are {"Result":1|0|99,"ResultInfo":...,"Data":...}. A driver is a
 * BackendStandIn.drivers entry by mobile with "password" (lower-case MD5), "name" and "loginId".
 */
public class DriverModuleRoutes {

    /** Constant.SECRETKEY: the key of the requests sent before login. */
    static final String APP_KEY = "ralnozadriverkey";
    /** Issued SecretKey of each OpenToken. */
    static final Map<String, String> secretKeys = new ConcurrentHashMap<>();
    private static final Gson gson = new Gson();
    /** The latest Android release {Version, Url, IsMust, Note}, or null when none is published. */
    public static volatile Map<String, Object> release;

    static void install(final BackendStandIn backend) {
        backend.on("/CarVendor/VerificationLogin", (params, cookie) -> {
            Map<String, Object> body = body(params, APP_KEY);
            if (body == null) return answer(0, "参数错误", null);
            String mobile = String.valueOf(body.get("UserName"));
            Map<String, Object> driver = backend.drivers.get(mobile);
            if (driver == null) return answer(1, "账号不存在", map("IsAccountExists", 0));
            long lockedFor = (driver.containsKey("lockedUntil") ? ((Number) driver.get("lockedUntil")).longValue() : 0) - System.currentTimeMillis();
            if (lockedFor > 0) return answer(1, "账号已锁定", map("IsAccountExists", 1, "IsLock", 1, "LockSeconds", (int) (lockedFor / 1000)));
            if (!String.valueOf(driver.get("password")).equals(body.get("Pwd"))) {
                int failures = driver.containsKey("failures") ? (Integer) driver.get("failures") + 1 : 1;
                driver.put("failures", failures);
                // five wrong passwords in a row lock the account for 30 minutes
                if (failures >= 5) driver.put("lockedUntil", System.currentTimeMillis() + 30 * 60 * 1000L);
                return answer(0, "账号或密码错误", null);
            }
            driver.put("failures", 0);
            String token = UUID.randomUUID().toString().replace("-", "");
            String key = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            backend.tokens.put(token, mobile);
            secretKeys.put(token, key);
            return answer(1, "登录成功", map("LoginId", driver.get("loginId"), "Name", driver.get("name"),
                    "VendorId", driver.containsKey("vendorId") ? driver.get("vendorId") : 0,
                    "TypeId", driver.containsKey("typeId") ? driver.get("typeId") : 3,
                    "SecretKey", key, "OpenToken", token, "IsAccountExists", 1, "IsChangeTerminal", 0));
        });
        backend.on("/CarVendor/VendorMobileInfoEdit", (params, cookie) -> {
            Map<String, Object> body = signedIn(backend, params);
            if (body == null) return notSignedIn();
            backend.drivers.get(backend.tokens.get(body.get("OpenToken"))).put("device", body);
            return answer(1, "成功", null);
        });
        backend.on("/System/DriverVersionUpdate", (params, cookie) -> {
            Map<String, Object> body = body(params, APP_KEY);
            if (body == null) return answer(0, "参数错误", null);
            return answer(1, "成功", release);
        });
        backend.on("/CarVendor/HomeUserInfo", (params, cookie) -> {
            Map<String, Object> body = signedIn(backend, params);
            if (body == null) return notSignedIn();
            Map<String, Object> driver = backend.drivers.get(backend.tokens.get(body.get("OpenToken")));
            return answer(1, "成功", map("Name", driver.get("name"), "Mobile", driver.get("mobile"), "LoginId", driver.get("loginId"),
                    "VendorId", driver.containsKey("vendorId") ? driver.get("vendorId") : 0, "Status", 1, "StatusName", "正常"));
        });
        backend.on("/CarOrder/HomeNewOrderList", (params, cookie) -> {
            Map<String, Object> body = signedIn(backend, params);
            if (body == null) return notSignedIn();
            // orders still open for taking: VendorOrderStatus 10
            java.util.List<Object> open = new java.util.ArrayList<>();
            for (Map<String, Object> order : backend.orders.values()) {
                if (Integer.valueOf(10).equals(order.get("VendorOrderStatus"))) open.add(order);
            }
            Map<String, Object> m = answer(1, "成功", open);
            m.put("RefreshInterval", 0);
            return m;
        });
        backend.on("/CarVendor/ChangePwd", (params, cookie) -> {
            Map<String, Object> body = signedIn(backend, params);
            if (body == null) return notSignedIn();
            Map<String, Object> driver = backend.drivers.get(backend.tokens.get(body.get("OpenToken")));
            if (!String.valueOf(driver.get("password")).equals(body.get("OldPwd"))) return answer(0, "原密码错误", null);
            if (!String.valueOf(body.get("Pwd")).equals(body.get("PwdConfirm"))) return answer(0, "两次密码不一致", null);
            driver.put("password", body.get("Pwd"));
            return answer(1, "修改成功", null);
        });
        backend.on("/CarVendor/HomeLogout", (params, cookie) -> {
            Map<String, Object> body = signedIn(backend, params);
            if (body == null) return notSignedIn();
            backend.tokens.remove(body.get("OpenToken"));
            secretKeys.remove(body.get("OpenToken"));
            return answer(1, "退出成功", null);
        });
    }

    private static Map<String, Object> answer(int result, String info, Object data) {
        return DriverOrderRoutes.bean(result, info, data);
    }

    private static Map<String, Object> notSignedIn() {
        return answer(99, "您的账号已在其他设备登录,请重新登录", null);
    }

    /** The parameters of a signed-in request (decrypted with its token's key), or null. */
    private static Map<String, Object> signedIn(BackendStandIn backend, Map<String, String> params) {
        for (Map.Entry<String, String> e : secretKeys.entrySet()) {
            Map<String, Object> body = body(params, e.getValue());
            if (body != null && e.getKey().equals(body.get("OpenToken")) && backend.tokens.containsKey(e.getKey())) {
                return body;
            }
        }
        return null;
    }

    /** The request's "body" decrypted with key, or null when it does not decrypt to JSON. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> body(Map<String, String> params, String key) {
        String hex = params.get("body");
        if (hex == null || hex.length() % 2 != 0) return null;
        try {
            return gson.fromJson(OldApiBody.decrypt(hex, key), Map.class);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
