/*
 * Response type that extends the shared base result and carries one YGSRankData payload in data.
 */
package com.dramerex.driver.yg_basic_service_d.entity.home;

import com.android.jryghq.framework.network.entity.YGFBaseResult;

public class YGSRankResult extends YGFBaseResult {
    YGSRankData data;

    public YGSRankData getData() {
        return data;
    }

    public void setData(YGSRankData data) {
        this.data = data;
    }
}
