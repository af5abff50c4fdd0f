/*
 * Sends the order detail test request. testOrderDetail builds its orderId map with
 * YGSLbsParmsMaker and gets an Observable from a YGSLbsService obtained for that call. It then
 * hands that Observable and the callback to YGFServiceExecutor.
 */
package com.dramerex.driver.yg_basic_service_d.api.lbs;

import com.android.jryghq.framework.network.callback.YGFRequestCallBack;
import com.android.jryghq.framework.network.service.YGFServiceExecutor;
import com.android.jryghq.framework.network.service.YGFServiceGenerator;
import com.dramerex.driver.yg_basic_service_d.entity.location.LbsOrderTestEntity;

import java.util.HashMap;

import rx.Observable;

/**
 * desc : 出行服务下关于lbs服务的网络请求的实现
 */
public class YGSLbsServiceImp {
    private static YGSLbsServiceImp instance;

    private YGSLbsServiceImp() {
    }

    public static YGSLbsServiceImp getInstance() {
        // The two checks mean only the first callers take the class lock, and only one instance is
        // ever built.
        if (instance == null) {
            synchronized (YGSLbsServiceImp.class) {
                if (instance == null) {
                    instance = new YGSLbsServiceImp();
                }
            }
        }
        return instance;
    }

    public void testOrderDetail(String orderId, YGFRequestCallBack callBack) {
        YGSLbsService lbsService = YGFServiceGenerator.createService(YGSLbsService.class);
        HashMap<String, Object> params = YGSLbsParmsMaker.testOrderDetail(orderId);
        Observable<LbsOrderTestEntity> summary = lbsService.testOrderDetail(params);
        YGFServiceExecutor.getInstance().execute(summary, callBack);
    }

}
