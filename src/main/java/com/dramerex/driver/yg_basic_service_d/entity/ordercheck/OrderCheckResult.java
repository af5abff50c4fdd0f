/*
 * Response wrapper pairing YGFBaseResult with an OrderCheckData payload in data, null until set,
 * so check it before reading its lists.
 */
package com.dramerex.driver.yg_basic_service_d.entity.ordercheck;

import com.android.jryghq.framework.network.entity.YGFBaseResult;

public class OrderCheckResult extends YGFBaseResult {

    private OrderCheckData data;

    public OrderCheckData getData() {
        return data;
    }

    public void setData(OrderCheckData data) {
        this.data = data;
    }
}
