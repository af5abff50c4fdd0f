/*
 * Holds WeChat Pay order parameters as read-only strings. Gson uses the field name as the key, so
 * the JSON key is package_value. timestamp is text, not a number, and is passed on unchanged.
 */
package com.dramerex.driver.yg_basic_service_d.entity.pay;

import java.io.Serializable;

/**
 * 微信支付下单参数（签名见 PayBean.sign_str）。
 */
public class WxPayBean implements Serializable {
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    private String package_value;

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getPackage_value() {
        return package_value;
    }
}
