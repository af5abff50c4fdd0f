/*
 * Driver section of CarOrderDetail; it has the same strings as DriverInfoResponseModel but is not
 * Serializable, and it adds an int VendorOrderStatus that defaults to 0.
 */
package com.ralnoza.driver.model;

public class DriverOrderInfo  {
	public String DriverId ="";
	public String DriverName ="";
	public String PersonalImgUrl ="";
	public String Mobile ="";
	public String CarName ="";
	public String LicenceNumber ="";
    public int VendorOrderStatus;
}
