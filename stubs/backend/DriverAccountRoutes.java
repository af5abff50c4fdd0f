// Part of the backend stand-in: the driver module's account, order, rental, settings and registration API.
// The driver module (volley.BaseRequestImpl) posts one form field "body": the JSON of its parameters,
// DES/ECB-encrypted with the user's SecretKey (the app's default key before login) as upper-case hex.
// Each route decrypts it and adds the plain parameters to the request's record, so last(path) shows them.
// Answers use the driver module's envelope {"Result":1 ok / 0 failed / 99 session gone,"ResultInfo","Data"}.
package backend;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;


public class DriverAccountRoutes {

    /** The app's key for calls made before login (global.Constant.SECRETKEY). */
    static final String DEFAULT_KEY = "ralnozadriverkey";

    /** Account by driver mobile: Balance, WithdrawMoney, BillIds (unsettled bills), AccountType, AccountName, AccountNumber. */
    public static final Map<String, Map<String, Object>> accounts = new ConcurrentHashMap<>();
    /** Withdrawal records by driver mobile, newest first. */
    public static final Map<String, List<Map<String, Object>>> withdrawals = new ConcurrentHashMap<>();
    /** Order-receiving settings by driver mobile: the driver's own car model first, then the ones below it. */
    public static final Map<String, List<Map<String, Object>>> carModels = new ConcurrentHashMap<>();
    /** SMS codes issued for registration: CodeId -> {Mobile, Code}. */
    public static final Map<String, Map<String, Object>> codes = new ConcurrentHashMap<>();
    /** Company registration data and documents by driver mobile. */
    public static final Map<String, Map<String, Object>> registrations = new ConcurrentHashMap<>();

    private static final AtomicInteger ids = new AtomicInteger(5000);
    private static final Gson gson = new Gson();

