/*
 * Pairs the YGFBaseResult base with a YGSCheckDeviceBean payload in data, which stays null if the
 * response carries none.
 */
package com.dramerex.driver.yg_basic_service_d.entity.login;

import com.android.jryghq.framework.network.entity.YGFBaseResult;

import java.io.Serializable;

public class YGSCheckDeviceResult extends YGFBaseResult implements Serializable {

    YGSCheckDeviceBean data;

    public YGSCheckDeviceBean getData() {
        return data;
    }

    public void setData(YGSCheckDeviceBean data) {
        this.data = data;
    }
}
