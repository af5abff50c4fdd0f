/*
 * Carries a single AccountInfo in BankInfo, on top of what BaseBean provides.
 */
package com.ralnoza.driver.bean;

import com.ralnoza.driver.volley.BaseBean;

import java.io.Serializable;

/**
 * 银行卡信息
 * 
 * 
 */
public class AccountBean extends BaseBean implements Serializable {

	public static final long serialVersionUID = -1998577895004249076L;

	public AccountInfo BankInfo;
	
}
