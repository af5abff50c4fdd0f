// Part of the backend stand-in: the driver module's login, password and settings API.
package backend;

import com.google.gson.Gson;

import java.util.Map;
import java.util.UUID;


import static backend.BackendStandIn.map;

/**
 * The driver module talks to the old API through Volley: every request is a form field "body" holding its
 * JSON parameters DES-encrypted (upper-case hex) with the app key before login and with the SecretKey the
 * login issued after it; answers are {"Result":1|0|99,"ResultInfo":...,"Data":...}. A driver is a
 * BackendStandIn.drivers entry by mobile with "Mobile", "Pwd" (lower-case MD5), "Name" and "LoginId".
 * The driver module's one session: a login (signIn) puts the issued "SecretKey" and "OpenToken" on the driver and
 * maps the token to its mobile in BackendStandIn.tokens; every driver-module route finds its driver with signedIn.
 */
public class DriverModuleRoutes {

    /** Constant.SECRETKEY: the key of the requests sent before login. */
    static final String APP_KEY = "ralnozadriverkey";
    private static final Gson gson = new Gson();
    /** The latest Android release {Version, Url, IsMust, Note}, or null when none is published. */
    public static volatile Map<String, Object> release;
    /** The last code sent to each mail box (address -> code). */
    public static final Map<String, String> mails = new java.util.concurrent.ConcurrentHashMap<>();

