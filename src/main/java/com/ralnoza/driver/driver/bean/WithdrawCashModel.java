/*
 * Title, total amount and a list of WithdrawCashDetailItem entries.
 */
package com.ralnoza.driver.driver.bean;

import java.io.Serializable;
import java.util.List;

public class WithdrawCashModel implements Serializable {

	public String DetailTitle;
	public String TotalMoney;
	public List<WithdrawCashDetailItem> Items;
}
