/*
 * Builds the parameter maps for the two recharge calls. Each method puts its arguments under fixed
 * keys and returns whatever YGFUtils.checkedParams makes of that map, which YGSPayServiceImp then
 * hands to YGSPayService.
 */
package com.dramerex.driver.yg_basic_service_d.api.pay;

import com.android.jryghq.framework.network.utils.YGFUtils;

import java.util.HashMap;

public class YGSPayParamsMaker {
    public static HashMap<String, Object> payForRechargeMaker(String money, int payType) {
        HashMap<String, Object> params = new HashMap<>();
        // money stays a String, so the server gets the caller's exact text, such as "10.00", with
        // no floating-point formatting.
        params.put("money", money);
        params.put("payType", payType);
        return YGFUtils.checkedParams(params);
    }

    public static HashMap<String, Object> rechargeScheduleMaker(String tradeNo) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("tradeNo", tradeNo);
        return YGFUtils.checkedParams(params);
    }
}
