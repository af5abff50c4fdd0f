/*
 * Response type extending YGFBaseResult whose payload is the list of pool entries. The list is
 * null, not empty, when never assigned.
 */
package com.dramerex.driver.yg_basic_service_d.entity.order;

import com.android.jryghq.framework.network.entity.YGFBaseResult;

import java.util.List;

public class YGSOrderPoolResult extends YGFBaseResult {
    List<YGSOrderPoolEntity> data;
    public List<YGSOrderPoolEntity> getData() {
        return data;
    }
    public void setData(List<YGSOrderPoolEntity> data) {
        this.data = data;
    }

}
