/*
 * Failure report handed to IFetch.onFail; BaseFetch fills content and result_code.
 */
package com.ralnoza.driver.http;

/**
 * 返回后状态
 */
public class ResultModel {
	public String content = "";
	public String result_code = "";
	public String Result = "";
	public String ResultInfo = "";
	public String Code = "";
}
