/*
 * Serializable BaseBean response listing ChouChengListInfo entries, each pairing a vendor and a
 * car model with a rate.
 */
package com.ralnoza.driver.driver.bean;

import com.ralnoza.driver.volley.BaseBean;

import java.io.Serializable;
import java.util.List;

public class DriverChouChengListBean extends BaseBean implements Serializable {
	private static final long serialVersionUID = 5313429366697059723L;
	public List<ChouChengListInfo> Data;

}
