/*
 * BaseBeanInstant response whose lowercase data field lists normal driver order entries.
 */
package com.ralnoza.driver.driver.bean;

import com.ralnoza.driver.driver.instantcar.model.BaseBeanInstant;

import java.util.List;

public class DriverNormalDriverOrderListBean extends BaseBeanInstant {
	public List<DriverNormalDriverOrderListModel> data;
}
