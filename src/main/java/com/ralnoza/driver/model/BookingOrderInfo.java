/*
 * Booking section of CarOrderDetail; its string fields mostly match BookingInfoResponseModel, and
 * it adds VendorOrderStatus, Remark and CarModelName. It is not Serializable and has no toString.
 */
package com.ralnoza.driver.model;

public class BookingOrderInfo {
    public String Id ="";
	public String OrderStatus ="";
	public String ServiceTypeId ="";
	public String ServiceTypeName ="";
	public String ReceiveDate ="";
	public String ReceiveTime ="";
	public String StartAddress ="";
	public String EndAddress ="";
	public String Days ="";
	public String GuestName ="";
	public String GuestMobile ="";
	public String GuestPicUrl ="";
	public String GueustType ="";
	public String TotalFee ="";
	public String ServiceDateStr ="";
	public String ScheduleDesc ="";
	public String UseKm ="";
	public String UseHours ="";
	public String RealUseKm ="";
	public String RealUseTime ="";
	public String HasCommented ="";
	public String CommentInfo ="";
	public String CommentStar ="";
	public String CommentDate ="";
	public String CanChangeDriverStatus ="";
	public String DriverStartDate ="";
	public String CarModelId ="";
	/**
	 * A primitive int, so it reads 0 when never set rather than an empty string like the fields
	 * around it.
	 */
	public int VendorOrderStatus;
	public String CityId ="";
	public String Remark ="";
	public String CarModelName ="";
}
