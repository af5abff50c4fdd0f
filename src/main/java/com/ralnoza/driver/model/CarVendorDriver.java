/*
 * Response wrapper that lists CarVendorDriverList driver entries in Data.
 */
package com.ralnoza.driver.model;

import java.util.List;

public class CarVendorDriver {
    public String ResultInfo = "";
    public String Result = "";
    public String Total ="";
	public List<CarVendorDriverList> Data;
}
