/*
 * BaseBean reply with a list of strings in Data and a rule URL.
 */
package com.ralnoza.driver.driver.bean;

import com.ralnoza.driver.volley.BaseBean;

import java.util.List;

public class LableBean extends BaseBean {
	public List<String> Data;
	public String ChangeRuleUrl;
}
