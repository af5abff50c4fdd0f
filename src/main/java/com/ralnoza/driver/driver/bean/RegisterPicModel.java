/*
 * Serializable set of three uploaded picture URLs: both ID card sides and a business licence.
 */
package com.ralnoza.driver.driver.bean;

import java.io.Serializable;

public class RegisterPicModel implements Serializable {
	private static final long serialVersionUID = 5361078006317364841L;

	public String CardIdNegativeUrl;
	public String CardIdPositiveUrl;
	public String BusinessLicenseUrl;
}
