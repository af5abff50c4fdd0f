/*
 * Carries a list of BillDetailsInfo entries in MoneyList, on top of what BaseBean provides.
 */
package com.ralnoza.driver.bean;

import com.ralnoza.driver.volley.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 资金明细
 * 
 * 
 */
public class BillDetailsBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = 2565854354777496626L;

	public List<BillDetailsInfo> MoneyList;
}
