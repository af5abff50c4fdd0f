/*
 * Serializable BaseBean reply whose Data is an OrderDeatilModel from the adapter package.
 */
package com.ralnoza.driver.driver.bean;

import com.ralnoza.driver.driver.adapter.OrderDeatilModel;
import com.ralnoza.driver.volley.BaseBean;

import java.io.Serializable;

public class OrderDetailBean extends BaseBean implements Serializable{
	public OrderDeatilModel Data;
}
