/*
 * Response type extending YGFBaseResult with one order-list payload, null until assigned.
 */
package com.dramerex.driver.yg_basic_service_d.entity.order;

import com.android.jryghq.framework.network.entity.YGFBaseResult;

public class YGSOrderListResult extends YGFBaseResult {
    YGSOrderListData data;

    public YGSOrderListData getData() {
        return data;
    }

    public void setData(YGSOrderListData data) {
        this.data = data;
    }
}
