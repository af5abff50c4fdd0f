/*
 * Title plus the list of action buttons for an options alert.
 */
package com.ralnoza.driver.driver.bean;

import java.util.List;

public class AlertOptionsBean {
	public String title;// 标题
	public List<ButtonInfo> actionButtons;// 按钮
}
