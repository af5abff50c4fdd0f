/*
 * One alert button with a title, an int style code and a value string, plus a toString for logging
 * that quotes both strings.
 */
package com.ralnoza.driver.driver.bean;

public class ButtonInfo {
	public String btnTitle;//按钮标题
	public int btnType;//按钮样式
	public String btnValue;//按钮value

	@Override
	public String toString() {
		return "ButtonInfo{" +
				"btnTitle='" + btnTitle + '\'' +
				", btnType=" + btnType +
				", btnValue='" + btnValue + '\'' +
				'}';
	}
}
