/*
 * Serializable BaseBean response listing driver search results as DriverCarSearchListInfo entries.
 */
package com.ralnoza.driver.driver.bean;

import com.ralnoza.driver.volley.BaseBean;

import java.io.Serializable;
import java.util.List;

public class DriverCarSearchListBean extends BaseBean implements Serializable {

    private static final long serialVersionUID = -7265376731154450162L;
    public List<DriverCarSearchListInfo> Data;
}
