/*
 * Response wrapper that lists car types under CarModelList as CarTypeListData entries.
 */
package com.ralnoza.driver.model;

import java.util.List;

public class CarTypeList {
	public String Total ="";
	public String Result ="";
	public String ResultInfo ="";
	public List<CarTypeListData> CarModelList;

}
