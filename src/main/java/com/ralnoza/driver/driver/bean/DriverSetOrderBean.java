/*
 * BaseBean reply whose Data is a DriverSetOrderInfo; a fixed serialVersionUID keeps serialized
 * copies readable.
 */
package com.ralnoza.driver.driver.bean;

import com.ralnoza.driver.volley.BaseBean;

import java.io.Serializable;

public class DriverSetOrderBean extends BaseBean implements Serializable {
	private static final long serialVersionUID = -3035776947377021028L;

	public DriverSetOrderInfo Data;
}
