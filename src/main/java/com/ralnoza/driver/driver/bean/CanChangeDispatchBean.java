/*
 * BaseBean response wrapping one CanChangeDispatchModel in its Data field.
 */
package com.ralnoza.driver.driver.bean;

import com.ralnoza.driver.volley.BaseBean;

public class CanChangeDispatchBean extends BaseBean {
	public CanChangeDispatchModel Data;
}
