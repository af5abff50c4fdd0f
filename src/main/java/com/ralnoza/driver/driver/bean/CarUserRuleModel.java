/*
 * Serializable rule text with read count, read time and version integers.
 */
package com.ralnoza.driver.driver.bean;

import java.io.Serializable;

public class CarUserRuleModel implements Serializable {
	private static final long serialVersionUID = -2774970428151267924L;
	public int ReadCount;
	public int ReadTime;
	public int Version;
	public String Content;

	/**
	 * Debug string listing all four fields, with Content quoted and printed in full.
	 */
	@Override
	public String toString() {
		return "CarUserRuleModel{" +
				"ReadCount=" + ReadCount +
				", ReadTime=" + ReadTime +
				", Version=" + Version +
				", Content='" + Content + '\'' +
				'}';
	}
}
