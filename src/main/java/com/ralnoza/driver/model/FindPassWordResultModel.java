/*
 * Response wrapper whose Data holds a FindPassModel; Data is null until it is filled.
 */
package com.ralnoza.driver.model;

public class FindPassWordResultModel {
	public String  Result="";
	public String ResultInfo="";
	public String Total="";
	public FindPassModel  Data;
}
