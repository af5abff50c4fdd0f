/*
 * Car model id and name, its city id and a free-text CarInfo.
 */
package com.ralnoza.driver.driver.bean;

import com.ralnoza.driver.volley.BaseBean;

public class DriverCarTypeListInfo extends BaseBean{
	public int CarModelId;
	public String CarModelName;
	public int CityId;
	public String CarInfo;
}
