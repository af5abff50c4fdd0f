package com.ralnoza.driver.driver.bean;

/**
 * Car model setting for a driver.
 */
public class DriverCarModelSetView {
	public int CarModelId;// 2,
	public String CarModelName;// "经济型",
	public int IsAccept;// 1, //是否接受该车型
	/**
	 * CanEdit: 0 means it cannot be changed, 1 means it can.
	 */
	public int CanEdit;// 1//是否可修改 0不可修改 1可修改--该字段目前只适用与出租车司机修改接单范围
}
