// Part of the backend stand-in: the vendor screens' onboarding, car, order, driver, account and wallet API.
package backend;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.VendorRoutes.old;
import static backend.VendorRoutes.vendorOf;

public class VendorAccountRoutes {

    static void install(final BackendStandIn backend) {
        backend.on("/CarOrder/List", (params, token) -> {
            if (vendorOf(params) == null) return old(0, "请先登录");
            List<Object> page = new ArrayList<>();
            for (Map<String, Object> order : backend.orders.values()) {
                if (String.valueOf(order.get("VendorOrderStatus")).equals(params.get("VendorOrderStatus"))) page.add(order);
            }
            int from = Math.min(page.size(), (Integer.parseInt(params.get("PageIndex")) - 1) * Integer.parseInt(params.get("PageCount")));
            Map<String, Object> answer = old(1, "");
            answer.put("OrderList", page.subList(from, Math.min(page.size(), from + Integer.parseInt(params.get("PageCount")))));
            return answer;
        });
        backend.on("/CarOrder/Detail", (params, token) -> {
            Map<String, Object> order = backend.orders.get(String.valueOf(params.get("Id")));
            if (vendorOf(params) == null || order == null) return old(0, "订单不存在");
            Map<String, Object> answer = old(1, "");
            answer.put("Data", order);
            return answer;
        });
        backend.on("/VendorBalance/GetBankInfo", (params, token) -> {
            Map<String, Object> vendor = vendorOf(params);
            if (vendor == null) return old(0, "请先登录");
            Map<String, Object> answer = old(1, "");
            answer.put("BankInfo", BackendStandIn.map("VendorId", vendor.get("VendorId"), "BankFlag", vendor.containsKey("Bank") ? 1 : 0,
                    "Bank", vendor.get("Bank"), "CardNumber", vendor.get("CardNumber"), "AccountBalance", balance(vendor),
                    "CashBalance", balance(vendor), "TotalBalance", balance(vendor), "CashTotal", 0));
            return answer;
        });
        backend.on("/VendorBalance/AddVendorMoneyList", (params, token) -> {
            Map<String, Object> vendor = vendorOf(params);
            if (vendor == null) return old(0, "请先登录");
            BigDecimal money;
            try {
                money = new BigDecimal(params.get("Money"));
            } catch (RuntimeException e) {
                return old(0, "请输入提现金额");
            }
            if (money.signum() <= 0 || money.compareTo(balance(vendor)) > 0) return old(0, "提现金额超出可提现金额");
            vendor.put("Balance", balance(vendor).subtract(money));
            withdrawals(vendor).add(params);
            return old(1, "提现申请已提交");
        });
    }

    static BigDecimal balance(Map<String, Object> vendor) {
        return vendor.containsKey("Balance") ? (BigDecimal) vendor.get("Balance") : BigDecimal.ZERO;
    }

    @SuppressWarnings("unchecked")
    public static List<Map<String, String>> withdrawals(Map<String, Object> vendor) {
        if (!vendor.containsKey("Withdrawals")) vendor.put("Withdrawals", new ArrayList<Map<String, String>>());
        return (List<Map<String, String>>) vendor.get("Withdrawals");
    }
}
