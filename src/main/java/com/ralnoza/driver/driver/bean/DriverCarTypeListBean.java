/*
 * Serializable BaseBean response listing car types as DriverCarTypeListInfo entries.
 */
package com.ralnoza.driver.driver.bean;

import com.ralnoza.driver.volley.BaseBean;

import java.io.Serializable;
import java.util.List;

public class DriverCarTypeListBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = 391075435831507392L;
	public List<DriverCarTypeListInfo> Data;
}
