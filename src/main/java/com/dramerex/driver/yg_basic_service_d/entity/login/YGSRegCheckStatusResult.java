/*
 * Response type that extends the shared base result and carries the registration review
 * YGSRegCheckStatusBean as data.
 */
package com.dramerex.driver.yg_basic_service_d.entity.login;

import com.android.jryghq.framework.network.entity.YGFBaseResult;

public class YGSRegCheckStatusResult extends YGFBaseResult {
    YGSRegCheckStatusBean data;

    public YGSRegCheckStatusBean getData() {
        return data;
    }

    public void setData(YGSRegCheckStatusBean data) {
        this.data = data;
    }
}
