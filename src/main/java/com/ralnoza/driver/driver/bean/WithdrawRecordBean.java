/*
 * BaseBean reply whose Data is a list of WithdrawRecoreModel.
 */
package com.ralnoza.driver.driver.bean;

import com.ralnoza.driver.volley.BaseBean;

import java.util.List;

public class WithdrawRecordBean extends BaseBean {

	public List<WithdrawRecoreModel> Data;
}
