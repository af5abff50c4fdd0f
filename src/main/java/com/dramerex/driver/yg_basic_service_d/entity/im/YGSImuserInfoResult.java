/*
 * Wraps a response carrying a YGSImUserInfoData payload on top of the framework base result.
 */
package com.dramerex.driver.yg_basic_service_d.entity.im;

import com.android.jryghq.framework.network.entity.YGFBaseResult;

public class YGSImuserInfoResult extends YGFBaseResult {

    YGSImUserInfoData data;

    public YGSImUserInfoData getData() {
        return data;
    }

    public void setData(YGSImUserInfoData data) {
        this.data = data;
    }

    /**
     * Prints data through its own toString, or the word null when absent; fields from the base
     * result are not included.
     */
    @Override
    public String toString() {
        return "YGSImuserInfoResult{" +
                "data=" + data +
                '}';
    }
}
