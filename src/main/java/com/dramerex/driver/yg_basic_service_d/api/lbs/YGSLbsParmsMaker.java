/*
 * Builds the single-field orderId map for the order detail test request and returns it after
 * YGFUtils.checkedParams.
 */
package com.dramerex.driver.yg_basic_service_d.api.lbs;

import com.android.jryghq.framework.network.utils.YGFUtils;

import java.util.HashMap;

/**
 * desc : lbs post 请求的参数的构建
 */
public class YGSLbsParmsMaker {
    public static HashMap<String, Object> testOrderDetail(String orderId) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("orderId", orderId);
        return YGFUtils.checkedParams(hashMap);
    }

}
