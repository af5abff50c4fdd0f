/*
 * Serializable BaseBean response wrapping one CarUserRuleModel in Data.
 */
package com.ralnoza.driver.driver.bean;

import com.ralnoza.driver.volley.BaseBean;

import java.io.Serializable;

public class CarUserRuleBean extends BaseBean implements Serializable{
	private static final long serialVersionUID = -9049507769755669664L;

	public CarUserRuleModel Data;

	/**
	 * Prints only Data and delegates to the model's own toString.
	 */
	@Override
	public String toString() {
		return "CarUserRuleBean{" +
				"Data=" + Data +
				'}';
	}
}
