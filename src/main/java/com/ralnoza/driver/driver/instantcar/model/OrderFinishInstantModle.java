/*
 * Serializable record of a finished order's id, fee charged and final amount paid.
 */
package com.ralnoza.driver.driver.instantcar.model;

import java.io.Serializable;

public class OrderFinishInstantModle implements Serializable {
    public int orderId;//订单号
    public double totalFee;//实际收取费用
    public double realFee;//最终支付金额
}
