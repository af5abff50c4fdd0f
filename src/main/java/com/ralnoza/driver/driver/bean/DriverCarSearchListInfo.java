/*
 * Driver search result with identity, vehicle, city, car base and model, photo, an IsReceive flag
 * and a credentials list.
 */
package com.ralnoza.driver.driver.bean;

import java.util.List;

public class DriverCarSearchListInfo {
	public int Id;//    251
	public String Mobile;
	public String VehicleTypeBrand;//    "BW"
	public String VehicleNumber;
	public String Name;//    null
	public String CreateTime;//    "2016-06-14 17:23:57"
	public int CityID;//    2
	public String CityName;//    "天津"
	public int CarBaseId;//    3
	public String CarModelName;//    "经济型"
	public String HeadPortrait;
	public int IsReceive;

	/**
	 * Package-private with no accessor, so only code in this package can reach the credentials
	 * list.
	 */
	List<DriverCredentialsInfo> driverCredentials;
}
