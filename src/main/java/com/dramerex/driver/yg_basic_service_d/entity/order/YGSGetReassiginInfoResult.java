/*
 * Response wrapper holding a YGSOrderReassiginInfo payload in data alongside the YGFBaseResult
 * fields; null until set.
 */
package com.dramerex.driver.yg_basic_service_d.entity.order;

import com.android.jryghq.framework.network.entity.YGFBaseResult;

public class YGSGetReassiginInfoResult extends YGFBaseResult {
    YGSOrderReassiginInfo data;

    public YGSOrderReassiginInfo getData() {
        return data;
    }

    public void setData(YGSOrderReassiginInfo data) {
        this.data = data;
    }
}
