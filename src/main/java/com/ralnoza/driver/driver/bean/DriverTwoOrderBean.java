/*
 * BaseBeanInstant reply carrying a list of DriverNewOrderModel in data.
 */
package com.ralnoza.driver.driver.bean;

import com.ralnoza.driver.driver.instantcar.model.BaseBeanInstant;

import java.util.List;

public class DriverTwoOrderBean extends BaseBeanInstant {
    public List<DriverNewOrderModel> data;
}
