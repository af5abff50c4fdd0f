/*
 * BaseBean reply whose Data is a MobileSecurityCodeModel.
 */
package com.ralnoza.driver.driver.bean;

import com.ralnoza.driver.volley.BaseBean;

public class MobileSecurityCodeBean extends BaseBean {

	public MobileSecurityCodeModel Data;
}
