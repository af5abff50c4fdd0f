/*
 * Serializable BaseBean response whose Data field carries a single auto update record.
 */
package com.ralnoza.driver.driver.bean;

import com.ralnoza.driver.volley.BaseBean;

import java.io.Serializable;

public class AutoUpdateInfoBean extends BaseBean implements Serializable {
	private static final long serialVersionUID = 291971773230816717L;
	public AutoUpdateInfo Data;
}
