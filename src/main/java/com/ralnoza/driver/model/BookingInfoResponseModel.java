/*
 * Serializable booking record with order status, service type, pickup date and time, addresses,
 * guest contact, fees, planned and real usage, and comment data, all held as strings. Every field
 * defaults to an empty string except FilghtNumber. The toString override lists each field, so this
 * record can be printed whole for logging.
 */
package com.ralnoza.driver.model;

import java.io.Serializable;

public class BookingInfoResponseModel implements Serializable {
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
	public String CityId ="";
	/**
	 * Has no default, unlike the other fields, so it stays null until assigned and toString prints
	 * it as the text null.
	 */
	public String  FilghtNumber;
	@Override
	public String toString() {
		// Lists every field in declaration order as Name=value pairs; numeric-looking values such
		// as TotalFee appear exactly as the strings held.
		return "BookingInfoResponseModel [Id=" + Id + ", OrderStatus="
				+ OrderStatus + ", ServiceTypeId=" + ServiceTypeId
				+ ", ServiceTypeName=" + ServiceTypeName + ", ReceiveDate="
				+ ReceiveDate + ", ReceiveTime=" + ReceiveTime
				+ ", StartAddress=" + StartAddress + ", EndAddress="
				+ EndAddress + ", Days=" + Days + ", GuestName=" + GuestName
				+ ", GuestMobile=" + GuestMobile + ", GuestPicUrl="
				+ GuestPicUrl + ", GueustType=" + GueustType + ", TotalFee="
				+ TotalFee + ", ServiceDateStr=" + ServiceDateStr
				+ ", ScheduleDesc=" + ScheduleDesc + ", UseKm=" + UseKm
				+ ", UseHours=" + UseHours + ", RealUseKm=" + RealUseKm
				+ ", RealUseTime=" + RealUseTime + ", HasCommented="
				+ HasCommented + ", CommentInfo=" + CommentInfo
				+ ", CommentStar=" + CommentStar + ", CommentDate="
				+ CommentDate + ", CanChangeDriverStatus="
				+ CanChangeDriverStatus + ", DriverStartDate="
				+ DriverStartDate + ", CarModelId=" + CarModelId + ", CityId="
				+ CityId + ", FilghtNumber=" + FilghtNumber + "]";
	}
	
}
