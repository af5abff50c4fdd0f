/*
 * Serializable BaseBean reply whose Data is a WithdrawAccountModel.
 */
package com.ralnoza.driver.driver.bean;

import com.ralnoza.driver.volley.BaseBean;

import java.io.Serializable;

public class WithdrawAccountBean extends BaseBean implements Serializable {

	public WithdrawAccountModel Data;
}
