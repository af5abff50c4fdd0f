/*
 * One city group: its name and id plus the vendor car models for that city, a list that is null
 * until filled.
 */
package com.ralnoza.driver.model;

import java.util.List;

public class CityListModel {
	public String CityName = "";
	public String CityId = "";
	public List<CarListVendorCarModelList> VendorCarModelList;


}
