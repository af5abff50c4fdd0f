/*
 * Credential entry shaped like DriverCredentials, but not Serializable, with Status held as a
 * string and no status name.
 */
package com.ralnoza.driver.driver.bean;

public class DriverCredentialsInfo {
	public int Id;//    251
	public int TypeId;
	public String PicUrl;
	public String Name;//    null
	public String CreateTime;//    "2016-06-14 17:23:57"
	public String Status;//    2
}
