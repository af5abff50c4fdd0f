/*
 * BaseBean reply whose Data is a single string.
 */
package com.ralnoza.driver.driver.bean;

import com.ralnoza.driver.volley.BaseBean;

public class MyPhotoBean extends BaseBean {
	public String Data;
}
