/*
 * Response wrapper pairing YGFBaseResult with a YGSOutCarData payload in data, which is null until
 * set.
 */
package com.dramerex.driver.yg_basic_service_d.entity.system;

import com.android.jryghq.framework.network.entity.YGFBaseResult;

//去出车接口
public class YGSOutCarResult extends YGFBaseResult {
    YGSOutCarData data;

    public YGSOutCarData getData() {
        return data;
    }

    public void setData(YGSOutCarData data) {
        this.data = data;
    }
}
