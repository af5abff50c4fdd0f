package com.ralnoza.driver.driver.bean;

/**
 * Holds an app's name, package, version name and version code. The strings start empty and the
 * code starts at zero, so toString prints no null unless a field is later set to null.
 */
public class AppInfo {

	public String AppName = "";
	public String PackageName = "";
	public String VersionName = "";
	public int VersionCode = 0;

	@Override
	public String toString() {
		return "AppInfo{" +
				"AppName='" + AppName + '\'' +
				", PackageName='" + PackageName + '\'' +
				", VersionName='" + VersionName + '\'' +
				", VersionCode=" + VersionCode +
				'}';
	}
}
