// Part of the backend stand-in: the vendor screens' onboarding, car, order, driver, account and wallet API.
// It also serves the two pages the new wallet shows: a bill (/h5/vendorbill) and the invoice notes (/h5/vendorinvoice).
package backend;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.VendorRoutes.old;
import static backend.VendorRoutes.vendorOf;

public class VendorAccountRoutes {

    @SuppressWarnings("unchecked")
    static void install(final BackendStandIn backend) {
        backend.on("/CarOrder/List", (params, token) -> {
            Map<String, Object> vendor = vendorOf(params);
            if (vendor == null) return old(0, "请先登录");
            List<Object> page = new ArrayList<>();
            for (Map<String, Object> order : backend.orders.values()) {
                // an order a vendor took is on that vendor's tabs only
                boolean others = order.get("VendorId") != null && !String.valueOf(order.get("VendorId")).equals(vendor.get("VendorId"));
                if (!others && String.valueOf(order.get("VendorOrderStatus")).equals(params.get("VendorOrderStatus"))) page.add(order);
            }
            Map<String, Object> answer = old(1, "");
            answer.put("OrderList", DriverOrderRoutes.page(page, DriverOrderRoutes.num(params.get("PageIndex")), DriverOrderRoutes.num(params.get("PageCount"))));
            return answer;
        });
        backend.on("/CarOrder/Detail", (params, token) -> {
            Map<String, Object> order = backend.orders.get(String.valueOf(params.get("Id")));
            if (vendorOf(params) == null || order == null) return old(0, "订单不存在");
            Map<String, Object> answer = old(1, "");
            // the order, its driver and car at the top level, under the names of both beans (CarOrderDetail, AcceptOrderDetailDataBean)
            Map<String, Object> driver = BackendStandIn.map("DriverId", order.containsKey("DriverId") ? order.get("DriverId") : "0",
                    "DriverName", text(order, "DriverName"), "Mobile", text(order, "DriverMobile"), "CarName", text(order, "CarBrand"),
                    "LicenceNumber", text(order, "VehicleNumber"), "VendorOrderStatus", order.get("VendorOrderStatus"));
            Map<String, Object> car = BackendStandIn.map("CarId", text(order, "CarId"), "CarName", text(order, "CarBrand"), "VehicleNumber", text(order, "VehicleNumber"));
            answer.put("BookingInfo", order);
            answer.put("DriverInfo", driver);
            answer.put("DriverOrderInfo", driver);
            answer.put("CarInfo", car);
            answer.put("CarOrderInfo", car);
            return answer;
        });
        // accept (TypeId 1) or refuse (2) an order: the first vendor to accept takes it
        backend.on("/CarVendor/ReplyStatus", (params, token) -> {
            Map<String, Object> vendor = vendorOf(params);
            Map<String, Object> order = backend.orders.get(String.valueOf(params.get("SearchId")));
            if (vendor == null || order == null) return old(0, "订单不存在");
            if (!"1".equals(params.get("TypeId"))) return old(1, "已拒单");
            synchronized (order) {
                if (order.get("VendorId") != null && !String.valueOf(order.get("VendorId")).equals(vendor.get("VendorId"))) return old(0, "订单已被抢走");
                order.put("VendorId", vendor.get("VendorId"));
            }
            return old(1, "接单成功");
        });
        // dispatch of a driver and car to an order the vendor took: VendorOrderStatus 20 (the driver is known by mobile)
        backend.on("/CarVendor/ReplyOrder", (params, token) -> {
            Map<String, Object> order = taken(backend, params, "OrderId");
            if (order == null) return old(0, "订单不存在");
            for (String key : new String[]{"DriverName", "DriverMobile", "CarId", "VehicleNumber"}) order.put(key, params.get(key));
            order.put("CarBrand", params.get("CarName"));
            order.put("DriverId", params.get("DriverMobile"));
            order.put("VendorOrderStatus", 20);
            order.put("StatusName", "已派司机");
            return old(1, "派遣成功");
        });
        // the driver's departure (DriverStatus 1): in service, VendorOrderStatus 25
        backend.on("/CarVendor/DriverStatus", (params, token) -> {
            Map<String, Object> order = taken(backend, params, "Id");
            if (order == null || !order.containsKey("DriverId")) return old(0, "请先派遣司机");
            order.put("VendorOrderStatus", 25);
            order.put("StatusName", "服务中");
            order.put("DriverStartDate", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
            return old(1, "已通知出发");
        });
        // end of service with the driven kilometres and minutes: finished, VendorOrderStatus 40
        backend.on("/CarVendor/EndService", (params, token) -> {
            Map<String, Object> order = taken(backend, params, "OrderId");
            if (order == null || !order.containsKey("DriverId")) return old(0, "请先派遣司机");
            order.put("RealUseKm", params.get("Kilometer"));
            order.put("RealUseTime", params.get("Minutes"));
            order.put("VendorOrderStatus", 40);
            order.put("StatusName", "已完成");
            return old(1, "服务已结束");
        });
        backend.on("/VendorBalance/GetBankInfo", (params, token) -> {
            Map<String, Object> vendor = vendorOf(params);
            if (vendor == null) return old(0, "请先登录");
            Map<String, Object> answer = old(1, "");
            answer.put("BankInfo", BackendStandIn.map("VendorId", vendor.get("VendorId"), "BankFlag", vendor.containsKey("Bank") ? 1 : 0,
                    "Bank", vendor.get("Bank"), "CardNumber", vendor.get("CardNumber"), "AccountBalance", balance(vendor),
                    "CashBalance", balance(vendor), "TotalBalance", balance(vendor), "CashTotal", 0, "CanPayBalance", balance(vendor),
                    "SubBank", text(vendor, "SubBank"), "CardPerson", text(vendor, "CardPerson"), "Mobile", text(vendor, "CardMobile"),
                    "InvoiceUrl", backend.url() + "h5/vendorinvoice?VendorId=" + vendor.get("VendorId")));
            if (!vendor.containsKey("CardNumber")) ((Map<String, Object>) answer.get("BankInfo")).put("CardNumber", "");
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
            Map<String, String> withdrawal = new java.util.HashMap<>(params);
            withdrawal.put("OperateDate", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
            withdrawals(vendor).add(withdrawal);
            return old(1, "提现申请已提交");
        });
        backend.on("/VendorBalance/SysBankList", (params, token) -> {
            if (vendorOf(params) == null) return old(0, "请先登录");
            Map<String, Object> answer = old(1, "");
            answer.put("BankList", java.util.Arrays.asList(BackendStandIn.map("TypeId", "1", "Name", "中国工商银行", "ImgPic", "", "Size", params.get("Size")),
                    BackendStandIn.map("TypeId", "3", "Name", "招商银行", "ImgPic", "", "Size", params.get("Size"))));
            return answer;
        });
        BackendStandIn.Route saveCard = (params, token) -> {
            Map<String, Object> vendor = vendorOf(params);
            if (vendor == null) return old(0, "请先登录");
            // an edit of the bound card that picks no other bank sends no BankType: the card's bank stays
            String bankType = params.get("BankType") == null || params.get("BankType").isEmpty() ? (String) vendor.get("BankType") : params.get("BankType");
            if (bankType == null || params.get("CardNumber").length() < 16) return old(0, "银行卡信息有误");
            vendor.put("Bank", params.get("Bank"));
            vendor.put("BankType", bankType);
            vendor.put("SubBank", params.get("SubBank"));
            vendor.put("CardNumber", params.get("CardNumber"));
            vendor.put("CardPerson", params.get("CardPerson"));
            vendor.put("CardMobile", params.get("Modbile"));
            Map<String, Object> answer = old(1, "保存成功");
            answer.put("VendorBankInfoId", vendor.get("VendorId"));
            return answer;
        };
        backend.on("/VendorBalance/AddBankCard", saveCard);
        backend.on("/VendorBalance/UpdateBankCard", saveCard);
        backend.on("/VendorBalance/GetVendorMoneyList", (params, token) -> {
            Map<String, Object> vendor = vendorOf(params);
            if (vendor == null) return old(0, "请先登录");
            List<Object> money = new ArrayList<>();
            for (Map<String, String> w : withdrawals(vendor)) {
                // nothing here pays a withdrawal out: it stays in progress
                money.add(BackendStandIn.map("Id", money.size() + 1, "VendorId", vendor.get("VendorId"), "Type", "3", "Money", w.get("Money"), "Status", "1",
                        "StatusName", "交易中", "OperateDate", w.get("OperateDate"),
                        "ReceiverName", text(vendor, "CardPerson"), "ReceiverBank", text(vendor, "Bank"), "ReceiverAccount", text(vendor, "CardNumber"),
                        "MoneyListUrl", backend.url() + "h5/vendorbill?Id=" + (money.size() + 1)));
            }
            // the bill list asks for a page of PageCount; the income details send none and take all
            Map<String, Object> answer = old(1, "");
            answer.put("MoneyList", DriverOrderRoutes.page(money, DriverOrderRoutes.num(params.get("PageIndex")), DriverOrderRoutes.num(params.get("PageCount"))));
            return answer;
        });
        // the pages NewWebView (a bill, posted with the signed-in LoginId) and NewWebView1 (invoice notes) show
        backend.on("/h5/vendorbill", (params, token) -> {
            Map<String, Object> vendor = vendorOf(params);
            int id = vendor == null ? 0 : Integer.parseInt(params.get("Id"));
            if (id < 1 || id > withdrawals(vendor).size()) return "<html><body>没有这笔账单</body></html>";
            return "<html><body><h3>提现</h3><p>" + withdrawals(vendor).get(id - 1).get("Money") + " 元</p><p>" + text(vendor, "Bank") + " "
                    + text(vendor, "CardNumber") + "</p></body></html>";
        });
        backend.on("/h5/vendorinvoice", (params, token) -> {
            Map<String, Object> vendor = vendorOf(params);
            return "<html><body><h3>发票说明</h3><p>" + (vendor == null ? "" : "车队编号 " + vendor.get("VendorId") + "，提现请寄送等额发票")
                    + "</p></body></html>";
        });
        backend.on("/CarVendor/AddCarModel", (params, token) -> {
            Map<String, Object> vendor = vendorOf(params);
            if (vendor == null) return old(0, "请先登录");
            if (params.get("CityId") == null || params.get("CarModelId") == null || params.get("CarModelId").isEmpty()) return old(0, "请选择品牌");
            List<Map<String, Object>> cars = list(vendor, "Cars");
            Map<String, Object> car = new java.util.HashMap<String, Object>(params);
            car.put("Id", String.valueOf(700 + cars.size() + 1));
            car.put("StockNum", params.get("CarNum"));
            // the picked model's name, from the models on sale in the car's city
            for (Map<String, Object> model : VendorRoutes.carModels.getOrDefault(params.get("CityId"), new ArrayList<>())) {
                if (params.get("CarModelId").equals(String.valueOf(model.get("CarModelId")))) car.put("CarModelName", model.get("CarModelName"));
            }
            cars.add(car);
            return old(1, "添加成功");
        });
        backend.on("/CarVendor/DeleteCarModel", (params, token) -> {
            Map<String, Object> vendor = vendorOf(params);
            if (vendor == null) return old(0, "请先登录");
            return list(vendor, "Cars").removeIf(car -> car.get("Id").equals(params.get("Id"))) ? old(1, "删除成功") : old(0, "没有这辆车");
        });
        backend.on("/CarVendor/CarListNew", (params, token) -> {
            Map<String, Object> vendor = vendorOf(params);
            if (vendor == null) return old(0, "请先登录");
            Map<String, Map<String, Object>> byCity = new java.util.LinkedHashMap<>();
            for (Map<String, Object> car : list(vendor, "Cars")) {
                String cityId = String.valueOf(car.get("CityId"));
                if (!byCity.containsKey(cityId)) byCity.put(cityId, BackendStandIn.map("CityId", cityId, "CityName", cityName(cityId), "VendorCarModelList", new ArrayList<>()));
                list(byCity.get(cityId), "VendorCarModelList").add(car);
            }
            Map<String, Object> answer = old(1, "");
            answer.put("ModelCityList", new ArrayList<>(byCity.values()));
            return answer;
        });
        backend.on("/CarVendor/DriverList", (params, token) -> {
            Map<String, Object> vendor = vendorOf(params);
            if (vendor == null) return old(0, "请先登录");
            List<Map<String, Object>> drivers = list(vendor, "Drivers");
            Map<String, Object> answer = old(1, "");
            answer.put("Data", DriverOrderRoutes.page(drivers, DriverOrderRoutes.num(params.get("PageIndex")), 10));
            return answer;
        });
        backend.on("/CarVendor/CarOwnderEditNew", (params, token) -> {
            Map<String, Object> vendor = vendorOf(params);
            if (vendor == null) return old(0, "请先登录");
            List<Map<String, Object>> drivers = list(vendor, "Drivers");
            for (Map<String, Object> driver : drivers) {
                if (driver.get("Mobile").equals(params.get("Mobile"))) return old(0, "该手机号已添加");
            }
            drivers.add(BackendStandIn.map("Id", 800 + drivers.size() + 1, "Name", params.get("Name"), "Mobile", params.get("Mobile")));
            return old(1, "添加成功");
        });
    }

    /** The order (by the request's key) that the requesting vendor took, or null. */
    static Map<String, Object> taken(BackendStandIn backend, Map<String, String> params, String key) {
        Map<String, Object> vendor = vendorOf(params);
        Map<String, Object> order = backend.orders.get(String.valueOf(params.get(key)));
        return vendor == null || order == null || !String.valueOf(order.get("VendorId")).equals(vendor.get("VendorId")) ? null : order;
    }

    static String text(Map<String, Object> owner, String key) {
        return owner.containsKey(key) ? String.valueOf(owner.get(key)) : "";
    }

    static String cityName(String cityId) {
        for (List<Map<String, Object>> cities : VendorRoutes.cities.values()) {
            for (Map<String, Object> city : cities) {
                if (cityId.equals(String.valueOf(city.get("CityId")))) return String.valueOf(city.get("CityName"));
            }
        }
        return "";
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> list(Map<String, Object> owner, String key) {
        if (!owner.containsKey(key)) owner.put(key, new ArrayList<Map<String, Object>>());
        return (List<Map<String, Object>>) owner.get(key);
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
