/*
 * BaseBean response whose Data field carries one CarRegisterData record.
 */
package com.ralnoza.driver.driver.bean;

import com.ralnoza.driver.volley.BaseBean;

public class CarRegisterDataBean extends BaseBean {
	public CarRegisterData Data;
}
