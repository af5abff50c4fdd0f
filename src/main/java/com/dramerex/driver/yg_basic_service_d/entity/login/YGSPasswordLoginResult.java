/*
 * Adds a YGSPasswordLoginBean payload, held in data, to the YGFBaseResult base; data stays null
 * when absent.
 */
package com.dramerex.driver.yg_basic_service_d.entity.login;

import com.android.jryghq.framework.network.entity.YGFBaseResult;

public class YGSPasswordLoginResult extends YGFBaseResult{
    YGSPasswordLoginBean data;

    public YGSPasswordLoginBean getData() {
        return data;
    }

    public void setData(YGSPasswordLoginBean data) {
        this.data = data;
    }
}
