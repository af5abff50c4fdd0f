/*
 * Serializable message record of five string fields, all null until set, with a fixed
 * serialVersionUID of 1.
 */
package com.ralnoza.driver.model;

import java.io.Serializable;

public class JpushInfoModle implements Serializable{
	private static final long serialVersionUID = 1L;
	public String uid;
	public String type;
	public String guideId;
	public String shijian;
	public String key1;
	@Override
	public String toString() {
		// Prints each unset field as the text null.
		return "JpushInfoModle [uid=" + uid + ", type=" + type + ", guideId="
				+ guideId + ", shijian=" + shijian + ", key1=" + key1 + "]";
	}
	



}
