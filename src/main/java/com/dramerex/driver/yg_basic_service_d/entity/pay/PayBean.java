/*
 * Serializable carrier for payment data: a signature string, an int pay type, a trade number and a
 * nested WxPayBean, read and written through plain getters and setters.
 */
package com.dramerex.driver.yg_basic_service_d.entity.pay;

import java.io.Serializable;

public class PayBean implements Serializable {

    private String sign_str;
    /**
     * Being a primitive, pay_type reads 0 when never set or absent from parsed input.
     */
    private int pay_type;
    private String trade_no;
    private WxPayBean wx_pay;

    public String getSign_str() {
        return sign_str;
    }

    public void setSign_str(String sign_str) {
        this.sign_str = sign_str;
    }

    public int getPay_type() {
        return pay_type;
    }

    public void setPay_type(int pay_type) {
        this.pay_type = pay_type;
    }

    public String getTrade_no() {
        return trade_no;
    }

    public void setTrade_no(String trade_no) {
        this.trade_no = trade_no;
    }

    public WxPayBean getWx_pay() {
        return wx_pay;
    }

    public void setWx_pay(WxPayBean wx_pay) {
        this.wx_pay = wx_pay;
    }
}
