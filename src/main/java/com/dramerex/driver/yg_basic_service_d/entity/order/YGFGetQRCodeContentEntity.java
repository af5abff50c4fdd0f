/*
 * Serializable payload for a payment QR code: the code content and the total fee, both as Strings.
 */
package com.dramerex.driver.yg_basic_service_d.entity.order;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 支付二维码
 */

public class YGFGetQRCodeContentEntity implements Serializable {
    String qrcode;
    /**
     * Reads the key total_fee into the camelCase field; renaming the field without this annotation
     * would leave it unfilled.
     */
    @SerializedName("total_fee")
    String totalFee;

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }
}
