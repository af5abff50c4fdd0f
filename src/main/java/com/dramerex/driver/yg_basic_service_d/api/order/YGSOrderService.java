/*
 * Declares the Retrofit calls for trip and order data, and each one returns an RxJava Observable
 * of its result type. GET methods take their map as query parameters. The POST methods are all
 * form encoded, so their map becomes the request body fields. Each map comes from
 * YGSOrderParmsMaker, except for orderCurrentServicing, which takes no parameters.
 */
package com.dramerex.driver.yg_basic_service_d.api.order;

import com.android.jryghq.framework.network.entity.YGFBaseResult;
import com.dramerex.driver.yg_basic_service_d.entity.order.YGSNewOrderDetailResult;
import com.dramerex.driver.yg_basic_service_d.entity.order.YGSOrderCurrentServiceResult;
import com.dramerex.driver.yg_basic_service_d.entity.order.YGSOrderListResult;
import com.dramerex.driver.yg_basic_service_d.entity.order.YGSOrderPoolResult;
import com.dramerex.driver.yg_basic_service_d.entity.order.YGSOrderServiceDetailResult;

import java.util.HashMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * YGSOrderServiceImp gets an implementation of this interface from
 * YGFServiceGenerator.createService. The status change POST returns the same
 * YGSOrderServiceDetailResult as the detail GET. The bill, accept, dispatch confirm and sound
 * recording POSTs return only YGFBaseResult. The driver and vendor trip lists share
 * YGSOrderListResult and identical parameter maps, and differ only in path. In this document,
 * callers reach each method only through a wrapper in YGSOrderServiceImp.
 */
public interface YGSOrderService {

    /**
     * 行程中获取订单信息
     *
     * @param paramsMap paramsMap
     * @return call
     */
    @GET("/v4/order/service-detail")
    Observable<YGSOrderServiceDetailResult> orderServiceDetail(@QueryMap HashMap<String, Object> paramsMap);

    /**
     * 行程中状态变化确认请求API
     *
     * @param paramsMap paramsMap
     * @return call
     */
    @FormUrlEncoded
    @POST("/v4/driver/service-change")
    Observable<YGSOrderServiceDetailResult> orderServiceStatusExchange(@FieldMap HashMap<String, Object> paramsMap);

    /**
     * 获取当前行程中的订单状态
     *
     * @return call
     */
    @GET("/v4/driver/current-service")
    Observable<YGSOrderCurrentServiceResult> orderCurrentServicing();

    /**
     * 发送账单
     *
     * @param paramsMap paramsMap
     * @return call
     */
    @FormUrlEncoded
    @POST("/v4/order/confirm-bill")
    Observable<YGFBaseResult> orderServiceSendBill(@FieldMap HashMap<String, Object> paramsMap);

    /**
     * 订单列表
     *
     * @param paramsMap paramsMap
     * @return call
     */
    @GET("/v4/order/driver-stroke-list")
    Observable<YGSOrderListResult> orderList(@QueryMap HashMap<String, Object> paramsMap);

    // 供应商行程列表
    @GET("/v4/order/vendor-stroke-list")
    Observable<YGSOrderListResult> orderListWithCaption(@QueryMap HashMap<String, Object> paramsMap);

    /**
     * 获取订单池数据
     *
     * @return call
     */
    @GET("/v4/order/pool")
    Observable<YGSOrderPoolResult> getOrderPoolData(@QueryMap HashMap<String, Object> paramsMap);

    /**
     * 新订单详情
     *
     * @param paramsMap paramsMap
     * @return call
     */
    @GET("/v4/order/new-detail")
    Observable<YGSNewOrderDetailResult> newOrderDetail(@QueryMap HashMap<String, Object> paramsMap);

    /**
     * 接单
     *
     * @param paramsMap paramsMap
     * @return call
     */
    @FormUrlEncoded
    @POST("/v4/driver/accept")
    Observable<YGFBaseResult> acceptOrder(@FieldMap HashMap<String, Object> paramsMap);

    /**
     * 即时单系统派单,二次确认
     *
     * @param paramsMap paramsMap
     * @return call
     */
    @FormUrlEncoded
    @POST("/v4/order/dispatchconfirm")
    Observable<YGFBaseResult> confirmAsapSystemDispatchOrder(@FieldMap HashMap<String, Object> paramsMap);

    // save录音
    @FormUrlEncoded
    @POST("/v4/order/save/soundrecording")
    Observable<YGFBaseResult> saveSoundRecording(@FieldMap HashMap<String, Object> paramsMap);
}
