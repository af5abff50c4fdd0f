/*
 * Driver order list entry with status and reassignment text, route, times, order type, fees held
 * as strings, user and driver details, and boolean flags for dispatch, cancellation, paid cancel,
 * exceptions and large cars.
 */
package com.ralnoza.driver.driver.bean;

public class DriverNormalDriverOrderListModel {
	public int Id;// 366,
	public int OrderStatus;// 17,
	public String OrderStatusDesc;// "此订单已成功转派",
	public String ReAssignStatusDesc;// "转派成功",
	public String ReAssignTime;// "2017-08-30 13:53:00",
	public int UseType;// 1,
	public int PatternType;// 70,
	public String StartAddress;// "2287854545",
	public String EndAddress;// "45145874854",
	public String UseTimeFormatStr;// "09月01日 14:33",
	public String UseTime;// "2017-09-01 14:33:00",
	public String OrderTypeDesc;// "一专订单",
	public String CreatedTime;// "2017-08-30 13:48:00",
	public String CancelTime;
	public String CompleteTime;
	public int OrderStyle;// 0,
	public int ChangeId;// 0,
	public String FlightNum;// "2109987",
	public String TotalFee;// "23.0",
	public String CancelFee;// null,
	public String UserName;
	public String UserMobile;
	/**
	 * Unset booleans read as false and unset ints as zero; the fee fields are strings, so parse
	 * them before doing arithmetic.
	 */
	public boolean HasDispatchDriver;// true,
	public String DriverName;
	public String CarBrand;// "123",
	public boolean IsCancelOrder;// false,
	public boolean IsBigCar;// true,
	public String CarNum;// "v1209",
	public boolean IsPaidCancel;// false,
	public boolean IsException;// false,
	public boolean CanDispatch;// true,
	public int CarModelId;// 12,
	public String ChangeDriverPrompt;
	public String PlatRedressFee;
}
