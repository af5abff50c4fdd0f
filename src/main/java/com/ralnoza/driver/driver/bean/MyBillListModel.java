/*
 * One bill line; money values and the order id are strings, so any arithmetic needs parsing first,
 * while Type is an int code.
 */
package com.ralnoza.driver.driver.bean;

import java.io.Serializable;

public class MyBillListModel implements Serializable{
	public String CreateTime;
	public String Money;
	public String Note;
	public int Type;
	public String OrderId;
	public String DetailName;
	public String TotalMoney;
	public String StartAddress;
	public String EndAddress;
	// 标题与收益字段
	public String TitleLeft;
	public String TitleRight;
}
