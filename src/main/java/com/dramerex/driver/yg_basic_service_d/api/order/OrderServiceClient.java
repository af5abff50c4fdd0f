/*
 * Groups the remaining order endpoints behind one lazily created singleton. Most public methods
 * start from orderParams, which puts the order number under the key "orderNO" with a capital NO,
 * and then add their own fields. Each map is passed through YGFUtils.checkedParams, and the
 * Retrofit Observable goes with the caller's callback to YGFServiceExecutor, so results come back
 * only through that callback. GET endpoints send the map as query parameters. The three POST
 * endpoints are form-encoded and send it as body fields. getChargeTimeDetail is the only call
 * without an order number.
 */
package com.dramerex.driver.yg_basic_service_d.api.order;

import com.android.jryghq.framework.network.callback.YGFRequestCallBack;
import com.android.jryghq.framework.network.service.YGFServiceExecutor;
import com.android.jryghq.framework.network.service.YGFServiceGenerator;
import com.android.jryghq.framework.network.utils.YGFUtils;
import com.dramerex.driver.yg_basic_service_d.entity.order.YGFGetQRCodeContentResult;
import com.dramerex.driver.yg_basic_service_d.entity.order.YGFOrderPayStatusResult;
import com.dramerex.driver.yg_basic_service_d.entity.order.YGSCalculateRealFeeResult;
import com.dramerex.driver.yg_basic_service_d.entity.order.YGSChargingTimeResult;
import com.dramerex.driver.yg_basic_service_d.entity.order.YGSGetReassiginInfoResult;
import com.dramerex.driver.yg_basic_service_d.entity.order.YGSGetReassiginStatusResult;
import com.dramerex.driver.yg_basic_service_d.entity.order.YGSOrderServiceDetailResult;
import com.dramerex.driver.yg_basic_service_d.entity.order.YGSRealFeeResult;

import java.util.HashMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import rx.Observable;

/**
 * 订单相关的其余接口：收款二维码与支付状态、改派（说明 / 申请 / 进度）、实际费用（预估 / 重算 / 修改）、在线时长统计。
 * 参数键与 YGSOrderParmsMaker 一致（订单号为 "orderNO"）。
 */
public class OrderServiceClient {

    public interface Service {
        @GET("/v4/order/pay-qrcode")
        Observable<YGFGetQRCodeContentResult> getQRCodeContent(@QueryMap HashMap<String, Object> params);

        @GET("/v4/order/pay-status")
        Observable<YGFOrderPayStatusResult> getOrderPayStatus(@QueryMap HashMap<String, Object> params);

        @GET("/v4/order/reassign-info")
        Observable<YGSGetReassiginInfoResult> getReassignInfo(@QueryMap HashMap<String, Object> params);

        /**
         * POST because this starts a reassignment; the result type is the same as
         * getReassignStatus, so one response handler can serve both.
         */
        @FormUrlEncoded
        @POST("/v4/order/apply-reassign")
        Observable<YGSGetReassiginStatusResult> applyReassign(@FieldMap HashMap<String, Object> params);

        @GET("/v4/order/reassign-status")
        Observable<YGSGetReassiginStatusResult> getReassignStatus(@QueryMap HashMap<String, Object> params);

        @GET("/v4/order/real-fee")
        Observable<YGSRealFeeResult> fetchRealFee(@QueryMap HashMap<String, Object> params);

        @FormUrlEncoded
        @POST("/v4/order/calculate-real-fee")
        Observable<YGSCalculateRealFeeResult> calculateRealFee(@FieldMap HashMap<String, Object> params);

        @FormUrlEncoded
        @POST("/v4/order/change-real-fee")
        Observable<YGSOrderServiceDetailResult> changeOrderRealFee(@FieldMap HashMap<String, Object> params);

        @GET("/v4/driver/charging-time")
        Observable<YGSChargingTimeResult> getChargeTimeDetail(@QueryMap HashMap<String, Object> params);
    }

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile OrderServiceClient instance;

    private OrderServiceClient() {
    }

    public static OrderServiceClient getInstance() {
        if (instance == null) {
            synchronized (OrderServiceClient.class) {
                if (instance == null) {
                    instance = new OrderServiceClient();
                }
            }
        }
        return instance;
    }

    /**
     * Fetched from YGFServiceGenerator on each call rather than kept in a field.
     */
    private static Service service() {
        return YGFServiceGenerator.createService(Service.class);
    }

