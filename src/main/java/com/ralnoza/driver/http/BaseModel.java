/*
 * Generic reply envelope: result code, info text, total count and typed payload.
 */
package com.ralnoza.driver.http;

/**
 * 返回实体基类
 */
public class BaseModel<T> {
	public String ResultInfo = "";
	public String Result = "";
	public String Total = "";
	public T Data;
}
