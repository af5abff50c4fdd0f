/*
 * One car type entry with model, sales and base ids, names and a pinyin initial, all strings.
 */
package com.ralnoza.driver.model;

public class CarTypeListData {
	public String CarModelId="";
	public String PinyinFirst="";
	public String CarSalesId="";
	public String CarName="";
	public String CarBaseId="";
	public String CarModelName="";
	
}
