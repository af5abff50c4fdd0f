/*
 * Network response extending YGFBaseResult whose data field carries a PayBean payload, null until
 * set or parsed.
 */
package com.dramerex.driver.yg_basic_service_d.entity.pay;

import com.android.jryghq.framework.network.entity.YGFBaseResult;

public class PayServerResult extends YGFBaseResult {
    PayBean data;

    public PayBean getData() {
        return data;
    }

    public void setData(PayBean data) {
        this.data = data;
    }
}
