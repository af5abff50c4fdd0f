/*
 * BaseBean response wrapping a single DriverNewOrderModel in Data.
 */
package com.ralnoza.driver.driver.bean;

import com.ralnoza.driver.volley.BaseBean;

public class DriverNewOrderDetialBean extends BaseBean{
	public DriverNewOrderModel Data;
}
