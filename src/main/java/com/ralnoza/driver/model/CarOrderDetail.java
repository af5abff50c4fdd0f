/*
 * Order detail response that combines booking, driver and car sections with string status fields.
 */
package com.ralnoza.driver.model;

public class CarOrderDetail  {

	public String ResultInfo ="";
	public String Result ="";
	public String Total ="";
	public BookingOrderInfo BookingInfo;
	public DriverOrderInfo  DriverInfo;
	public CarOrderInfo   CarInfo;
	@Override
	public String toString() {
		// BookingInfo, DriverInfo and CarInfo have no toString of their own, so they print as
		// default object identities, and null sections print as null.
		return "CarOrderDetail{" +
				"ResultInfo='" + ResultInfo + '\'' +
				", Result='" + Result + '\'' +
				", Total='" + Total + '\'' +
				", BookingInfo=" + BookingInfo +
				", DriverInfo=" + DriverInfo +
				", CarInfo=" + CarInfo +
				'}';
	}
}
