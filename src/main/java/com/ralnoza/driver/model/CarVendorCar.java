/*
 * Response wrapper that lists vendor cars under VendorCarModelList, with string status fields.
 */
package com.ralnoza.driver.model;

import java.util.List;

public class CarVendorCar {
    public String ResultInfo = "";
    public String Result = "";
    public String Total ="";
    public List<CarVendorCarList>  VendorCarModelList;

}
