/*
 * Declares the Retrofit endpoints for starting an account recharge and for querying its result.
 * Each posts its parameter map as form-encoded fields and returns an RxJava Observable of the
 * parsed result.
 */
package com.dramerex.driver.yg_basic_service_d.api.pay;

import com.dramerex.driver.yg_basic_service_d.entity.pay.PayServerResult;
import com.dramerex.driver.yg_basic_service_d.entity.pay.RechargeScheduleResult;

import java.util.HashMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface YGSPayService {
    @FormUrlEncoded
    @POST("/v4/account/recharge")
    Observable<PayServerResult> payForRecharge(@FieldMap HashMap<String, Object> params);

    /**
     * 支付结果查询
     * /v4/account/recharge-schedule
     */
    @FormUrlEncoded
    @POST("/v4/account/recharge-schedule")
    Observable<RechargeScheduleResult> rechargeSchedule(@FieldMap HashMap<String, Object> params);

}
