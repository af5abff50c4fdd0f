/*
 * Wraps the home screen response as the framework base result plus a YGSDriverHomeData payload,
 * which is null if absent.
 */
package com.dramerex.driver.yg_basic_service_d.entity.home;

import com.android.jryghq.framework.network.entity.YGFBaseResult;

public class YGSDriverHomeResult extends YGFBaseResult {

    YGSDriverHomeData data;

    public YGSDriverHomeData getData() {
        return data;
    }

    public void setData(YGSDriverHomeData data) {
        this.data = data;
    }
}
