/*
 * BaseBeanInstant response whose int data is exposed through a getter and setter.
 */
package com.ralnoza.driver.driver.bean;

import com.ralnoza.driver.driver.instantcar.model.BaseBeanInstant;

public class CheckOrderStatusEntity extends BaseBeanInstant {
	/**
	 * Package-private, so code outside this package reads it through getData.
	 */
	int data;

	public int getData() {
		return data;
	}

	public void setData(int data) {
		this.data = data;
	}
}
