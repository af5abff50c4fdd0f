// Part of the backend stand-in: the YG login API (routing, login, password, device).
// A driver record (BackendStandIn.drivers, keyed by mobile) holds: mobile, password (lower-case MD5 hex, as the app
// sends it; null when none is set), login_type (1 not joined, 2 captain, 3 driver), login_id, driver_id, driver_name,
// city, number_plate, vendor_name, vendor_phone, devices (bound devices: device_id, device_name, system_version,
// last_login_time) and untie_left (device removals left this month).
package backend;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import static backend.BackendStandIn.map;
import static backend.BackendStandIn.ok;
import static backend.BackendStandIn.result;

public class LoginRoutes {

    /** Devices a driver may have bound; a login from a further device must untie one first. */
    static final int DEVICE_LIMIT = 2;
    /** Password tries before the account is frozen; from the third failure on the answer shows the tries left. */
    static final int PASSWORD_TRIES = 5;
    /** SMS codes sent to a mobile before a picture captcha must be solved. */
    static final int CODES_BEFORE_CAPTCHA = 3;
    /** Per mobile: the SMS code last sent, the picture captcha last shown, codes sent since the last captcha. */
    static final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    static final Map<String, String> captchas = new ConcurrentHashMap<>();
    static final Map<String, Integer> codesSent = new ConcurrentHashMap<>();
    static final Map<String, Integer> passwordFailures = new ConcurrentHashMap<>();
    static final Map<String, Integer> codeFailures = new ConcurrentHashMap<>();
    /** Per mobile: what a verified code allows next (3 sign up, 4 set a forgotten password, 1 untie a device). */
    static final Map<String, Integer> verified = new ConcurrentHashMap<>();
    private static final Random random = new Random();
    private static long nextId = 1000;

    /** The SMS code last sent to the mobile (what the driver reads on the phone), or null. */
    public static String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** The text of the picture captcha last shown for the mobile, or null. */
    public static String captcha(String mobile) {
        return captchas.get(mobile);
    }

    /** Adds a driver with the given password (null: none set) and login type; returns the record. */
    public static Map<String, Object> addDriver(BackendStandIn backend, String mobile, String password, int loginType) {
        long id = ++nextId;
        Map<String, Object> d = new ConcurrentHashMap<>(map("mobile", mobile, "login_type", loginType, "login_id", id,
                "driver_id", (int) id, "driver_name", "司机" + mobile.substring(7), "city", "110100", "number_plate", "京A" + id,
                "vendor_name", "车队" + id, "vendor_phone", "01080000000", "untie_left", 3,
                "devices", new ArrayList<Map<String, Object>>()));
        if (password != null) d.put("password", md5(password));
        backend.drivers.put(mobile, d);
        return d;
    }

