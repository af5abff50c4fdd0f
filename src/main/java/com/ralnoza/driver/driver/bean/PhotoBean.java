/*
 * Serializable BaseBean reply whose Data is a PhotoInfo holding a picture URL.
 */
package com.ralnoza.driver.driver.bean;

import com.ralnoza.driver.volley.BaseBean;

import java.io.Serializable;

public class PhotoBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = -5490080229491790755L;
	public PhotoInfo Data;
}
