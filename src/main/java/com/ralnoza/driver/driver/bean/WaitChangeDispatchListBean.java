/*
 * BaseBean reply whose Data is a list of WaitChangeDispatchListModel.
 */
package com.ralnoza.driver.driver.bean;

import com.ralnoza.driver.volley.BaseBean;

import java.util.List;

public class WaitChangeDispatchListBean extends BaseBean {
	public List<WaitChangeDispatchListModel> Data;


}
