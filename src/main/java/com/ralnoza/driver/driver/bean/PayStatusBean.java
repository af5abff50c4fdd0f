/*
 * BaseBean reply whose Data is a PayStatusModel, with a fixed serialVersionUID.
 */
package com.ralnoza.driver.driver.bean;

import com.ralnoza.driver.volley.BaseBean;

import java.io.Serializable;

public class PayStatusBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = -1500663531758442454L;
	public PayStatusModel Data;
}
