/*
 * BaseBean response holding a flat list of drivers instead of drivers grouped by car model.
 */
package com.ralnoza.driver.driver.bean;

import com.ralnoza.driver.volley.BaseBean;

import java.util.List;

public class DriverCarListNoExpandBean extends BaseBean {
    private static final long serialVersionUID = 1442635620001823386L;
    public List<DriverCarListNoExpandInfo> Data;
}
