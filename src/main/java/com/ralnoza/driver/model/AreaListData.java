package com.ralnoza.driver.model;

public class AreaListData {
//	"IsChinese": "否",
//    "CityId": "1",
//    "PinyinFirst": "叁",
//    "IsHot": "否",
//    "CityName": "三亚",
//    "Pinyin": "sanya"
	public String CityId ="";
	/**
	 * Defaults to an empty string, so a reply without CityCode never leaves it null.
	 */
	public String CityCode ="";
	public String CityName ="";
	public String Pinyin ="";
	public String PinyinFirst ="";
	public String IsHot ="";
	public String IsChinese ="";

}
