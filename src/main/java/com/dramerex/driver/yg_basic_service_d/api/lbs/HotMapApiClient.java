/*
 * Requests heat levels around a point. requestHotMap puts latitude, longitude and radius into a
 * query map, passes it through YGFUtils.checkedParams, and sends it through a Retrofit Service
 * from YGFServiceGenerator. The Observable and the callback then go to the shared
 * YGFServiceExecutor, so the response only arrives through the callback. A single instance is
 * created lazily and shared.
 */
package com.dramerex.driver.yg_basic_service_d.api.lbs;

import com.android.jryghq.framework.network.callback.YGFRequestCallBack;
import com.android.jryghq.framework.network.service.YGFServiceExecutor;
import com.android.jryghq.framework.network.service.YGFServiceGenerator;
import com.android.jryghq.framework.network.utils.YGFUtils;
import com.dramerex.driver.yg_basic_service_d.entity.lbs.HotMapResult;

import java.util.HashMap;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import rx.Observable;

/**
 * 蜂窝热力图接口。
 */
public class HotMapApiClient {

    public interface Service {
        @GET("/v4/lbs/hot-map")
        Observable<HotMapResult> request(@QueryMap HashMap<String, Object> params);
    }

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile HotMapApiClient instance;

    private HotMapApiClient() {
    }

    public static HotMapApiClient getInstance() {
        if (instance == null) {
            synchronized (HotMapApiClient.class) {
                if (instance == null) {
                    instance = new HotMapApiClient();
                }
            }
        }
        return instance;
    }

    /**
     * @param radius 半径（米）
     */
    public void requestHotMap(String latitude, String longitude, String radius, YGFRequestCallBack callBack) {
        HashMap<String, Object> params = new HashMap<>();
        // All three values are sent as given; the caller formats them, and nothing here checks a
        // number or range.
        params.put("latitude", latitude);
        params.put("longitude", longitude);
        params.put("radius", radius);
        Observable<HotMapResult> observable = YGFServiceGenerator.createService(Service.class).request(YGFUtils.checkedParams(params));
        YGFServiceExecutor.getInstance().execute(observable, callBack);
    }
}
