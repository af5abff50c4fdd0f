/*
 * Carries a list of DriverListInfo entries in Data, on top of what BaseBean provides.
 */
package com.ralnoza.driver.base;

import com.ralnoza.driver.volley.BaseBean;

import java.io.Serializable;
import java.util.List;

public class DriverListBean extends BaseBean implements Serializable {
	private static final long serialVersionUID = -8927144973692783211L;
	public List<DriverListInfo> Data;
}
