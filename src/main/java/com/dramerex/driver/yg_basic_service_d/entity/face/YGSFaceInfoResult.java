/*
 * Response type that adds a YGSFaceInfo payload, held in data, to the shared base result.
 */
package com.dramerex.driver.yg_basic_service_d.entity.face;

import com.android.jryghq.framework.network.entity.YGFBaseResult;

public class YGSFaceInfoResult extends YGFBaseResult {
    YGSFaceInfo data;

    public YGSFaceInfo getData() {
        return data;
    }

    public void setData(YGSFaceInfo data) {
        this.data = data;
    }
}
