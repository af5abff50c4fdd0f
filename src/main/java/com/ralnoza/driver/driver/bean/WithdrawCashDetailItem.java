/*
 * One cash detail line; money is a string, Type an int code, and the order id and addresses are
 * strings.
 */
package com.ralnoza.driver.driver.bean;

import java.io.Serializable;

public class WithdrawCashDetailItem implements Serializable {

	public String Title;//标题
	public int Type;//进账
	public String CreateTime;//时间
	public String Money;//金额
	public String Note;//备注
	public String OrderId;
	public String StartAddress;
	public String EndAddress;
}
