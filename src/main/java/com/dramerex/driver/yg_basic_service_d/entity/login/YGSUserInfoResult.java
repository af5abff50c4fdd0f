/*
 * Adds a YGSUserInfoBean payload, held in data, to the YGFBaseResult base for the user-info
 * response.
 */
package com.dramerex.driver.yg_basic_service_d.entity.login;

import com.android.jryghq.framework.network.entity.YGFBaseResult;

public class YGSUserInfoResult extends YGFBaseResult{
    YGSUserInfoBean data;

    public YGSUserInfoBean getData() {
        return data;
    }

    public void setData(YGSUserInfoBean data) {
        this.data = data;
    }
}
