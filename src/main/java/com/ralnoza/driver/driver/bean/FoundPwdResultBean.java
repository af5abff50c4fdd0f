/*
 * BaseBean reply whose Data is a FoundPwdResultModel.
 */
package com.ralnoza.driver.driver.bean;

import com.ralnoza.driver.volley.BaseBean;

public class FoundPwdResultBean extends BaseBean{

	public FoundPwdResultModel Data;
}
