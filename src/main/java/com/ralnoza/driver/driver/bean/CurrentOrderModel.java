package com.ralnoza.driver.driver.bean;

public class CurrentOrderModel{
	public int id;
	/**
	 * Only statuses 0 to 3 are listed.
	 */
	public int status;//订单状态 0.已派单 1.已出发 2.已开始  3.已完成
}