    static void install(final BackendStandIn backend) {
        backend.on("/CarVendor/VerificationLogin", (params, cookie) -> {
            Map<String, Object> body = body(params, APP_KEY);
            if (body == null) return answer(0, "参数错误", null);
            Map<String, Object> driver = backend.drivers.get(String.valueOf(body.get("UserName")));
            if (driver == null) return answer(1, "账号不存在", map("IsAccountExists", 0));
            long lockedFor = (driver.containsKey("lockedUntil") ? ((Number) driver.get("lockedUntil")).longValue() : 0) - System.currentTimeMillis();
            if (lockedFor > 0) return answer(1, "账号已锁定", map("IsAccountExists", 1, "IsLock", 1, "LockSeconds", (int) (lockedFor / 1000)));
            if (!String.valueOf(driver.get("Pwd")).equals(body.get("Pwd"))) {
                int failures = driver.containsKey("failures") ? (Integer) driver.get("failures") + 1 : 1;
                driver.put("failures", failures);
                // five wrong passwords in a row lock the account for 30 minutes
                if (failures >= 5) driver.put("lockedUntil", System.currentTimeMillis() + 30 * 60 * 1000L);
                return answer(0, "账号或密码错误", null);
            }
            driver.put("failures", 0);
            return answer(1, "登录成功", signIn(backend, driver));
        });
        // SMS-code login of the driver module (common.login.LoginActivity, a code of VerificationType 3; the vendor
        // screens' own sign-in by code is VendorRoutes'): it reads LoginId, VendorId, Name, TypeId, SecretKey,
        // OpenToken / LoginCode, StepCode and IsAccountExists.
        backend.on("/CarVendor/MobileLogin", (params, cookie) -> {
            String mobile = params.get("Mobile");
            Map<String, Object> sent = DriverAccountRoutes.codes.get(String.valueOf(params.get("CodeId")));
            if (sent == null || !sent.get("Mobile").equals(mobile) || !sent.get("Code").equals(params.get("Code"))) return answer(0, "验证码错误", null);
            Map<String, Object> user = backend.drivers.get(mobile);
            if (user == null) return answer(1, "账号不存在", map("IsAccountExists", 0));
            return answer(1, "登录成功", signIn(backend, user));
        });
        backend.on("/CarVendor/VendorMobileInfoEdit", (params, cookie) -> {
            Map<String, Object> driver = signedIn(backend, params);
            if (driver == null) return notSignedIn();
            driver.put("device", new java.util.HashMap<>(params));
            return answer(1, "成功", null);
        });
        backend.on("/System/DriverVersionUpdate", (params, cookie) -> {
            Map<String, Object> body = body(params, APP_KEY);
            if (body == null) return answer(0, "参数错误", null);
            return answer(1, "成功", release);
        });
        backend.on("/CarVendor/HomeUserInfo", (params, cookie) -> {
            Map<String, Object> driver = signedIn(backend, params);
            if (driver == null) return notSignedIn();
            // a fleet driver's company: the captain (TypeId 2) of its VendorId, under the name it registered
            Map<String, Object> captain = null;
            for (Map<String, Object> d : backend.drivers.values()) {
                if (d != driver && "2".equals(DriverOrderRoutes.str(d.get("TypeId"))) && driver.get("VendorId") != null
                        && DriverOrderRoutes.str(driver.get("VendorId")).equals(DriverOrderRoutes.str(d.get("VendorId")))) captain = d;
            }
            Map<String, Object> company = captain == null ? null : DriverOrderRoutes.companies.get(DriverOrderRoutes.str(captain.get("LoginId")));
            return answer(1, "成功", map("Name", driver.get("Name"), "Mobile", driver.get("Mobile"), "LoginId", driver.get("LoginId"),
                    "VendorName", company != null ? company.get("CompanyName") : captain != null ? captain.get("Name") : null,
                    "VendorContactMobile", captain == null ? null : captain.get("Mobile"),
                    "VendorId", driver.containsKey("VendorId") ? driver.get("VendorId") : 0, "Status", 1, "StatusName", "正常",
                    "ShowAccountType", driver.get("ShowAccountType"), "AccountUrl", backend.url() + "h5/account?LoginId=" + driver.get("LoginId"),
                    "DriverLevelUrl", backend.url() + "h5/driverlevel", "DriverScoreUrl", backend.url() + "h5/driverscore",
                    // the app adds "?LoginId=...&SecrectKey=..." to these
                    "VendorRecruitDriverUrl", backend.url() + "h5/recruit", "CertificationUrl", backend.url() + "h5/certification",
                    "NetworkCertificationUrl", backend.url() + "h5/networkcertification"));
        });
        backend.on("/CarOrder/HomeNewOrderList", (params, cookie) -> {
            if (signedIn(backend, params) == null) return notSignedIn();
            // orders still open for taking: VendorOrderStatus 10, taken by no driver yet
            java.util.List<Object> open = new java.util.ArrayList<>();
            for (Map<String, Object> order : backend.orders.values()) {
                if (Integer.valueOf(10).equals(order.get("VendorOrderStatus")) && order.get("TakenBy") == null) open.add(order);
            }
            Map<String, Object> m = answer(1, "成功", open);
            m.put("RefreshInterval", 0);
            return m;
        });
        backend.on("/CarVendor/ChangePwd", (params, cookie) -> {
            Map<String, Object> driver = signedIn(backend, params);
            if (driver == null) return notSignedIn();
            if (!String.valueOf(driver.get("Pwd")).equals(params.get("OldPwd"))) return answer(0, "原密码错误", null);
            if (!String.valueOf(params.get("Pwd")).equals(params.get("PwdConfirm"))) return answer(0, "两次密码不一致", null);
            driver.put("Pwd", params.get("Pwd"));
            return answer(1, "修改成功", null);
        });
        // Forgotten password and password protection (D3): a driver may carry CardId / CardName (its bound ID card) and
        // Email; codes sent to a mail box are in mails (address -> code). Checking the mobile's code issues a SecretKey
        // for the reset, which then names the driver (the email reset sends no parameters).
        backend.on("/CarVendor/VerificationMobile", (params, cookie) -> {
            String mobile = params.get("Mobile");
            Map<String, Object> sent = DriverAccountRoutes.codes.get(String.valueOf(params.get("CodeId")));
            Map<String, Object> driver = backend.drivers.get(String.valueOf(mobile));
            if (driver == null || sent == null || !sent.get("Mobile").equals(mobile) || !sent.get("Code").equals(params.get("Code"))) return answer(0, "验证码错误", null);
            DriverAccountRoutes.codes.remove(String.valueOf(params.get("CodeId")));
            String key = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            driver.put("SecretKey", key);
            backend.secretKeys.add(key);
            boolean card = driver.get("CardId") != null, email = driver.get("Email") != null;
            if (!card && !email) LoginRoutes.smsCodes.put(mobile, newPassword(driver));
            return answer(1, email && !card ? "重置密码邮件已发送至" + driver.get("Email") : card ? "" : "新密码已发送至您的手机",
                    map("LoginId", driver.get("LoginId"), "SecretKey", key, "SecretSecurityType", card && email ? 3 : card ? 1 : email ? 2 : 0));
        });
        backend.on("/CarVendor/CardIdResetPwd", (params, cookie) -> {
            Map<String, Object> driver = keyHolder(backend, params);
            if (driver == null || !String.valueOf(driver.get("LoginId")).equals(params.get("LoginId"))) return answer(0, "请重新验证手机号", null);
            if (!String.valueOf(driver.get("CardId")).equalsIgnoreCase(params.get("CardId")) || !String.valueOf(driver.get("CardName")).equals(params.get("Name"))) {
                return answer(0, "姓名与身份证号不符", null);
            }
            LoginRoutes.smsCodes.put(String.valueOf(driver.get("Mobile")), newPassword(driver));
            return answer(1, "新密码已发送至您的手机", null);
        });
        backend.on("/CarVendor/EmailResetPwd", (params, cookie) -> {
            Map<String, Object> driver = keyHolder(backend, params);
            if (driver == null || driver.get("Email") == null) return answer(0, "请重新验证手机号", null);
            return answer(1, "重置密码邮件已发送至" + driver.get("Email"), null);
        });
        backend.on("/CarVendor/GetSecretSecurity", (params, cookie) -> {
            Map<String, Object> driver = signedIn(backend, params);
            if (driver == null) return notSignedIn();
            int card = driver.get("CardId") != null ? 1 : 0, email = driver.get("Email") != null ? 1 : 0;
            return answer(1, "成功", map("CardId", driver.get("CardId"), "Email", driver.get("Email"), "CardIdIsVali", card,
                    "EmailIsVali", email, "IsVali", card | email));
        });
        backend.on("/CarVendor/BindCardIdForSecurity", (params, cookie) -> {
            Map<String, Object> driver = signedIn(backend, params);
            if (driver == null) return notSignedIn();
            if ("2".equals(params.get("SecretType")) && !String.valueOf(driver.get("Pwd")).equals(params.get("Password"))) return answer(0, "密码错误", null);
            if (!String.valueOf(params.get("SecretSecurityContent")).matches("\\d{17}[\\dXx]")) return answer(0, "身份证号格式不正确", null);
            driver.put("CardId", params.get("SecretSecurityContent"));
            driver.put("CardName", params.get("Name"));
            return answer(1, "绑定成功", null);
        });
        backend.on("/CarVendor/SendEmailForSecurity", (params, cookie) -> {
            if (signedIn(backend, params) == null) return notSignedIn();
            String email = params.get("email");
            if (email == null || !email.contains("@")) return answer(0, "邮箱格式不正确", null);
            mails.put(email, String.valueOf(100000 + new java.util.Random().nextInt(900000)));
            return answer(1, "发送成功", null);
        });
        backend.on("/CarVendor/BindEmailForSecurity", (params, cookie) -> {
            Map<String, Object> driver = signedIn(backend, params);
            if (driver == null) return notSignedIn();
            if ("2".equals(params.get("SecretType")) && !String.valueOf(driver.get("Pwd")).equals(params.get("Password"))) return answer(0, "密码错误", null);
            String email = params.get("SecretSecurityContent");
            if (email == null || !mails.remove(email, params.get("ValidateCode"))) return answer(0, "验证码错误", null);
            driver.put("Email", email);
            return answer(1, "绑定成功", null);
        });
        backend.on("/CarVendor/HomeLogout", (params, cookie) -> {
            Map<String, Object> driver = signedIn(backend, params);
            if (driver == null) return notSignedIn();
            backend.tokens.remove(driver.remove("OpenToken"));
            return answer(1, "退出成功", null);
        });
    }

