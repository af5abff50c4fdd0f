/*
 * One vendor car entry, the payload handed to ICarBrandSelect; its ids, names, stock count, pinyin
 * keys and vehicle number all default to empty strings.
 */
package com.ralnoza.driver.model;

public class CarVendorCarList {
	public String Id="";
	public String CarBaseId="";
	public String CarModelId ="";
	public String CarModelName ="";
	public String CarName ="";
	public String CarSalesId ="";
	public String PinyinFirst ="";
	public String PinyinFirstChar ="";
	public String StockNum ="";
	public String CarId ="";
	public String VehicleNumber ="";
}
