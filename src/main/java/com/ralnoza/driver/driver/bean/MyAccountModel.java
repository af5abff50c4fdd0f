/*
 * Account summary: balance, withdrawable amount and bill ids as strings, page URLs and an int
 * withdraw flag.
 */
package com.ralnoza.driver.driver.bean;

import java.io.Serializable;

public class MyAccountModel implements Serializable {
	public String Balance;

    public String InvoiceUrl;
    public int CanWithdraw;
    public String WithdrawMoney;//可提现金额(保留两位小数)
    public String BillIds;//未结算账单ID
    public String RuleUrl;
}
