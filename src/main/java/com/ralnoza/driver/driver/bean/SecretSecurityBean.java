/*
 * Serializable BaseBean reply whose Data is a SecretSecurityModel.
 */
package com.ralnoza.driver.driver.bean;

import com.ralnoza.driver.volley.BaseBean;

import java.io.Serializable;

public class SecretSecurityBean extends BaseBean implements Serializable {
	private static final long serialVersionUID = 6058895197940339462L;
	public SecretSecurityModel Data;
}
