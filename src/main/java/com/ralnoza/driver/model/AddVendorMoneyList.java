/*
 * Response wrapper whose Data payload is a plain string, not an object; every field defaults to an
 * empty string.
 */
package com.ralnoza.driver.model;

public class AddVendorMoneyList {
	public String Total ="";
	public String Result ="";
	public String ResultInfo ="";
	public String Data ="";

}
