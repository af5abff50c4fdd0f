/*
 * Response wrapper that carries AreaListData city entries in Data; Data is null until it is
 * filled.
 */
package com.ralnoza.driver.model;

import java.util.List;

public class AreaList {
	public String Total ="";
	public String Result ="";
	public String ResultInfo ="";
	public List<AreaListData> Data;

}
