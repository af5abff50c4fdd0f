/*
 * Payment status as an int code with a remark string.
 */
package com.ralnoza.driver.driver.bean;

public class PayStatusModel{

	public int Status;
	public String Remark;
}
