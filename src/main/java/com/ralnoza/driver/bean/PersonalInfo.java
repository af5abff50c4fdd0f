/*
 * Personal details nested in SecondStepBean's PInfo: name, sex code, mobile, city id and name, and
 * a Code.
 */
package com.ralnoza.driver.bean;

import java.io.Serializable;

public class PersonalInfo implements Serializable{
	private static final long serialVersionUID = -9032559990284249918L;
	
	public String Name;
	public int Sex;
	public String Mobile;
	public int CityId;
	public String CityName;
	public String Code;
}
