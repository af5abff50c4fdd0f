/*
 * Serializable driver record with id, name, photo URL, mobile, car name and licence number, all
 * empty by default.
 */
package com.ralnoza.driver.model;

import java.io.Serializable;

public class DriverInfoResponseModel implements Serializable {
	public String DriverId = "";
	public String DriverName = "";
	public String PersonalImgUrl = "";
	public String Mobile = "";
	public String CarName = "";
	public String LicenceNumber = "";
	@Override
	public String toString() {
		// Formats all six fields as Name=value pairs in declaration order.
		return "DriverInfoResponseModel [DriverId=" + DriverId
				+ ", DriverName=" + DriverName + ", PersonalImgUrl="
				+ PersonalImgUrl + ", Mobile=" + Mobile + ", CarName="
				+ CarName + ", LicenceNumber=" + LicenceNumber + "]";
	}
	
}
