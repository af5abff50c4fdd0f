/*
 * Pairs an int order id with the QR code URL string.
 */
package com.ralnoza.driver.driver.bean;

import java.io.Serializable;

public class QRCodeModel implements Serializable {
	private static final long serialVersionUID = -6333661586656174095L;
	public int OrderId;
	public String QRCodeUrl;
}
