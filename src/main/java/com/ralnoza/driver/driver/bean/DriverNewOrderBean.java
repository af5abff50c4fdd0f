/*
 * Serializable BaseBean response listing new orders, with a RefreshInterval integer sent alongside
 * them.
 */
package com.ralnoza.driver.driver.bean;

import com.ralnoza.driver.volley.BaseBean;

import java.io.Serializable;
import java.util.List;

public class DriverNewOrderBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = -8616888437969414233L;
	public List<DriverNewOrderModel> Data;
	public int RefreshInterval;
}
