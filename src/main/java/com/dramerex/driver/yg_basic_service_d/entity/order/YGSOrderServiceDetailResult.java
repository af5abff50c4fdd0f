/*
 * Response type extending YGFBaseResult with one in-service order detail payload, null until
 * assigned.
 */
package com.dramerex.driver.yg_basic_service_d.entity.order;

import com.android.jryghq.framework.network.entity.YGFBaseResult;

public class YGSOrderServiceDetailResult extends YGFBaseResult {
    YGSOrderServiceDetailData data;


    public YGSOrderServiceDetailData getData() {
        return data;
    }

    public void setData(YGSOrderServiceDetailData data) {
        this.data = data;
    }
}
