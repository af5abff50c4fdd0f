package com.ralnoza.driver.driver.bean;

import com.ralnoza.driver.volley.BaseBean;

import java.io.Serializable;

/**
 * Serializable flat driver entry with identity, vehicle, status, online and grab flags, photo,
 * permission level, and two booleans that start out false.
 */
public class DriverCarListNoExpandInfo extends BaseBean implements Serializable {
	public int Id;
	public String Mobile;
	public String VehicleTypeBrand;
	public String VehicleNumber;
	public String Name;
	public String Status;
	public String StatusName;
	public int IsOnline;
	public int IsJoinGrab;
	public String HeadPortrait;
	public boolean isCheck;
	public int IsInfoCanModify;//该字段1可进入司机信息管理2租赁门店管理，可直接进入修改密码3 租赁门店管理,司机信息管理可进入但部分信息不可修改，如出租车 4所有信息都不可修改
	public boolean isLeftSlidingOut;
    /**
     * Debug string labelled DriverCarListInfo; it prints ten fields and leaves out StatusName,
     * IsInfoCanModify and isLeftSlidingOut.
     */
    @Override
	public String toString() {
	        return "DriverCarListInfo{" +
	                "Id=" + Id +
	                ", Mobile='" + Mobile + '\'' +
	                ", VehicleTypeBrand='" + VehicleTypeBrand + '\'' +
	                ", VehicleNumber='" + VehicleNumber + '\'' +
	                ", Name='" + Name + '\'' +
	                ", Status='" + Status + '\'' +
	                ", IsOnline=" + IsOnline +
	                ", IsJoinGrab=" + IsJoinGrab +
	                ", HeadPortrait='" + HeadPortrait + '\'' +
	                ", isCheck=" + isCheck +
	                '}';
	    }
}
