/*
 * Response wrapper whose data field carries the payment QR code entity beside the YGFBaseResult
 * fields; data is null until set.
 */
package com.dramerex.driver.yg_basic_service_d.entity.order;

import com.android.jryghq.framework.network.entity.YGFBaseResult;

/**
 * 支付二维码
 */

public class YGFGetQRCodeContentResult extends YGFBaseResult {
    YGFGetQRCodeContentEntity data;

    public YGFGetQRCodeContentEntity getData() {
        return data;
    }

    public void setData(YGFGetQRCodeContentEntity data) {
        this.data = data;
    }
}
