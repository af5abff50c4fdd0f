/*
 * Serializable holder of a single int code id.
 */
package com.ralnoza.driver.driver.bean;

import java.io.Serializable;

public class MobileSecurityCodeModel implements Serializable {
	private static final long serialVersionUID = -4082837234779239657L;
	public int CodeId;
	
	
}
