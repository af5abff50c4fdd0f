/*
 * Serializable BaseBean reply whose Data is a QRCodeModel with an order id and URL.
 */
package com.ralnoza.driver.driver.bean;

import com.ralnoza.driver.volley.BaseBean;

import java.io.Serializable;

public class QRCodeBean  extends BaseBean implements Serializable {

	private static final long serialVersionUID = -3410392442294069294L;
	public QRCodeModel Data;
}
