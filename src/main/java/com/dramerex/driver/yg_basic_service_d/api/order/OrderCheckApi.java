/*
 * Asks the server whether the driver can take orders from the given position. requestOrderCheck
 * puts longitude and latitude into a query map, passes it through YGFUtils.checkedParams, and
 * sends it through the Retrofit Service built by YGFServiceGenerator. The Observable and the
 * callback go to the shared YGFServiceExecutor, and the outcome arrives only through that
 * callback. The instance is created lazily on first use.
 */
package com.dramerex.driver.yg_basic_service_d.api.order;

import com.android.jryghq.framework.network.callback.YGFRequestCallBack;
import com.android.jryghq.framework.network.service.YGFServiceExecutor;
import com.android.jryghq.framework.network.service.YGFServiceGenerator;
import com.android.jryghq.framework.network.utils.YGFUtils;
import com.dramerex.driver.yg_basic_service_d.entity.ordercheck.OrderCheckResult;

import java.util.HashMap;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import rx.Observable;

/**
 * 听单检测接口：账号、听单状态、听单模式、冷热区。
 */
public class OrderCheckApi {

    public interface Service {
        @GET("/v4/driver/order-check")
        Observable<OrderCheckResult> request(@QueryMap HashMap<String, Object> params);
    }

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile OrderCheckApi instance;

    private OrderCheckApi() {
    }

    public static OrderCheckApi getInstance() {
        if (instance == null) {
            synchronized (OrderCheckApi.class) {
                if (instance == null) {
                    instance = new OrderCheckApi();
                }
            }
        }
        return instance;
    }

    /**
     * 以司机当前位置检测
     */
    public void requestOrderCheck(String longitude, String latitude, YGFRequestCallBack callBack) {
        HashMap<String, Object> params = new HashMap<>();
        // Coordinates are sent as the caller's strings, unparsed and unchecked.
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        Observable<OrderCheckResult> observable = YGFServiceGenerator.createService(Service.class).request(YGFUtils.checkedParams(params));
        YGFServiceExecutor.getInstance().execute(observable, callBack);
    }
}
