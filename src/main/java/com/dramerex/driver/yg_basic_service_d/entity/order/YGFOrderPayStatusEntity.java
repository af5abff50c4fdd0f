/*
 * Holds the payment and order status codes of one order as ints. @SerializedName maps pay_status
 * and order_status, and a missing key reads as 0, which is not the paid value 1.
 */
package com.dramerex.driver.yg_basic_service_d.entity.order;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * 订单收款状态：pay_status 1 已支付。
 */
public class YGFOrderPayStatusEntity implements Serializable {
    @SerializedName("pay_status")
    private int payStatus;
    @SerializedName("order_status")
    private int orderStatus;

    public int getPayStatus() {
        return payStatus;
    }

    public int getOrderStatus() {
        return orderStatus;
    }
}
