/*
 * Response type extending YGFBaseResult with a single message-center payload, which is null until
 * assigned.
 */
package com.dramerex.driver.yg_basic_service_d.entity.message;

import com.android.jryghq.framework.network.entity.YGFBaseResult;

public class YGSMessageCenterResult extends YGFBaseResult {
    private YGSMessageCenterData data;

    public YGSMessageCenterData getData() {
        return data;
    }

    public void setData(YGSMessageCenterData data) {
        this.data = data;
    }
}
