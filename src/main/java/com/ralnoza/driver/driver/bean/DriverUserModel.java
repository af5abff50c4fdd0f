/*
 * Plain serializable record of a user's gender code, logo URL, mobile number and name.
 */
package com.ralnoza.driver.driver.bean;

import java.io.Serializable;

public class DriverUserModel implements Serializable{
	private static final long serialVersionUID = -618848608307362947L;
	public int UserGender;
	public String UserLogoUrl;
	public String UserMobile;
	public String UserName;
}
