/*
 * Response type extending YGFBaseResult with one new-order detail payload, reached through getData
 * and null until assigned.
 */
package com.dramerex.driver.yg_basic_service_d.entity.order;

import com.android.jryghq.framework.network.entity.YGFBaseResult;

public class YGSNewOrderDetailResult extends YGFBaseResult {
    YGSNewOrderDetailData data;

    public YGSNewOrderDetailData getData() {
        return data;
    }

    public void setData(YGSNewOrderDetailData data) {
        this.data = data;
    }
}
