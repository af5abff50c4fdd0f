/*
 * Serializable BaseBean response whose Data is a single int.
 */
package com.ralnoza.driver.driver.bean;

import com.ralnoza.driver.volley.BaseBean;

import java.io.Serializable;

public class ConfirmWithdrawBean extends BaseBean implements Serializable {
	public int Data;
}
