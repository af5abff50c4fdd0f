// Part of the backend stand-in: the driver module's account, order, rental, settings and registration API.
// The driver module (volley.BaseRequestImpl) posts one form field "body": the JSON of its parameters,
// DES/ECB-encrypted with the user's SecretKey (the app's default key before login) as upper-case hex.
// The stand-in decrypts it into the request's record (so last(path) shows them); routes find the session's driver.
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

    /** Account by driver mobile: Balance, WithdrawMoney, BillIds (unsettled bills), AccountType, AccountName, AccountNumber. */
    public static final Map<String, Map<String, Object>> accounts = new ConcurrentHashMap<>();
    /** Bills by driver mobile, newest first: Id, Title, Type (1 income, 2 expense), Money, CreateTime, Note, OrderId,
     *  StartAddress, EndAddress, DriverName. */
    public static final Map<String, List<Map<String, Object>>> bills = new ConcurrentHashMap<>();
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
            List<Map<String, Object>> rows = new ArrayList<>();
            Map<String, Object> a = account(d);
            if (billsMatch(a, p.get("BillIds"))) {
                for (Map<String, Object> b : bills(d)) if (("," + a.get("BillIds") + ",").contains("," + b.get("Id") + ",")) rows.add(b);
            }
            return ok(BackendStandIn.map("DetailTitle", "提现明细", "TotalMoney", a.get("WithdrawMoney"), "Items", page(rows, p)));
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
                        "StatusName", "待提交发票", "CreateTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()),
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
        // the week's bills (StartTime..EndTime), grouped by day (ShowType 1) or by driver (2), with each group's and the week's sum
        backend.on("/VendorBalance/MyAccountBillingList", (p, t) -> {
            Map<String, Object> d = open(backend, p);
            if (d == null) return gone();
            String by = "2".equals(p.get("ShowType")) ? "DriverName" : "Day";
            Map<String, Double> sums = new LinkedHashMap<>();
            List<Map<String, Object>> week = new ArrayList<>();
            for (Map<String, Object> b : bills(d)) {
                Map<String, Object> row = new LinkedHashMap<>(b);
                row.put("Day", ((String) b.get("CreateTime")).substring(0, 10));
                if (((String) row.get("Day")).compareTo(p.get("StartTime")) < 0 || ((String) row.get("Day")).compareTo(p.get("EndTime")) > 0) continue;
                sums.merge(String.valueOf(row.get(by)), signed(b), Double::sum);
                sums.merge("", signed(b), Double::sum);
                week.add(row);
            }
            week.sort((x, y) -> String.valueOf(x.get(by)).compareTo(String.valueOf(y.get(by))));
            for (Map<String, Object> row : week) {
                row.putAll(BackendStandIn.map("DetailName", row.get("Title"), "TitleLeft", row.get(by),
                        "TitleRight", String.format("%.2f", sums.get(String.valueOf(row.get(by)))), "TotalMoney", String.format("%.2f", sums.get(""))));
            }
            return ok(page(week, p));
        });
        // every bill, newest first, with the balance after it
        backend.on("/VendorBalance/AccountDetails", (p, t) -> {
            Map<String, Object> d = open(backend, p);
            if (d == null) return gone();
            double balance = num(account(d).get("Balance"));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> b : bills(d)) {
                rows.add(BackendStandIn.map("Id", b.get("Id"), "Month", ((String) b.get("CreateTime")).substring(0, 7), "Title", b.get("Title"),
                        "Money", b.get("Money"), "Type", b.get("Type"), "CreateTime", b.get("CreateTime"), "Balance", String.format("%.2f", balance),
                        "DetailUrl", backend.url() + "h5/billdetail?BillId=" + b.get("Id")));
                balance -= signed(b);
            }
            return ok(page(rows, p));
        });
        backend.on("/VendorBalance/GetInvoiceShow", (p, t) -> {
            Map<String, Object> d = open(backend, p);
            if (d == null) return gone();
            Map<String, Object> r = record(d, p.get("WithdrawId"));
            if (r == null) return fail("没有这笔提现");
            return ok(BackendStandIn.map("WithdrawMoney", r.get("Money"), "InvoiceUrl", backend.url() + "h5/invoiceinfo"));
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

        // --- company registration; SMS codes of VerificationType 2 (sign-up), 3 (login) and 4 (forgotten password) ---
        final BackendStandIn.Route codeRoute = backend.routes.get("/Common/GetMobileSecurityCode");
        backend.on("/Common/GetMobileSecurityCode", (p, t) -> {
            String type = p.get("VerificationType");
            if (!"2".equals(type) && !"3".equals(type) && !"4".equals(type)) {
                return codeRoute != null ? codeRoute.answer(p, t) : fail("不支持的验证类型");
            }
            String mobile = p.get("Mobile");
            if (DriverOrderRoutes.empty(mobile)) return fail("请输入手机号");
            if ("2".equals(type) && backend.drivers.containsKey(mobile)) return fail("该手机号已注册");
            if (!"2".equals(type) && !backend.drivers.containsKey(mobile)) return fail("该手机号未注册");
            int codeId = ids.incrementAndGet();
            codes.put(String.valueOf(codeId), BackendStandIn.map("Mobile", mobile, "Code", String.valueOf(100000 + codeId % 900000)));
            LoginRoutes.smsCodes.put(mobile, String.valueOf(100000 + codeId % 900000));  // what the phone receives
            return ok(BackendStandIn.map("CodeId", codeId));
        });
        backend.on("/CarVendor/CarRegister", (p, t) -> {
            String mobile = p.get("Mobile");
            Map<String, Object> code = codes.get(String.valueOf(p.get("CodeId")));
            if (code == null || !code.get("Mobile").equals(mobile) || !code.get("Code").equals(p.get("Code"))) {
                return fail("验证码错误");
            }
            if (backend.drivers.containsKey(mobile)) return fail("该手机号已注册");
            codes.remove(String.valueOf(p.get("CodeId")));
            int loginId = ids.incrementAndGet();
            Map<String, Object> driver = new ConcurrentHashMap<>(BackendStandIn.map("Mobile", mobile, "Pwd", p.get("Pwd"),
                    "LoginId", loginId, "VendorId", ids.incrementAndGet(), "TypeId", 2, "IsCompany", num(p.get("IsCompany")),
                    "StepCode", 1));  // the step a login goes back to: 1 the company's data, 2 its documents, 0 none
            backend.drivers.put(mobile, driver);
            return ok(DriverModuleRoutes.signIn(backend, driver));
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
            d.put("StepCode", 2);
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
            d.put("StepCode", 0);
            // the company's basic info (D11) is what it registered, under review
            @SuppressWarnings("unchecked") Map<String, Object> company = new LinkedHashMap<>((Map<String, Object>) registration(d).get("Data"));
            company.putAll((Map<String, Object>) registration(d).get("Documents"));
            company.put("Status", 2);
            DriverOrderRoutes.companies.put(DriverOrderRoutes.str(d.get("LoginId")), company);
            return ok(null);
        });
    }

    // ---------------------------------------------------------------------------------------------

    /** The signed-in driver of the request (its body is already decrypted into params, lists as JSON), or null. */
    static Map<String, Object> open(BackendStandIn backend, Map<String, String> params) {
        return DriverModuleRoutes.signedIn(backend, params);
    }

    static Map<String, Object> account(Map<String, Object> driver) {
        return accounts.computeIfAbsent((String) driver.get("Mobile"), m -> new ConcurrentHashMap<>(BackendStandIn.map(
                "Balance", "0.00", "WithdrawMoney", "0.00", "BillIds", "", "AccountType", 0)));
    }

    static List<Map<String, Object>> records(Map<String, Object> driver) {
        return withdrawals.computeIfAbsent((String) driver.get("Mobile"), m -> new ArrayList<>());
    }

    static List<Map<String, Object>> bills(Map<String, Object> driver) {
        return bills.computeIfAbsent((String) driver.get("Mobile"), m -> new ArrayList<>());
    }

    /** A bill's money, negative for an expense. */
    static double signed(Map<String, Object> bill) {
        return num(bill.get("Type")) == 2 ? -num(bill.get("Money")) : num(bill.get("Money"));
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
