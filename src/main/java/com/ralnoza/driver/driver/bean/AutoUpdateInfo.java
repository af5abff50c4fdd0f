/*
 * Update details: version string, download URL, an int mandatory flag and a note.
 */
package com.ralnoza.driver.driver.bean;

/**
 * 自动更新的信息
 */
public class AutoUpdateInfo {
	public String Version;
	public String Url;
	public int IsMust;
	public String Note;

}
