/*
 * Paged order list response: OrderList holds MiniCarOrder entries, and Total and TotalPages are
 * kept as strings, not numbers.
 */
package com.ralnoza.driver.model;

import java.util.List;

public class CarOrderList {
    public String ResultInfo = "";
    public String Result = "";
    public String Total ="";
    public String TotalPages ="";
    public List<MiniCarOrder> OrderList;
}
