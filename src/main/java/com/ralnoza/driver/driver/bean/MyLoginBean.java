/*
 * BaseBean reply whose Data is a MyLoginModel.
 */
package com.ralnoza.driver.driver.bean;

import com.ralnoza.driver.volley.BaseBean;

public class MyLoginBean extends BaseBean {
	public MyLoginModel Data;
}
