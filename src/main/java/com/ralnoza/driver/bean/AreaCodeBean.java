/*
 * Carries a list of AreaCodeInfo entries in Data, on top of what BaseBean provides.
 */
package com.ralnoza.driver.bean;

import com.ralnoza.driver.volley.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 地区号码
 * 
 * 
 */
public class AreaCodeBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = 3171022114254550143L;

	public List<AreaCodeInfo> Data;
}
