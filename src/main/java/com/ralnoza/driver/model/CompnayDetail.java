/*
 * Company profile payload that extends the http package BaseModel typed to itself; city, company
 * name and address, contact person, phones, fax and email are strings defaulting to empty.
 */
package com.ralnoza.driver.model;

public class CompnayDetail extends com.ralnoza.driver.http.BaseModel<CompnayDetail>{
	public String CityId ="";
	public String CityName ="";
	public String CompanyName ="";
	public String CompanyAddress ="";
	public String RelatPeopleName ="";
	public String RelatPeopleMobile ="";
	public String RelatPeoplePhone ="";
	public String RelatPeopleFax ="";
	public String CompanyEmail ="";

}
