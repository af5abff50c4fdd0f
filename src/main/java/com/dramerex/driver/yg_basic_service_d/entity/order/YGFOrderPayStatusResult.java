/*
 * Response wrapper pairing YGFBaseResult with a YGFOrderPayStatusEntity payload in data, which
 * stays null until set.
 */
package com.dramerex.driver.yg_basic_service_d.entity.order;

import com.android.jryghq.framework.network.entity.YGFBaseResult;

public class YGFOrderPayStatusResult extends YGFBaseResult {
    YGFOrderPayStatusEntity data;

    public YGFOrderPayStatusEntity getData() {
        return data;
    }

    public void setData(YGFOrderPayStatusEntity data) {
        this.data = data;
    }
}
