/*
 * Withdrawable amount and invoice URL, both kept as strings.
 */
package com.ralnoza.driver.driver.bean;

import java.io.Serializable;

public class InvoiceShowModel implements Serializable {

	public String WithdrawMoney;
	public String InvoiceUrl;

}
