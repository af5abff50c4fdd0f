/*
 * BaseBean reply whose Data is a RegisterPicModel.
 */
package com.ralnoza.driver.driver.bean;

import com.ralnoza.driver.volley.BaseBean;

public class RegisterPicBean extends BaseBean {

	public RegisterPicModel Data;
}
