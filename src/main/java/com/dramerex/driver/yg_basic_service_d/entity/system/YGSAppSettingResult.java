/*
 * Network response extending YGFBaseResult whose data field holds the YGSAppSettingData tree, null
 * until assigned or parsed.
 */
package com.dramerex.driver.yg_basic_service_d.entity.system;

import com.android.jryghq.framework.network.entity.YGFBaseResult;

public class YGSAppSettingResult extends YGFBaseResult {

    YGSAppSettingData data;

    public YGSAppSettingData getData() {
        return data;
    }

    public void setData(YGSAppSettingData data) {
        this.data = data;
    }
}
