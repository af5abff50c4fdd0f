/*
 * BaseBean response wrapping one ChangeDetailModel in its Data field.
 */
package com.ralnoza.driver.driver.bean;

import com.ralnoza.driver.volley.BaseBean;

public class ChangeDetailBean extends BaseBean{
	public ChangeDetailModel Data;
}
