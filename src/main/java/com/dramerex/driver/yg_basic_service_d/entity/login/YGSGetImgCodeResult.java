/*
 * Adds a YGSGetImgCodeBean payload, held in data, to the YGFBaseResult base for the image-code
 * response.
 */
package com.dramerex.driver.yg_basic_service_d.entity.login;

import com.android.jryghq.framework.network.entity.YGFBaseResult;

public class YGSGetImgCodeResult extends YGFBaseResult{
    YGSGetImgCodeBean data;

    public YGSGetImgCodeBean getData() {
        return data;
    }

    public void setData(YGSGetImgCodeBean data) {
        this.data = data;
    }
}
