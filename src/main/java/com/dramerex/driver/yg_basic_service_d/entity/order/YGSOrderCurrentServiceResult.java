/*
 * Response type extending YGFBaseResult whose payload is the current-service entity of an order,
 * null until assigned.
 */
package com.dramerex.driver.yg_basic_service_d.entity.order;

import com.android.jryghq.framework.network.entity.YGFBaseResult;

public class YGSOrderCurrentServiceResult extends YGFBaseResult {
    YGSOrderCurrentServiceEntity data;

    public YGSOrderCurrentServiceEntity getData() {
        return data;
    }

    public void setData(YGSOrderCurrentServiceEntity data) {
        this.data = data;
    }
}