    static void install(final BackendStandIn backend) {
        // --- my account ---
        backend.on("/VendorBalance/MyAccount", (p, t) -> {
            Map<String, Object> d = open(backend, p);
            if (d == null) return gone();
            Map<String, Object> a = account(d);
            String bills = (String) a.get("BillIds");
            return ok(BackendStandIn.map("Balance", a.get("Balance"), "WithdrawMoney", a.get("WithdrawMoney"),
                    "BillIds", bills, "CanWithdraw", bills == null || bills.isEmpty() ? 0 : 1,
                    "InvoiceUrl", backend.url() + "h5/invoice", "RuleUrl", backend.url() + "h5/withdrawrule"));
        });
        backend.on("/VendorBalance/WithdrawAccount", (p, t) -> {
            Map<String, Object> d = open(backend, p);
            if (d == null) return gone();
            Map<String, Object> a = account(d);
            if (!billsMatch(a, p.get("BillIds"))) return fail("账单已变化，请刷新");
            return ok(BackendStandIn.map("AccountType", a.get("AccountType"), "AccountName", a.get("AccountName"),
                    "AccountNumber", a.get("AccountNumber"), "BankName", a.get("BankName"), "DetailTitle", "提现明细",
                    "WithdrawMoney", a.get("WithdrawMoney"), "BillIds", a.get("BillIds")));
        });
        backend.on("/VendorBalance/GetWithdrawDetails", (p, t) -> {
            Map<String, Object> d = open(backend, p);
            if (d == null) return gone();
            List<Object> rows = new ArrayList<>();
            Map<String, Object> a = account(d);
            if (billsMatch(a, p.get("BillIds")) && "1".equals(p.get("PageIndex"))) {
                for (String id : ((String) a.get("BillIds")).split(",")) rows.add(BackendStandIn.map("BillId", id));
            }
            return ok(rows);
        });
        backend.on("/VendorBalance/WithdrawConfirm", (p, t) -> {
            Map<String, Object> d = open(backend, p);
            if (d == null) return gone();
            Map<String, Object> a = account(d);
            synchronized (a) {
                if (!billsMatch(a, p.get("BillIds"))) return fail("账单已变化，请刷新");
                int id = ids.incrementAndGet();
                String money = (String) a.get("WithdrawMoney");
                a.put("Balance", String.format("%.2f", Double.parseDouble((String) a.get("Balance")) - Double.parseDouble(money)));
                a.put("WithdrawMoney", "0.00");
                a.put("BillIds", "");
                records(d).add(0, BackendStandIn.map("Id", id, "Title", "提现", "Money", money, "Status", 0,
                        "StatusName", "待提交发票", "CreateTime", "2024-01-03 10:00",
                        "MoneyListUrl", backend.url() + "h5/moneylist?withdrawId=" + id));
                return ok(id);
            }
        });
        backend.on("/VendorBalance/WithdrawRecordList", (p, t) -> {
            Map<String, Object> d = open(backend, p);
            if (d == null) return gone();
            List<Map<String, Object>> all = records(d);
            double total = 0;
            for (Map<String, Object> r : all) total += Double.parseDouble((String) r.get("Money"));
            List<Object> page = new ArrayList<>();
            for (Map<String, Object> r : page(all, p)) {
                Map<String, Object> row = new LinkedHashMap<>(r);
                row.put("TotalMoney", String.format("%.2f", total));
                page.add(row);
            }
            return ok(page);
        });
        backend.on("/VendorBalance/GetInvoiceShow", (p, t) -> {
            Map<String, Object> d = open(backend, p);
            if (d == null) return gone();
            Map<String, Object> r = record(d, p.get("WithdrawId"));
            if (r == null) return fail("没有这笔提现");
            return ok(BackendStandIn.map("InvoiceMoney", r.get("Money"), "InvoiceUrl", backend.url() + "h5/invoiceinfo"));
        });
        backend.on("/VendorBalance/SubmitInvoice", (p, t) -> {
            Map<String, Object> d = open(backend, p);
            if (d == null) return gone();
            Map<String, Object> r = record(d, p.get("WithdrawId"));
            if (r == null) return fail("没有这笔提现");
            if (DriverOrderRoutes.empty(p.get("ExpressCompany")) || DriverOrderRoutes.empty(p.get("ExpressNumber"))) return fail("请填写快递信息");
            r.put("Status", 1);
            r.put("StatusName", "审核中");
            return ok(null);
        });

        // --- order-receiving settings ---
        backend.on("/CarOrder/SetOrderList", (p, t) -> {
            Map<String, Object> d = open(backend, p);
            if (d == null) return gone();
            List<Map<String, Object>> models = carModels.get(d.get("Mobile"));
            if (models == null || models.isEmpty()) return fail("没有可设置的车型");
            return ok(BackendStandIn.map("BaseModel", models.get(0), "DownSetList", models.subList(1, models.size())));
        });
        backend.on("/CarOrder/SaveOrderSetList", (p, t) -> {
            Map<String, Object> d = open(backend, p);
            if (d == null) return gone();
            List<Map<String, Object>> models = carModels.get(d.get("Mobile"));
            List<Map<String, Object>> sent = gson.fromJson(p.get("DownSetList"), new TypeToken<List<Map<String, Object>>>() { }.getType());
            if (models == null || sent == null) return fail("参数错误");
            for (Map<String, Object> s : sent) {
                for (Map<String, Object> m : models) {
                    if (num(m.get("CarModelId")) == num(s.get("CarModelId")) && num(m.get("CanEdit")) != 0) {
                        m.put("IsAccept", num(s.get("IsAccept")));
                    }
                }
            }
            return ok(null);
        });

        // --- company registration ---
        final BackendStandIn.Route codeRoute = backend.routes.get("/Common/GetMobileSecurityCode");
        backend.on("/Common/GetMobileSecurityCode", (p, t) -> {
            open(backend, p);
            if (!"2".equals(p.get("VerificationType"))) {
                return codeRoute != null ? codeRoute.answer(p, t) : fail("不支持的验证类型");
            }
            String mobile = p.get("Mobile");
            if (DriverOrderRoutes.empty(mobile)) return fail("请输入手机号");
            if (backend.drivers.containsKey(mobile)) return fail("该手机号已注册");
            int codeId = ids.incrementAndGet();
            codes.put(String.valueOf(codeId), BackendStandIn.map("Mobile", mobile, "Code", String.valueOf(100000 + codeId % 900000)));
            return ok(BackendStandIn.map("CodeId", codeId));
        });
        backend.on("/CarVendor/CarRegister", (p, t) -> {
            open(backend, p);
            String mobile = p.get("Mobile");
            Map<String, Object> code = codes.get(String.valueOf(p.get("CodeId")));
            if (code == null || !code.get("Mobile").equals(mobile) || !code.get("Code").equals(p.get("Code"))) {
                return fail("验证码错误");
            }
            if (backend.drivers.containsKey(mobile)) return fail("该手机号已注册");
            codes.remove(String.valueOf(p.get("CodeId")));
            int loginId = ids.incrementAndGet();
            String token = "open-" + loginId;
            Map<String, Object> driver = new ConcurrentHashMap<>(BackendStandIn.map("Mobile", mobile, "Pwd", p.get("Pwd"),
                    "LoginId", loginId, "SecretKey", "key" + loginId + "regist", "TypeId", 2, "IsCompany", num(p.get("IsCompany"))));
            backend.drivers.put(mobile, driver);
            backend.tokens.put(token, mobile);
            return ok(BackendStandIn.map("LoginId", loginId, "SecretKey", driver.get("SecretKey"), "OpenToken", token));
        });
        backend.on("/CarVendor/GetCarRegisterData", (p, t) -> {
            Map<String, Object> d = open(backend, p);
            if (d == null) return gone();
            return ok(registration(d).get("Data"));
        });
        backend.on("/CarVendor/CarRegisterData", (p, t) -> {
            Map<String, Object> d = open(backend, p);
            if (d == null) return gone();
            for (String k : new String[]{"CityName", "CompanyName", "CompanyAddress", "RelatPeopleName", "RelatPeoplePhone"}) {
                if (DriverOrderRoutes.empty(p.get(k))) return fail("请填写" + k);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            for (String k : new String[]{"CityName", "CompanyName", "CompanyAddress", "RelatPeopleName", "RelatPeoplePhone",
                    "RelatPeopleName2", "RelatPeopleMobile2", "CompanyEmail"}) data.put(k, p.get(k));
            data.put("CityId", num(p.get("CityId")));
            registration(d).put("Data", data);
            return ok(null);
        });
        backend.on("/CarVendor/GetCarRegisterDocuments", (p, t) -> {
            Map<String, Object> d = open(backend, p);
            if (d == null) return gone();
            return ok(registration(d).get("Documents"));
        });
        backend.on("/CarVendor/CarRegisterDocuments", (p, t) -> {
            Map<String, Object> d = open(backend, p);
            if (d == null) return gone();
            if (registration(d).get("Data") == null) return fail("请先填写公司信息");
            for (String k : new String[]{"BusinessLicenseUrl", "CardIdPositiveUrl", "CardIdNegativeUrl"}) {
                if (DriverOrderRoutes.empty(p.get(k))) return fail("请上传全部资料");
            }
            registration(d).put("Documents", BackendStandIn.map("BusinessLicenseUrl", p.get("BusinessLicenseUrl"),
                    "CardIdPositiveUrl", p.get("CardIdPositiveUrl"), "CardIdNegativeUrl", p.get("CardIdNegativeUrl")));
            d.put("RegisterDone", true);
            return ok(null);
        });
    }

    // ---------------------------------------------------------------------------------------------

    /**
     * Decrypts the request's "body" with the default key or a known driver's key, adds its fields to
     * params (objects and lists as JSON) and returns the driver whose OpenToken it carries, or null.
     */
    static Map<String, Object> open(BackendStandIn backend, Map<String, String> params) {
        String body = params.get("body");
        if (body != null) {
            List<String> keys = new ArrayList<>();
            keys.add(DEFAULT_KEY);
            for (Map<String, Object> d : backend.drivers.values()) {
                if (d.get("SecretKey") != null) keys.add(String.valueOf(d.get("SecretKey")));
            }
            for (String key : keys) {
                String json = OldApiBody.decrypt(body, key);
                if (json == null || !json.startsWith("{")) continue;
                Map<String, Object> fields;
                try {
                    fields = gson.fromJson(json, new TypeToken<Map<String, Object>>() { }.getType());
                } catch (RuntimeException e) {
                    continue;
                }
                for (Map.Entry<String, Object> e : fields.entrySet()) {
                    Object v = e.getValue();
                    params.put(e.getKey(), v == null ? null : v instanceof String ? (String) v
                            : v instanceof Double && (Double) v == Math.rint((Double) v) ? String.valueOf(((Double) v).longValue()) : gson.toJson(v));
                }
                break;
            }
        }
        return backend.driver(params.get("OpenToken"));
    }

    static Map<String, Object> account(Map<String, Object> driver) {
        return accounts.computeIfAbsent((String) driver.get("Mobile"), m -> new ConcurrentHashMap<>(BackendStandIn.map(
                "Balance", "0.00", "WithdrawMoney", "0.00", "BillIds", "", "AccountType", 0)));
    }

    static List<Map<String, Object>> records(Map<String, Object> driver) {
        return withdrawals.computeIfAbsent((String) driver.get("Mobile"), m -> new ArrayList<>());
    }

    static Map<String, Object> record(Map<String, Object> driver, String id) {
        for (Map<String, Object> r : records(driver)) if (String.valueOf(r.get("Id")).equals(id)) return r;
        return null;
    }

    static Map<String, Object> registration(Map<String, Object> driver) {
        return registrations.computeIfAbsent((String) driver.get("Mobile"), m -> new ConcurrentHashMap<>());
    }

    static boolean billsMatch(Map<String, Object> account, String billIds) {
        String bills = (String) account.get("BillIds");
        return bills != null && !bills.isEmpty() && bills.equals(billIds);
    }

    static <T> List<T> page(List<T> all, Map<String, String> p) {
        return DriverOrderRoutes.page(all, Math.max(1, (int) num(p.get("PageIndex"))), Math.max(1, (int) num(p.get("PageCount"))));
    }

    static double num(Object v) {
        if (v instanceof Number) return ((Number) v).doubleValue();
        try {
            return v == null ? 0 : Double.parseDouble(String.valueOf(v));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static Map<String, Object> ok(Object data) {
        return DriverOrderRoutes.bean(1, "成功", data);
    }

    static Map<String, Object> fail(String info) {
        return DriverOrderRoutes.bean(0, info, null);
    }

    static Map<String, Object> gone() {
        return DriverOrderRoutes.bean(99, "登录已失效，请重新登录", null);
    }
}
