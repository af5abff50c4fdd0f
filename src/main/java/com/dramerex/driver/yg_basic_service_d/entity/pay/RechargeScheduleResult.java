/*
 * Network response extending YGFBaseResult with one data field holding a RechargeSchedule, used
 * through its getter and setter.
 */
package com.dramerex.driver.yg_basic_service_d.entity.pay;

import com.android.jryghq.framework.network.entity.YGFBaseResult;

public class RechargeScheduleResult extends YGFBaseResult {
    RechargeSchedule data;

    public RechargeSchedule getData() {
        return data;
    }

    public void setData(RechargeSchedule data) {
        this.data = data;
    }
}
