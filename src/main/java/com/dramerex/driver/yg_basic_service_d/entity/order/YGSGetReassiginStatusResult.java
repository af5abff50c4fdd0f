/*
 * Response wrapper for a reassignment status, with a YGSReassignStatusEntity in data beside the
 * YGFBaseResult fields; null until set.
 */
package com.dramerex.driver.yg_basic_service_d.entity.order;

import com.android.jryghq.framework.network.entity.YGFBaseResult;

public class YGSGetReassiginStatusResult extends YGFBaseResult {
    YGSReassignStatusEntity data;

    public YGSReassignStatusEntity getData() {
        return data;
    }

    public void setData(YGSReassignStatusEntity data) {
        this.data = data;
    }
}
