/*
 * Response wrapper carrying a YGSChargingTimeData in data next to the YGFBaseResult fields; data
 * stays null until set.
 */
package com.dramerex.driver.yg_basic_service_d.entity.order;

import com.android.jryghq.framework.network.entity.YGFBaseResult;

public class YGSChargingTimeResult extends YGFBaseResult {

    YGSChargingTimeData data;

    public YGSChargingTimeData getData() {
        return data;
    }

    public void setData(YGSChargingTimeData data) {
        this.data = data;
    }
}
