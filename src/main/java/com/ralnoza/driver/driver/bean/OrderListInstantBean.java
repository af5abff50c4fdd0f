/*
 * BaseBeanInstant reply whose data is a list of DriverOrderModel.
 */
package com.ralnoza.driver.driver.bean;

import com.ralnoza.driver.driver.instantcar.model.BaseBeanInstant;

import java.util.List;

public class OrderListInstantBean  extends BaseBeanInstant {
    public List<DriverOrderModel> data;
}
