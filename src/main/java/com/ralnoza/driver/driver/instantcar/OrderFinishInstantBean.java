/*
 * Wraps a finished-order data model as the data payload of the shared instant-order response base.
 */
package com.ralnoza.driver.driver.instantcar;

import com.ralnoza.driver.driver.instantcar.model.BaseBeanInstant;
import com.ralnoza.driver.driver.instantcar.model.OrderFinishInstantModle;

/**
 * 秒接单-已完成订单bean
 *
 */
public class OrderFinishInstantBean extends BaseBeanInstant {
	
	public OrderFinishInstantModle data;
	
}
