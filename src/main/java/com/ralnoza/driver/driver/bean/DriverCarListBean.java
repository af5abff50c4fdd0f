/*
 * Serializable BaseBean response listing car model groups, each carrying its drivers as
 * DriverCarListInfo.
 */
package com.ralnoza.driver.driver.bean;

import com.ralnoza.driver.volley.BaseBean;

import java.io.Serializable;
import java.util.List;

public class DriverCarListBean extends BaseBean implements Serializable {
    private static final long serialVersionUID = 1442635620001823386L;
    public List<DriverCarListInfo> Data;
}
