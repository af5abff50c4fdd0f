/*
 * Runs the trip and order requests for callers. Most methods follow the same three steps: get a
 * YGSOrderService from YGFServiceGenerator, build the parameter map with the matching
 * YGSOrderParmsMaker method, then hand the Observable and the caller's YGFRequestCallBack to
 * YGFServiceExecutor. The request methods all return void, so any result must come back through
 * the callback given to the executor. No method reads or writes shared fields, so the order of
 * calls is left to the caller.
 */
package com.dramerex.driver.yg_basic_service_d.api.order;

import com.android.jryghq.framework.network.callback.YGFRequestCallBack;
import com.android.jryghq.framework.network.service.YGFServiceExecutor;
import com.android.jryghq.framework.network.service.YGFServiceGenerator;

import java.util.HashMap;

import rx.Observable;

/**
 * Description: 行程相关的网络请求
 */
public class YGSOrderServiceImp {

    /**
     * Holds the lazily created single instance; the request methods read no fields, so it carries
     * no request state.
     */
    private static YGSOrderServiceImp instance = null;

    private YGSOrderServiceImp() {
    }

    /**
     * Checks for null before and again inside the class lock, so later callers skip
     * synchronization and two racing first calls do not both construct an instance.
     */
    public static YGSOrderServiceImp getInstance() {

        if (instance == null) {
            synchronized (YGSOrderServiceImp.class) {
                if (instance == null) {
                    instance = new YGSOrderServiceImp();
                }
            }
        }
        return instance;
    }

    /**
     * 行程中获取订单信息
     *
     * @param strOrderNo      strOrderNo
     * @param callBack callBack
     */
    public void orderServiceDetail(String strOrderNo, YGFRequestCallBack callBack) {
        // A fresh service proxy is requested on every call, as in each method below.
        YGSOrderService client = YGFServiceGenerator.createService(YGSOrderService.class);
        HashMap<String, Object> reParams = YGSOrderParmsMaker.orderServiceDetail(strOrderNo);
        // Retrofit's RxJava Observable is cold, so nothing is sent until it is subscribed, which
        // is left to YGFServiceExecutor.
        Observable call = client.orderServiceDetail(reParams);
        YGFServiceExecutor.getInstance().execute(call, callBack);
    }

    /**
     * 行程中状态变化确认请求API
     */
    public void orderServiceStatusExchange(String strOrderNo, int intOrderType, int serviceStatus,
                                           double longitude, double latitude, YGFRequestCallBack callBack) {
        YGSOrderService client = YGFServiceGenerator.createService(YGSOrderService.class);
        // Carries serviceStatus and the coordinates, which the builder turns into strings.
        HashMap<String, Object> reParams = YGSOrderParmsMaker.orderServiceStatusExchange(
                strOrderNo, intOrderType, serviceStatus, longitude, latitude);

        Observable call = client.orderServiceStatusExchange(reParams);
        YGFServiceExecutor.getInstance().execute(call, callBack);
    }

    /**
     * 获取当前行程中的订单信息
     *
     * @param callBack callBack
     */
    public void orderCurrentServicing(YGFRequestCallBack callBack) {
        YGSOrderService client = YGFServiceGenerator.createService(YGSOrderService.class);
        // This request has no parameters, so no map is built and checkedParams is never applied on
        // this path.
        Observable call = client.orderCurrentServicing();
        YGFServiceExecutor.getInstance().execute(call, callBack);
    }

    /**
     * 发送账单
     */
    public void orderServiceSendBill(String strOrderNo, String currentHighSpeedFee,
                                     String currentParkingFee, YGFRequestCallBack callBack) {
        YGSOrderService client = YGFServiceGenerator.createService(YGSOrderService.class);
        // Both fees are forwarded as strings, unchanged, under the keys highSpeedFee and
        // parkingFee.
        HashMap<String, Object> reParams = YGSOrderParmsMaker.orderServiceSendBill(strOrderNo,
                currentHighSpeedFee, currentParkingFee);
        Observable call = client.orderServiceSendBill(reParams);
        YGFServiceExecutor.getInstance().execute(call, callBack);
    }

