/*
 * Serializable holder of one picture URL string.
 */
package com.ralnoza.driver.driver.bean;

import java.io.Serializable;

public class PhotoInfo implements Serializable {
	private static final long serialVersionUID = -3157147204688158852L;
	public String PicUrl;
}
