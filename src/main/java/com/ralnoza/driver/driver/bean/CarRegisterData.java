package com.ralnoza.driver.driver.bean;

import java.io.Serializable;

/**
 * Serializable company registration details: company name, city name and id, address, email, and
 * the names and phone numbers of related people.
 */
public class CarRegisterData implements Serializable{
	private static final long serialVersionUID = 1991208004869483693L;
	public String CompanyName;
	public String CityName;
	public String CompanyAddress;
	public String CompanyEmail;
	public String RelatPeopleName;
	public String RelatPeopleMobile2;
	public String RelatPeopleName2;
	public String RelatPeoplePhone;
	public int CityId;

}
