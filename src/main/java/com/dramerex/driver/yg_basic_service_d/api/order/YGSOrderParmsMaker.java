/*
 * Builds the parameter maps for the trip and order requests. Each static method puts its arguments
 * under the server's key names and passes the map through YGFUtils.checkedParams, then returns
 * what that call gives back. Most numeric arguments are turned into strings with "" +, but a few
 * go in as boxed Integers. YGSOrderServiceImp uses each map either as query parameters or as form
 * fields, depending on the matching YGSOrderService method.
 */
package com.dramerex.driver.yg_basic_service_d.api.order;

import com.android.jryghq.framework.network.utils.YGFUtils;

import java.util.HashMap;

/**
 * Description: 行程相关的参数封装
 */
public class YGSOrderParmsMaker {

    /**
     * 服务中订单信息
     *
     * @param strOrderNo orderNo
     * @return formData
     */
    public static HashMap<String, Object> orderServiceDetail(String strOrderNo) {
        HashMap<String, Object> parms = new HashMap<>();
        // The key is spelled orderNO with capital NO, and every method here that takes an order
        // number uses that same key.
        parms.put("orderNO", strOrderNo);
        // The local map is replaced by what checkedParams returns, so that result, not the
        // original map, is what the caller gets.
        parms = YGFUtils.checkedParams(parms);
        return parms;
    }

    /**
     * 订单状态动态变化
     *
     * @param strOrderNo orderNo
     * @param intOrderType orderType
     * @param serviceStatus serviceStatus
     * @param longitude longitude
     * @param latitude latitude
     * @return formData
     */
    public static HashMap<String, Object> orderServiceStatusExchange(String strOrderNo, int intOrderType,
                                                                     int serviceStatus, double longitude, double latitude) {
        HashMap<String, Object> parms = new HashMap<>();
        parms.put("orderNO", strOrderNo);
        // Numbers are sent as their decimal strings; for example, orderType 2 becomes "2".
        parms.put("orderType", "" + intOrderType);
        parms.put("serviceStatus", "" + serviceStatus);
        // Concatenating a double uses Double.toString, so 116.397 stays "116.397", but small
        // values switch to exponent form: 0.0001 becomes "1.0E-4".
        parms.put("longitude", "" + longitude);
        parms.put("latitude", "" + latitude);

        parms = YGFUtils.checkedParams(parms);
        return parms;
    }

    /**
     * 发送账单
     *
     * @param strOrderNo orderNo
     * @param currentHighSpeedFee currentHighSpeedFee
     * @param currentParkingFee currentParkingFee
     * @return formData
     */
    public static HashMap<String, Object> orderServiceSendBill(String strOrderNo, String currentHighSpeedFee,
                                                               String currentParkingFee) {
        HashMap<String, Object> parms = new HashMap<>();
        parms.put("orderNO", strOrderNo);
        // Fees pass through as the caller's strings, with no number parsing or formatting here.
        parms.put("highSpeedFee", currentHighSpeedFee);
        parms.put("parkingFee", currentParkingFee);
        parms = YGFUtils.checkedParams(parms);
        return parms;
    }

    /**
     * 订单列表
     *
     * @param strokeType strokeType
     * @param pageIndex pageIndex
     * @param pageSize pageSize
     * @return formData
     */
    public static HashMap<String, Object> orderList(int strokeType, int pageIndex, int pageSize) {
        HashMap<String, Object> parms = new HashMap<>();
        // Same three keys as orderListWithCaption; the two differ only in which endpoint
        // YGSOrderServiceImp sends the map to.
        parms.put("strokeType", "" + strokeType);
        parms.put("pageIndex", "" + pageIndex);
        parms.put("pageSize", "" + pageSize);
        parms = YGFUtils.checkedParams(parms);
        return parms;
    }

    // 供应商行程列表
    public static HashMap<String, Object> orderListWithCaption(int strokeType, int pageIndex, int pageSize) {
        HashMap<String, Object> parms = new HashMap<>();
        parms.put("strokeType", "" + strokeType);
        parms.put("pageIndex", "" + pageIndex);
        parms.put("pageSize", "" + pageSize);
        parms = YGFUtils.checkedParams(parms);
        return parms;
    }


    /**
     * 订单池
     *
     * @param pageIndex pageIndex
     * @param pageSize pageSize
     * @return
     */
    public static HashMap<String, Object> getOrderPoolData(int pageIndex, int pageSize) {
        HashMap<String, Object> params = new HashMap<>();
        // Unlike orderList, the page values go in as boxed Integers rather than strings.
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        params = YGFUtils.checkedParams(params);
        return params;
    }

    /**
     * 新订单详情
     * @param orderNo 订单号
     * @param viewType viewType
     * @return
     */
    public static HashMap<String, Object> newOrderDetail(String orderNo, int viewType) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("orderNO", orderNo);
        // viewType is sent as its decimal string.
        params.put("viewType", "" + viewType);
        params = YGFUtils.checkedParams(params);
        return params;
    }

    /**
     * 接单
     * @param orderNo
     * @param intOrderType
     * @param usePriority
     * @param routeJSONText
     * @return
     */
    public static HashMap<String, Object> acceptOrder(String orderNo, int intOrderType,
                                                      int usePriority, String routeJSONText) {
        HashMap<String, Object> parms = new HashMap<>();
        parms.put("orderNO", orderNo);
        parms.put("orderType", "" + intOrderType);
        // usePriority stays a boxed Integer while orderType is a string; routeJSONText is stored
        // exactly as given.
        parms.put("usePriority", usePriority);
        parms.put("routeJSONText", routeJSONText);
        parms = YGFUtils.checkedParams(parms);
        return parms;
    }

    public static HashMap<String, Object> confirmAsapSystemDispatchOrder(String orderNo) {
        HashMap<String, Object> params = new HashMap<>();
        // The order number is the only entry for the dispatch confirmation form.
        params.put("orderNO", orderNo);
        params = YGFUtils.checkedParams(params);
        return params;
    }

    // save录音
    public static HashMap<String, Object> saveSoundRecording(String strOrderNo, String fileURL) {
        HashMap<String, Object> parms = new HashMap<>();
        parms.put("orderNO", strOrderNo);
        // The single URL string is stored under the plural key fileURLs.
        parms.put("fileURLs", fileURL);
        parms = YGFUtils.checkedParams(parms);
        return parms;
    }

}
