/*
 * Serializable record for one account detail entry, with month, title, money, balance, type,
 * detail link and creation time, and amounts held as strings.
 */
package com.ralnoza.driver.driver.bean;

import java.io.Serializable;

public class AccountDetailModel implements Serializable{
	public int Id;// -1
	public String Month;//  "2016-01"
	public String Title;//  "1"
	public String Money;//  "1"
	public String DetailUrl;//  "1"
	public int Type;//  0
	public String Balance;//  "1"
	public String CreateTime;//  "1"
	
}
