/*
 * Serializable BaseBean response that returns a DriverAddDriverInfo in Data.
 */
package com.ralnoza.driver.driver.bean;

import com.ralnoza.driver.volley.BaseBean;

import java.io.Serializable;

public class DriverAddDriverBean extends BaseBean implements Serializable{

	private static final long serialVersionUID = -3447796343716859250L;
	public DriverAddDriverInfo Data;

}
