/*
 * Serializable BaseBean reply whose Data is a MyAccountModel.
 */
package com.ralnoza.driver.driver.bean;

import com.ralnoza.driver.volley.BaseBean;

import java.io.Serializable;

public class MyAccountBean extends BaseBean implements Serializable {

	public MyAccountModel Data;
}
