/*
 * Serializable status response; createTime stores the current epoch milliseconds as a string in
 * receive_time, which stays empty until then.
 */
package com.ralnoza.driver.model;

import java.io.Serializable;

public class OrderDetailResponseModel implements Serializable {

	public String Result = "";
	public String ResultInfo = "";
	public String receive_time="";
	public void createTime(){
		this.receive_time=System.currentTimeMillis()+"";
	}
}
