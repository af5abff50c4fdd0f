/*
 * Lists of left and right button labels for a web view title bar.
 */
package com.ralnoza.driver.driver.bean;

import java.util.List;

public class WebViewTitleBean {
	public List<String> leftBtns;
	public List<String> rightBtns;
	/**
	 * Relies on List.toString, so a null list prints as null.
	 */
	@Override
	public String toString() {
		return "WebViewTitleBean{" +
				"leftBtns=" + leftBtns +
				", rightBtns=" + rightBtns +
				'}';
	}
}
