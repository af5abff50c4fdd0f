/*
 * Serializable token response; here ResultInfo is an int, and Result has no default, so it stays
 * null until set.
 */
package com.ralnoza.driver.model;

import java.io.Serializable;

public class AppTokenModel implements Serializable {
	private static final long serialVersionUID = -9210733819647872121L;
	public String Result;
	public int ResultInfo;

}
