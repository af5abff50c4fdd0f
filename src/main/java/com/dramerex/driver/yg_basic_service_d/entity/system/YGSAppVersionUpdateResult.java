/*
 * Network response extending YGFBaseResult with a single data field of type
 * YGSAppVersionUpdateData, used through its getter and setter.
 */
package com.dramerex.driver.yg_basic_service_d.entity.system;

import com.android.jryghq.framework.network.entity.YGFBaseResult;

public class YGSAppVersionUpdateResult extends YGFBaseResult {
    YGSAppVersionUpdateData data;

    public YGSAppVersionUpdateData getData() {
        return data;
    }

    public void setData(YGSAppVersionUpdateData data) {
        this.data = data;
    }
}
