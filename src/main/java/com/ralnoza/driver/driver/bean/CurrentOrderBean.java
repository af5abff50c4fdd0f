/*
 * BaseBeanInstant response wrapping one CurrentOrderModel in its lowercase data field.
 */
package com.ralnoza.driver.driver.bean;

import com.ralnoza.driver.driver.instantcar.model.BaseBeanInstant;

public class CurrentOrderBean extends BaseBeanInstant{
	public CurrentOrderModel data;
}
