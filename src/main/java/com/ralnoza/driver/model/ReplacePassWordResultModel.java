/*
 * Reply to a password replacement: result strings and a DataModel payload that stays null until
 * set.
 */
package com.ralnoza.driver.model;

public class ReplacePassWordResultModel {

	public String Result = "";
	public String Total = "";
	public String ResultInfo = "";
	public DataModel Data;

	
}
