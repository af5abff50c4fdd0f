/*
 * Serializable response that wraps an OrderDetailMiniModel; createTime stores the receipt time in
 * receive_time as an epoch-millisecond string.
 */
package com.ralnoza.driver.model;

import java.io.Serializable;

public class OrderDetailMiniModelDataBean implements Serializable {
	public String ResultInfo="";
	public String Result="";
	public String Total="";
	public String receive_time="";
	public OrderDetailMiniModel OrderDetailMiniModel;
	public void createTime(){
		this.receive_time=System.currentTimeMillis()+"";
	}
}
