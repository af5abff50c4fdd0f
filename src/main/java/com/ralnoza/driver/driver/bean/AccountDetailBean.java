/*
 * BaseBean response wrapper whose Data field carries a list of account detail entries.
 */
package com.ralnoza.driver.driver.bean;

import com.ralnoza.driver.volley.BaseBean;

import java.util.List;

public class AccountDetailBean extends BaseBean {
	public List<AccountDetailModel> Data;

}
