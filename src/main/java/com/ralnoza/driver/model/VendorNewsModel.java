/*
 * Serializable home page news item with id, title and content, each defaulting to an empty string.
 */
package com.ralnoza.driver.model;

import java.io.Serializable;

/**
 * 首页对象
 * 
 * 
 */
public class VendorNewsModel implements Serializable {

	public String Id = "";
	public String Title = "";// 标题
	public String Content = "";// 内容

}
