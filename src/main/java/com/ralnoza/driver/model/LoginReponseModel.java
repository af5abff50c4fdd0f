/*
 * Login response wrapper that carries a DataModel account payload in Data.
 */
package com.ralnoza.driver.model;

public class LoginReponseModel {
	public String ResultInfo ="";
	public String Result ="";
	public String Total ="";
	public DataModel Data;

}
