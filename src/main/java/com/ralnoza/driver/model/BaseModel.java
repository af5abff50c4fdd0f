/*
 * Generic response envelope: string Result, ResultInfo and Total status fields around a typed Data
 * payload.
 */
package com.ralnoza.driver.model;

public class BaseModel<T> {
	public String Result="";
	public String ResultInfo ="";
	public String Total ="";
	public T Data;
}
