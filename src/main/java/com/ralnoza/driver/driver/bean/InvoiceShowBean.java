/*
 * BaseBean reply whose Data is an InvoiceShowModel.
 */
package com.ralnoza.driver.driver.bean;

import com.ralnoza.driver.volley.BaseBean;

public class InvoiceShowBean extends BaseBean {
	public  InvoiceShowModel Data;
}
