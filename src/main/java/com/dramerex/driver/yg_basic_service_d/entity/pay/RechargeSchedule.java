/*
 * Result of a recharge poll. balance is text, and a missing status reads as 0, which falls into
 * the in-progress case.
 */
package com.dramerex.driver.yg_basic_service_d.entity.pay;

/**
 * 充值进度：status 1 成功、2 失败，其他为处理中；balance 为充值后余额。
 */
public class RechargeSchedule {
    private int status;
    private String balance;

    public int getStatus() {
        return status;
    }

    public String getBalance() {
        return balance;
    }
}
