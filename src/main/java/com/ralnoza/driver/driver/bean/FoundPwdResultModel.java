/*
 * Result fields: a login id, a secret key and an int security type.
 */
package com.ralnoza.driver.driver.bean;

import java.io.Serializable;

public class FoundPwdResultModel implements Serializable{

	public int LoginId;
	public String SecretKey;
	public int SecretSecurityType;
}
