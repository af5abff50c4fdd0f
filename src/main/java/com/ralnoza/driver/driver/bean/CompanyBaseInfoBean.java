/*
 * BaseBean response wrapping one CompanyBaseInfoModel in Data.
 */
package com.ralnoza.driver.driver.bean;

import com.ralnoza.driver.volley.BaseBean;

public class CompanyBaseInfoBean extends BaseBean{
	public CompanyBaseInfoModel Data;
}
