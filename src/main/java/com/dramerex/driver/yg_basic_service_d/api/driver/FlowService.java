/*
 * Requests the driver's income flow for one period. getFlowDetail builds a query map holding
 * flowType and passes it through YGFUtils.checkedParams. It asks YGFServiceGenerator for a
 * Retrofit implementation of Service, then hands the resulting Observable and the callback to the
 * shared YGFServiceExecutor. Results come back only through that callback. The singleton is
 * created lazily on first use.
 */
package com.dramerex.driver.yg_basic_service_d.api.driver;

import com.android.jryghq.framework.network.callback.YGFRequestCallBack;
import com.android.jryghq.framework.network.service.YGFServiceExecutor;
import com.android.jryghq.framework.network.service.YGFServiceGenerator;
import com.android.jryghq.framework.network.utils.YGFUtils;
import com.dramerex.driver.yg_basic_service_d.entity.login.YGSFlowDataBean;

import java.util.HashMap;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import rx.Observable;

/**
 * 司机流水（“我的流水”）接口。
 */
public class FlowService {

    public interface Service {
        @GET("/v4/driver/flow-detail")
        Observable<YGSFlowDataBean> request(@QueryMap HashMap<String, Object> params);
    }

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile FlowService instance;

    private FlowService() {
    }

    public static FlowService getInstance() {
        if (instance == null) {
            synchronized (FlowService.class) {
                if (instance == null) {
                    instance = new FlowService();
                }
            }
        }
        return instance;
    }

    /**
     * @param flowType 1 按日，2 按周，3 按月
     */
    public void getFlowDetail(int flowType, YGFRequestCallBack callBack) {
        HashMap<String, Object> params = new HashMap<>();
        // Sent as a string, e.g. 2 becomes "2".
        params.put("flowType", "" + flowType);
        Observable<YGSFlowDataBean> observable = YGFServiceGenerator.createService(Service.class).request(YGFUtils.checkedParams(params));
        YGFServiceExecutor.getInstance().execute(observable, callBack);
    }
}
