/*
 * BaseBeanInstant reply whose data is an InstantOrderDetailModel.
 */
package com.ralnoza.driver.driver.bean;

import com.ralnoza.driver.driver.instantcar.model.BaseBeanInstant;

public class InstantOrderDetailBean extends BaseBeanInstant {
    public InstantOrderDetailModel data;
}
