package com.ralnoza.driver.model;

public class downLoaderFileData {
	public String PicUrl = "";
}
