/*
 * Serializable BaseBean response holding a list of DriverOrderModel entries plus a TotalPages
 * count for paging.
 */
package com.ralnoza.driver.driver.bean;

import com.ralnoza.driver.volley.BaseBean;

import java.io.Serializable;
import java.util.List;

public class DriverOrderListBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = -4047082214316772660L;
	public List<DriverOrderModel> Data;
	public int TotalPages;// 页数
}
