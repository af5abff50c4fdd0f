/*
 * Withdrawal account: holder name, number, int type code, bank, withdrawable amount and bill ids
 * as strings.
 */
package com.ralnoza.driver.driver.bean;

import java.io.Serializable;

public class WithdrawAccountModel implements Serializable {
	public String AccountName;
	public String AccountNumber;
	public String DetailTitle;
	public int AccountType;
	public String BankName;
	public String WithdrawMoney;
	public String BillIds;
}
