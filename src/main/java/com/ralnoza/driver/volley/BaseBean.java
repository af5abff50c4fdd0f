/*
 * Common reply fields; ResultListener branches on Result, treating 0, 97 and 99 specially.
 */
package com.ralnoza.driver.volley;

/**
 * Volley返回Bean基类
 */
public class BaseBean {

	public int Result;// 返回响应码
	public String ResultInfo;// 响应信息
	public int Count;// 记录总数
	public int Total;// 总页数

}
