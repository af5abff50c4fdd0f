/*
 * Login payload that describes the signed-in account: ids, contact details, status flags, city,
 * push setting, error type and a secret key, all strings defaulting to empty, plus a list of
 * vendor news.
 */
package com.ralnoza.driver.model;

import java.util.ArrayList;
import java.util.List;

public class DataModel {

	public String LoginId ="";
	public String VendorId ="";
	public String StepCode ="";
	public String Mobile ="";
	public String Name ="";
	public String Email	="";
	public String PicUrl =""; 
	public String IsCompany	="";
	public String TypeId ="";
	public String ParentLoginId ="";
	public String AppStatus ="";
	public String CreateTime	="";
	public String ServiceStatus ="";
	public String PraiseNum ="";
	public String Integration ="";
	/**
	 * Starts as an empty list rather than null, so it can be iterated with no null check before
	 * data arrives.
	 */
	public List<VendorNewsModel>   VendorNews=new ArrayList<VendorNewsModel>();
	public String IsOverseas ="";
	public String LoginCode ="";
	public String CityId ="";
	public String CityName ="";
	
	public String ErrorType ="";
	
	public String IsOpenPush ="";
	public String SecretKey ="";
}
