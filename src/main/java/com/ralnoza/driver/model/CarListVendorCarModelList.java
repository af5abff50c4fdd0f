/*
 * One vendor car model entry within a city group: ids, names, stock count, pinyin sort keys and
 * vehicle number, all strings defaulting to empty.
 */
package com.ralnoza.driver.model;

public class CarListVendorCarModelList {
	public String Id = "";
	public String CarId = "";
	public String CarName = "";
	public String CarBaseId = "";
	public String StockNum = "";
	public String PinyinFirst  = "";
	public String Pinyin = "";
	public String CityId  = "";
	public String CarModelId  = "";
	public String CarModelName  = "";
	public String VehicleNumber  = "";
		
}
