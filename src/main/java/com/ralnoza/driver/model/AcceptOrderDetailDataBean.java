/*
 * Serializable response that groups booking, driver and car info with a Result/ResultInfo status,
 * plus a receive time stamped locally.
 */
package com.ralnoza.driver.model;

import java.io.Serializable;

public class AcceptOrderDetailDataBean implements Serializable{
    public BookingInfoResponseModel BookingInfo;
    public DriverInfoResponseModel DriverOrderInfo;
    public CarInfoResponseModel CarOrderInfo;
	public String ResultInfo="";
	public String Result="";
	public String receive_time="";
	/**
	 * Stores the current epoch milliseconds as a decimal string, e.g. 1234 becomes "1234";
	 * receive_time stays empty until this is called.
	 */
	public void createTime(){
		receive_time=System.currentTimeMillis()+"";
	}
}
