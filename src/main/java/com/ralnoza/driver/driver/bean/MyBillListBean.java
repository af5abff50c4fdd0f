/*
 * BaseBean reply whose Data is a list of MyBillListModel.
 */
package com.ralnoza.driver.driver.bean;

import com.ralnoza.driver.volley.BaseBean;

import java.util.List;

public class MyBillListBean extends BaseBean {

	public List<MyBillListModel> Data;
}
