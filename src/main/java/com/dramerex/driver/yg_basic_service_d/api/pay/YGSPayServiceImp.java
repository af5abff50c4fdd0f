/*
 * A lazily created singleton runs the two recharge requests. Each method gets a YGSPayService
 * proxy from YGFServiceGenerator and builds its map with YGSPayParamsMaker. It then hands the
 * resulting Observable, together with the caller's callback, to YGFServiceExecutor and returns
 * nothing itself, so results arrive only through that callback.
 */
package com.dramerex.driver.yg_basic_service_d.api.pay;

import com.android.jryghq.framework.network.callback.YGFRequestCallBack;
import com.android.jryghq.framework.network.service.YGFServiceExecutor;
import com.android.jryghq.framework.network.service.YGFServiceGenerator;

import java.util.HashMap;

public class YGSPayServiceImp {
    private YGSPayServiceImp() {
    }

    /**
     * The field is volatile so that a thread reading a non-null instance outside the lock also
     * sees a fully constructed object.
     */
    private static volatile YGSPayServiceImp instance;

    /**
     * This is double-checked locking. The outer check skips the lock once the instance exists, and
     * the inner check stops two threads that both saw null from each constructing one.
     */
    public static YGSPayServiceImp getInstance() {
        if (instance == null) {
            synchronized (YGSPayServiceImp.class) {
                if (instance == null) {
                    instance = new YGSPayServiceImp();
                }
            }
        }
        return instance;
    }

    public void payForRecharge(String money, int payType, YGFRequestCallBack callBack) {
        YGSPayService payService = YGFServiceGenerator.createService(YGSPayService.class);
        HashMap<String, Object> params = YGSPayParamsMaker.payForRechargeMaker(money, payType);
        // A Retrofit Observable is cold, so creating it here does not send anything; the request
        // goes out only when something subscribes to it.
        YGFServiceExecutor.getInstance().execute(payService.payForRecharge(params), callBack);
    }

    public void rechargeSchedule(String tradeNo, YGFRequestCallBack callBack) {
        YGSPayService payService = YGFServiceGenerator.createService(YGSPayService.class);
        HashMap<String, Object> params = YGSPayParamsMaker.rechargeScheduleMaker(tradeNo);
        YGFServiceExecutor.getInstance().execute(payService.rechargeSchedule(params), callBack);
    }
}
