/*
 * Requests a driver ranking list. requestRankList turns type and driverId into strings in a query
 * map and passes the map through YGFUtils.checkedParams. It then sends it through the Retrofit
 * Service from YGFServiceGenerator, handing the Observable and callback to the shared
 * YGFServiceExecutor. Results arrive only through the callback. The instance is created lazily and
 * shared.
 */
package com.dramerex.driver.yg_basic_service_d.api.rank;

import com.android.jryghq.framework.network.callback.YGFRequestCallBack;
import com.android.jryghq.framework.network.service.YGFServiceExecutor;
import com.android.jryghq.framework.network.service.YGFServiceGenerator;
import com.android.jryghq.framework.network.utils.YGFUtils;
import com.dramerex.driver.yg_basic_service_d.entity.home.YGSRankResult;

import java.util.HashMap;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import rx.Observable;

/**
 * 司机排行榜接口。
 */
public class RankApi {

    public interface Service {
        @GET("/v4/driver/rank-list")
        Observable<YGSRankResult> request(@QueryMap HashMap<String, Object> params);
    }

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile RankApi instance;

    private RankApi() {
    }

    public static RankApi getInstance() {
        if (instance == null) {
            synchronized (RankApi.class) {
                if (instance == null) {
                    instance = new RankApi();
                }
            }
        }
        return instance;
    }

    /**
     * @param type 1 流水榜，2 单量榜
     */
    public void requestRankList(int type, int driverId, YGFRequestCallBack callBack) {
        HashMap<String, Object> params = new HashMap<>();
        // Both ints are sent as strings, e.g. type 1 and driverId 42 become "1" and "42".
        params.put("type", "" + type);
        params.put("driverId", "" + driverId);
        Observable<YGSRankResult> observable = YGFServiceGenerator.createService(Service.class).request(YGFUtils.checkedParams(params));
        YGFServiceExecutor.getInstance().execute(observable, callBack);
    }
}
