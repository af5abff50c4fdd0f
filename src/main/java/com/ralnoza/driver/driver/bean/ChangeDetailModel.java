/*
 * Details of an order change and its appeal. Each has a numeric status with a display string, plus
 * a time, result and remark; the model also holds the order route and use time, deducted and
 * refunded money as ints, and appeal flags.
 */
package com.ralnoza.driver.driver.bean;

public class ChangeDetailModel{
	public int OrderId;
	public int ChangeStatus;
	public String ChangeStatusStr;
	public int AppealsStatus;
	public String AppealsStatusStr;
	public String Departure;
	public String Destination;
	public int PatternType;
	public String UseTimeStr;
	public int UseType;
	public String UseTypeName;
	public String UseTime;
	public String FlightNumber;
	public String Remark;
	public String ChangeTime;
	public String ChangeResult;
	public String ChangeRemark;
	public String AppealsTime;
	public String AppealsResult;
	public String AppealsRemark;
	public int DeductionMoney;
	public int RefundMoney;
	public int IsCanAppeals;
	public int IsShowAppeals;
}
