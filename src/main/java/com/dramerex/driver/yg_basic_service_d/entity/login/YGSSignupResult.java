/*
 * Adds a YGSSignupBean payload, held in data, to the YGFBaseResult base for the signup response.
 */
package com.dramerex.driver.yg_basic_service_d.entity.login;

import com.android.jryghq.framework.network.entity.YGFBaseResult;

public class YGSSignupResult extends YGFBaseResult{
    YGSSignupBean data;

    public YGSSignupBean getData() {
        return data;
    }

    public void setData(YGSSignupBean data) {
        this.data = data;
    }
}