    static void install(final BackendStandIn backend) {
        backend.on("/v4/app/setting", (p, token) -> ok(setting()));

        backend.on("/v4/driver/device-check", (p, token) -> {
            Map<String, Object> d = backend.drivers.get(mobile(p));
            if (d == null) return result(10200, "新用户注册", null);
            if (devices(d).size() >= DEVICE_LIMIT || d.get("password") == null) return result(10201, "请使用验证码登录", null);
            return result(10204, "请输入密码", null);
        });

        backend.on("/v4/driver/signin", (p, token) -> {
            String mobile = mobile(p);
            Map<String, Object> d = backend.drivers.get(mobile);
            int failures = passwordFailures.getOrDefault(mobile, 0);
            if (d == null) return result(10208, "账号或密码错误", null);
            if (failures >= PASSWORD_TRIES) return result(10210, "密码错误次数过多，账户已冻结", null);
            if (d.get("password") == null || !d.get("password").equals(p.get("password"))) {
                passwordFailures.put(mobile, ++failures);
                if (failures >= PASSWORD_TRIES) return result(10210, "密码错误次数过多，账户已冻结", null);
                if (failures >= 3) return result(10209, "密码错误", map("left_nums", PASSWORD_TRIES - failures));
                return result(10208, "密码错误，请重新输入", null);
            }
            passwordFailures.remove(mobile);
            return ok(signedIn(backend, d));
        });

        backend.on("/v4/driver/send-code", (p, token) -> {
            String mobile = mobile(p);
            if (mobile.length() != 11) return result(10212, "手机号格式错误", null);
            int sent = codesSent.getOrDefault(mobile, 0);
            if (sent >= CODES_BEFORE_CAPTCHA) return result(10205, "请先完成图形验证", null);
            codesSent.put(mobile, sent + 1);
            smsCodes.put(mobile, digits(6));
            codeFailures.remove(mobile);
            return result(BackendStandIn.OK, "验证码已发送", null);
        });

        backend.on("/v4/driver/img-captcha", (p, token) -> {
            String code = digits(6);
            captchas.put(mobile(p), code);
            return ok(map("png_stream", picture(code)));
        });

        backend.on("/v4/driver/verify-image", (p, token) -> {
            String mobile = mobile(p);
            String expected = captchas.remove(mobile);
            if (expected == null || !expected.equalsIgnoreCase(p.get("imgCode"))) return result(10213, "图形验证码错误", null);
            codesSent.remove(mobile);
            return ok(null);
        });

        backend.on("/v4/driver/verify-code", (p, token) -> {
            String mobile = mobile(p);
            String code = smsCodes.get(mobile);
            if (code == null || !code.equals(p.get("code"))) {
                int failures = codeFailures.getOrDefault(mobile, 0) + 1;
                codeFailures.put(mobile, failures);
                if (failures >= 5) {
                    smsCodes.remove(mobile);
                    return result(10207, "验证码错误次数过多，请重新获取", null);
                }
                return result(10206, "验证码错误", null);
            }
            smsCodes.remove(mobile);
            codeFailures.remove(mobile);
            int codeType = Integer.parseInt(p.getOrDefault("codeType", "2"));
            Map<String, Object> d = backend.drivers.get(mobile);
            if (codeType == 3) {
                if (d != null) return result(10214, "该手机号已注册", null);
                verified.put(mobile, 3);
                return ok(map("logic_type", 3));
            }
            if (d == null) return result(10215, "该手机号未注册", null);
            if (codeType == 4) {
                verified.put(mobile, 4);
                return ok(map("logic_type", 4));
            }
            if (devices(d).size() >= DEVICE_LIMIT) {
                verified.put(mobile, 1);
                return ok(map("logic_type", 1, "device_info", map("limit_nums", d.get("untie_left"), "list", devices(d))));
            }
            Map<String, Object> data = signedIn(backend, d);
            data.put("logic_type", 2);
            return ok(data);
        });

        backend.on("/v4/driver/signup", (p, token) -> {
            String mobile = mobile(p);
            if (!Integer.valueOf(3).equals(verified.get(mobile)) || backend.drivers.containsKey(mobile)) {
                return result(10216, "请先验证手机号", null);
            }
            if (p.get("password") == null || p.get("password").length() != 32) return result(10217, "密码格式错误", null);
            verified.remove(mobile);
            Map<String, Object> d = addDriver(backend, mobile, null, 1);
            d.put("password", p.get("password"));
            return ok(signedIn(backend, d));
        });

        backend.on("/v4/driver/forgot", (p, token) -> {
            String mobile = mobile(p);
            Map<String, Object> d = backend.drivers.get(mobile);
            if (d == null || !Integer.valueOf(4).equals(verified.get(mobile))) return result(10216, "请先验证手机号", null);
            if (p.get("password") == null || p.get("password").length() != 32) return result(10217, "密码格式错误", null);
            verified.remove(mobile);
            d.put("password", p.get("password"));
            passwordFailures.remove(mobile);
            return result(BackendStandIn.OK, "密码设置成功", null);
        });

        backend.on("/v4/driver/remove-device", (p, token) -> {
            String mobile = mobile(p);
            Map<String, Object> d = backend.drivers.get(mobile);
            if (d == null || !Integer.valueOf(1).equals(verified.get(mobile))) return result(10216, "请先验证手机号", null);
            int left = (Integer) d.get("untie_left");
            if (left <= 0) return result(10218, "本月解绑次数已用完", null);
            for (Iterator<Map<String, Object>> it = devices(d).iterator(); it.hasNext(); ) {
                if (it.next().get("device_id").equals(p.get("deviceId"))) {
                    it.remove();
                    d.put("untie_left", left - 1);
                    verified.remove(mobile);
                    return result(BackendStandIn.OK, "解绑成功", null);
                }
            }
            return result(10219, "设备不存在", null);
        });

        backend.on("/v4/driver/info", (p, token) -> {
            Map<String, Object> d = backend.driver(token);
            if (d == null) return result(10301, "登录已失效", null);
            return ok(map("access_token", token, "login_type", d.get("login_type"), "login_id", d.get("login_id"),
                    "driver_info", driverInfo(d), "vendor_info", vendorInfo(d)));
        });

        backend.on("/v4/driver/driver-secretkey", (p, token) -> {
            Map<String, Object> d = backend.driver(token);
            if (d == null) return result(10301, "登录已失效", null);
            d.putIfAbsent("secret_key", UUID.randomUUID().toString().replace("-", ""));
            return ok(map("secret_key", d.get("secret_key")));
        });

        backend.on("/v4/im/im-account-import", (p, token) -> {
            Map<String, Object> d = backend.driver(token);
            if (d == null) return result(10301, "登录已失效", null);
            return ok(map("identifier", "driver_" + d.get("login_id")));
        });

        backend.on("/v4/driver/signout", (p, token) -> {
            if (token != null) backend.tokens.remove(token);
            return ok(null);
        });
    }

