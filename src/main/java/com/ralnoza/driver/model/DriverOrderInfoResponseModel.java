/*
 * Serializable status response that can stamp its arrival time through createTime.
 */
package com.ralnoza.driver.model;

import java.io.Serializable;

public class DriverOrderInfoResponseModel implements Serializable {
	public String Result = "";
	public String ResultInfo = "";
	public String receive_time="";
	/**
	 * Sets receive_time to the current epoch milliseconds as a string; it stays empty until this
	 * is called.
	 */
	public void createTime(){
		this.receive_time=System.currentTimeMillis()+"";
	}
}
