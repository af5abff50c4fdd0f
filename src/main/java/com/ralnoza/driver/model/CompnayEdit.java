/*
 * Account profile payload that extends the http package BaseModel typed to itself. It holds login,
 * vendor, contact, status, service and token strings, all defaulting to empty, plus one nested
 * VendorNews item that is null until set.
 */
package com.ralnoza.driver.model;

public class CompnayEdit extends com.ralnoza.driver.http.BaseModel<CompnayEdit> {
	public String LoginId ="";
	public VendorNews VendorNews;
	/**
	 * A non-static inner class, so each instance needs an enclosing CompnayEdit to be created.
	 */
	public class VendorNews {
		public String Id ="";
		public String Title ="";
	}
	
	public String VendorId ="";
	public String Uid ="";
	public String StepCode ="";
	public String Mobile ="";
	public String Name ="";
	public String Email	="";
	public String PicUrl =""; 
	public String IsCompany	="";
	public String TypeId ="";
	public String ParentLoginId ="";
	public String AppToken ="";
	public String AppStatus ="";
	public String CreateTime	="";
	public String Del =""; 
	public String ServiceStatus ="";
	public String PraiseNum ="";
	public String Integration ="";

}