    /** Issues a token pair for the driver and answers the sign, driver and vendor blocks. */
    public static Map<String, Object> signedIn(BackendStandIn backend, Map<String, Object> d) {
        String token = UUID.randomUUID().toString().replace("-", "");
        backend.tokens.put(token, (String) d.get("mobile"));
        return map("sign_info", map("access_token", token, "refresh_token", "r" + token, "login_id", d.get("login_id"),
                "login_type", d.get("login_type"), "salt", "s" + d.get("login_id"), "mobile", d.get("mobile")),
                "driver_info", driverInfo(d), "vendor_info", vendorInfo(d));
    }

    static Map<String, Object> driverInfo(Map<String, Object> d) {
        return map("city", d.get("city"), "driver_id", d.get("driver_id"), "driver_name", d.get("driver_name"),
                "driver_phone", d.get("mobile"), "vendor_name", d.get("vendor_name"), "number_plate", d.get("number_plate"),
                "level", 1, "service_score", "5.0");
    }

    static Map<String, Object> vendorInfo(Map<String, Object> d) {
        return map("vendor_name", d.get("vendor_name"), "vendor_phone", d.get("vendor_phone"));
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> devices(Map<String, Object> d) {
        return (List<Map<String, Object>>) d.get("devices");
    }

    /** The app's settings: location intervals and the home / user-centre entries (YGSAppSettingData). */
    static Map<String, Object> setting() {
        Map<String, Object> trips = map("item_id", 7, "text", "我的行程", "url", "", "icon_url", "", "native_enable", true);
        Map<String, Object> account = map("item_id", 4, "text", "我的账户", "url", "", "icon_url", "", "native_enable", true);
        Map<String, Object> problems = map("item_id", 1, "text", "常见问题", "url", "", "icon_url", "", "native_enable", false);
        Map<String, Object> fleetAccount = map("item_id", 21, "text", "车队账户", "url", "", "icon_url", "", "native_enable", true);
        Map<String, Object> byWay = map("item_id", 25, "text", "顺路单设置", "url", "", "icon_url", "", "native_enable", true);
        return map("setting_version", "1",
                "lbs", map("serving", 1, "not_in_service", 3, "driving_strategy", 10, "show_multiple_path", false,
                        "open_optimization", false, "fee_coefficient", 1.0, "time_coefficient", 1.0),
                "home", map("driver", Arrays.asList(trips, problems), "vendor", Arrays.asList(fleetAccount, problems)),
                "user_center", map(
                        "driver_joined", Arrays.asList(map("title", "我的", "isShowTitle", true, "list", Arrays.asList(trips, account, byWay, problems))),
                        "vendor_joined", Arrays.asList(map("title", "车队", "isShowTitle", true, "list", Arrays.asList(fleetAccount, byWay, problems))),
                        "not_joined", Arrays.asList(map("title", "帮助", "isShowTitle", false, "list", Arrays.asList(problems)))));
    }

    /** The captcha picture: the code drawn black on white, as a Base64 PNG. */
    static String picture(String code) {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(120, 40, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, 120, 40);
        g.setColor(java.awt.Color.BLACK);
        g.setFont(new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.BOLD, 24));
        g.drawString(code, 12, 29);
        g.dispose();
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "png", png);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return java.util.Base64.getEncoder().encodeToString(png.toByteArray());
    }

    static String mobile(Map<String, String> p) {
        return p.getOrDefault("mobile", "");
    }

    static String digits(int n) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < n; i++) s.append(random.nextInt(10));
        return s.toString();
    }

    static String md5(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, hash));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
