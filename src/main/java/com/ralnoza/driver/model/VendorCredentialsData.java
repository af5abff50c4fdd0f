/*
 * One credential entry: ids, code and picture URL, all strings that start null.
 */
package com.ralnoza.driver.model;

public class VendorCredentialsData {

	public String Id;
	public String TypeId;
	public String Code;
	public String PicUrl;
}
