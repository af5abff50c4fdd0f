/*
 * One entry of AreaCodeBean's Data list, with every field, including the MobileRex pattern, kept
 * as a String.
 */
package com.ralnoza.driver.bean;

import java.io.Serializable;

/**
 * 地区号码
 * 
 * 
 */
public class AreaCodeInfo implements Serializable {
	private static final long serialVersionUID = -3781608036779325284L;

	public String Name;// 国家名
	public String Code;// 国家号码
	public String MobileRex;// 电话规则表达式
	public String EnName; // 英文简写
}
