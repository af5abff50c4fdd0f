/*
 * Builds the query map for the message list request from the caller's next value and a fixed
 * limit.
 */
package com.dramerex.driver.yg_basic_service_d.api.messagecenter;

import com.android.jryghq.framework.network.utils.YGFUtils;

import java.util.HashMap;

public class YGSMessageCenterMarker {

    /**
     * 获取消息列表
     *
     * @param next 下一页
     * @return params
     */
    public static HashMap<String, Object> getMessagesParams(String next) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("next", next);
        // Callers cannot change this size.
        params.put("limit", 10);
        return YGFUtils.checkedParams(params);
    }
}
