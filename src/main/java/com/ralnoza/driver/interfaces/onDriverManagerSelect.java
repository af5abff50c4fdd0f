package com.ralnoza.driver.interfaces;

import com.ralnoza.driver.base.DriverListInfo;

/**
 * 司机管理列表中选中一个司机
 */
public interface onDriverManagerSelect {
	public void OnItemSelected(DriverListInfo driver);
}
