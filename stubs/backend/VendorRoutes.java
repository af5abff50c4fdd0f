// Part of the backend stand-in: the vendor screens' splash, login, registration and password API, and the
// order change the React Native driver pick submits.
package backend;

import java.util.Map;

class VendorRoutes {

    /** The newest app version the stand-in offers. */
    static String appVersion = "1.0";

    static void install(final BackendStandIn backend) {
        backend.on("/System/DriverVersionUpdate", (params, token) -> {
            Map<String, Object> answer = old(1, "");
            answer.put("Data", BackendStandIn.map("Version", appVersion, "IsMust", 0, "Note", "", "Url", backend.url() + "app.apk"));
            return answer;
        });
        backend.on("/CarOrder/TeamOrderChange", (params, token) -> {
            Map<String, Object> order = backend.orders.get(params.get("OrderId"));
            if (order == null) return old(0, "订单不存在");
            for (String key : new String[]{"DriverName", "DriverMobile", "CarBrand", "VehicleNumber"}) order.put(key, params.get(key));
            return old(1, "改派成功");
        });
    }

    /** The old API's answer: Result 1 is success, 0 a failure with its message. */
    static Map<String, Object> old(int result, String info) {
        return BackendStandIn.map("Result", result, "ResultInfo", info);
    }
}