    /**
     * 订单列表
     *
     * @param strokeType strokeType
     * @param pageIndex  pageIndex
     * @param pageSize   pageSize
     * @param callBack   callBack
     */
    public void orderList(int strokeType, int pageIndex, int pageSize, YGFRequestCallBack callBack) {
        YGSOrderService client = YGFServiceGenerator.createService(YGSOrderService.class);
        // pageIndex and pageSize are forwarded as given; nothing in this layer checks their
        // ranges, so zero or negative values reach the server unchanged.
        HashMap<String, Object> reParams = YGSOrderParmsMaker.orderList(strokeType, pageIndex, pageSize);
        Observable call = client.orderList(reParams);
        YGFServiceExecutor.getInstance().execute(call, callBack);
    }

    // 供应商行程列表
    public void orderListWithCaption(int strokeType, int pageIndex, int pageSize, YGFRequestCallBack callBack) {
        YGSOrderService client = YGFServiceGenerator.createService(YGSOrderService.class);
        // Same parameters as orderList, but sent to the vendor stroke list path.
        HashMap<String, Object> reParams = YGSOrderParmsMaker.orderListWithCaption(strokeType, pageIndex, pageSize);
        Observable call = client.orderListWithCaption(reParams);
        YGFServiceExecutor.getInstance().execute(call, callBack);
    }

    public void getOrderPoolData(final int pageIndex, int pageSize, final YGFRequestCallBack callBack) {
        YGSOrderService client = YGFServiceGenerator.createService(YGSOrderService.class);
        HashMap<String, Object> params = YGSOrderParmsMaker.getOrderPoolData(pageIndex, pageSize);
        Observable call = client.getOrderPoolData(params);
        YGFServiceExecutor.getInstance().execute(call, callBack);
    }

    /**
     * 新订单详情
     * @param order_no
     * @param viewType
     * @param callBack
     */
    public void newOrderDetail(final String order_no, int viewType, YGFRequestCallBack callBack) {
        YGSOrderService client = YGFServiceGenerator.createService(YGSOrderService.class);
        // viewType is forwarded as a string; order_no goes under the orderNO key.
        HashMap<String, Object> params = YGSOrderParmsMaker.newOrderDetail(order_no, viewType);
        Observable call = client.newOrderDetail(params);
        YGFServiceExecutor.getInstance().execute(call, callBack);
    }

    /**
     * 接单
     * @param orderNo
     * @param intOrderType
     * @param usePriority
     * @param routeJSONText
     * @param callBack
     */
    public void acceptOrder(String orderNo, int intOrderType,
                            int usePriority, String routeJSONText,  YGFRequestCallBack callBack) {
        YGSOrderService client = YGFServiceGenerator.createService(YGSOrderService.class);
        // routeJSONText is placed in the form body unchanged; no JSON parsing or checking happens
        // in this class.
        HashMap<String, Object> reParams = YGSOrderParmsMaker.acceptOrder(orderNo, intOrderType, usePriority, routeJSONText);
        Observable call = client.acceptOrder(reParams);
        YGFServiceExecutor.getInstance().execute(call, callBack);
    }

    public void confirmAsapSystemDispatchOrder(String orderNo, YGFRequestCallBack callBack) {
        YGSOrderService client = YGFServiceGenerator.createService(YGSOrderService.class);
        // Only the order number is sent, as a form field to the dispatch confirm endpoint.
        HashMap<String, Object> params = YGSOrderParmsMaker.confirmAsapSystemDispatchOrder(orderNo);
        Observable call = client.confirmAsapSystemDispatchOrder(params);
        YGFServiceExecutor.getInstance().execute(call, callBack);
    }

    // 录音地址save
    public void saveSoundRecording(String strOrderNo, String fileURL, YGFRequestCallBack callBack) {
        YGSOrderService client = YGFServiceGenerator.createService(YGSOrderService.class);
        // One URL is saved per call; the builder files it under the fileURLs key.
        HashMap<String, Object> reParams = YGSOrderParmsMaker.saveSoundRecording(strOrderNo, fileURL);
        Observable call = client.saveSoundRecording(reParams);
        YGFServiceExecutor.getInstance().execute(call, callBack);
    }

}