    private static Map<String, Object> answer(int result, String info, Object data) {
        return DriverOrderRoutes.bean(result, info, data);
    }

    private static Map<String, Object> notSignedIn() {
        return answer(99, "您的账号已在其他设备登录,请重新登录", null);
    }

    /** A new six-digit password for the driver (stored as the app sends it, lower-case MD5); returns it. */
    private static String newPassword(Map<String, Object> driver) {
        String pwd = String.valueOf(100000 + new java.util.Random().nextInt(900000));
        driver.put("Pwd", com.ralnoza.driver.driver.utils.MD5.MD5(pwd).toLowerCase());
        return pwd;
    }

    /** Signs the user in: issues its SecretKey and OpenToken; returns the login's Data. */
    static Map<String, Object> signIn(BackendStandIn backend, Map<String, Object> user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        String key = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        user.put("SecretKey", key);
        user.put("OpenToken", token);
        backend.secretKeys.add(key);
        backend.tokens.put(token, String.valueOf(user.get("Mobile")));
        return map("LoginId", user.get("LoginId"), "Name", user.get("Name"), "Mobile", user.get("Mobile"),
                "VendorId", user.containsKey("VendorId") ? user.get("VendorId") : 0,
                "TypeId", user.containsKey("TypeId") ? user.get("TypeId") : 3,
                "StepCode", user.get("StepCode"), "SecretKey", key, "OpenToken", token, "LoginCode", user.get("LoginId"),
                "IsAccountExists", 1, "IsChangeTerminal", 0);
    }

    /**
     * The signed-in driver of an old-API request (the body already decrypted into params), or null: the driver whose
     * issued SecretKey decrypts the body and whose OpenToken it carries (uploads carry none) and still holds; failing
     * that, the vendor whose SecretKey decrypts it: its login answers TypeId 2, the captain of its VendorId.
     */
    static Map<String, Object> signedIn(BackendStandIn backend, Map<String, String> params) {
        Map<String, Object> d = keyHolder(backend, params);
        if (d == null) return keyHolder(VendorRoutes.vendors.values(), params);
        Object token = d.get("OpenToken");
        return token != null && String.valueOf(d.get("Mobile")).equals(backend.tokens.get(token))
                && (!params.containsKey("OpenToken") || token.equals(params.get("OpenToken"))) ? d : null;
    }

    /** The driver whose issued SecretKey decrypts the request's body, or null. */
    static Map<String, Object> keyHolder(BackendStandIn backend, Map<String, String> params) {
        return keyHolder(backend.drivers.values(), params);
    }

    static Map<String, Object> keyHolder(java.util.Collection<Map<String, Object>> holders, Map<String, String> params) {
        for (Map<String, Object> d : holders) {
            if (d.get("SecretKey") != null && body(params, String.valueOf(d.get("SecretKey"))) != null) return d;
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