    /**
     * A fresh map on every call, so each method can add keys without affecting another request. A
     * null orderNo is stored as a null value rather than rejected.
     */
    private static HashMap<String, Object> orderParams(String orderNo) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("orderNO", orderNo);
        return params;
    }

    /**
     * 收款二维码
     *
     * @param payType 1 微信，2 支付宝
     */
    public void getQRCodeContent(String orderNo, int payType, YGFRequestCallBack callBack) {
        HashMap<String, Object> params = orderParams(orderNo);
        // Numbers become strings before sending, e.g. payType 2 becomes "2".
        params.put("payType", "" + payType);
        YGFServiceExecutor.getInstance().execute(service().getQRCodeContent(YGFUtils.checkedParams(params)), callBack);
    }

    public void getOrderPayStatus(String orderNo, YGFRequestCallBack callBack) {
        // Needs only the order number; the status can be polled by calling this again with the
        // same orderNo.
        YGFServiceExecutor.getInstance().execute(service().getOrderPayStatus(YGFUtils.checkedParams(orderParams(orderNo))), callBack);
    }

    public void getReassignInfo(String orderNo, YGFRequestCallBack callBack) {
        YGFServiceExecutor.getInstance().execute(service().getReassignInfo(YGFUtils.checkedParams(orderParams(orderNo))), callBack);
    }

    /**
     * 申请改派，返回改派进度
     */
    public void applyReassign(String orderNo, YGFRequestCallBack callBack) {
        // Changes server state, unlike getReassignStatus, which only reads the progress of a
        // request made here.
        YGFServiceExecutor.getInstance().execute(service().applyReassign(YGFUtils.checkedParams(orderParams(orderNo))), callBack);
    }

    public void getReassignStatus(String orderNo, YGFRequestCallBack callBack) {
        YGFServiceExecutor.getInstance().execute(service().getReassignStatus(YGFUtils.checkedParams(orderParams(orderNo))), callBack);
    }

    /**
     * 预估费用与当前实际费用
     */
    public void fetchRealFee(String orderNo, YGFRequestCallBack callBack) {
        YGFServiceExecutor.getInstance().execute(service().fetchRealFee(YGFUtils.checkedParams(orderParams(orderNo))), callBack);
    }

    /**
     * 按司机填写的实际时长、里程重算费用
     *
     * @param totalTime     时长（秒）
     * @param totalDistance 里程（米）
     */
    public void calculateRealFee(String orderNo, String totalTime, String totalDistance, YGFRequestCallBack callBack) {
        // Time and distance are sent exactly as the driver entered them; this method does no
        // calculation or unit conversion.
        HashMap<String, Object> params = orderParams(orderNo);
        params.put("totalTime", totalTime);
        params.put("totalDistance", totalDistance);
        YGFServiceExecutor.getInstance().execute(service().calculateRealFee(YGFUtils.checkedParams(params)), callBack);
    }

    /**
     * 修改订单的实际费用，返回新的服务详情
     *
     * @param mode 1 无费用，2 按预估结算，3 按重算结果结算
     */
    public void changeOrderRealFee(String orderNo, int mode, String totalFee, String totalDistance, String distanceFee,
                                   String totalTime, String timeFee, YGFRequestCallBack callBack) {
        HashMap<String, Object> params = orderParams(orderNo);
        // Every fee and distance key is sent whatever the mode, including mode 1, so the caller
        // must fill them in consistently.
        params.put("mode", "" + mode);
        params.put("totalFee", totalFee);
        params.put("totalDistance", totalDistance);
        params.put("distanceFee", distanceFee);
        params.put("totalTime", totalTime);
        params.put("timeFee", timeFee);
        YGFServiceExecutor.getInstance().execute(service().changeOrderRealFee(YGFUtils.checkedParams(params)), callBack);
    }

    /**
     * 今日在线时长与统计
     *
     * @param type 1 本周，2 本月
     */
    public void getChargeTimeDetail(int type, YGFRequestCallBack callBack) {
        HashMap<String, Object> params = new HashMap<>();
        // The map starts empty instead of from orderParams, because these statistics are not tied
        // to an order.
        params.put("type", "" + type);
        YGFServiceExecutor.getInstance().execute(service().getChargeTimeDetail(YGFUtils.checkedParams(params)), callBack);
    }
}
