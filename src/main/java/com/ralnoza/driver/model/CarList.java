/*
 * Response wrapper whose ModelCityList groups vendor car models by city through CityListModel
 * entries.
 */
package com.ralnoza.driver.model;

import java.util.List;

public class CarList {
	public String Total ="";
	public String Result ="";
	public String ResultInfo ="";
	public List<CityListModel> ModelCityList;

}
