/*
 * Response envelope whose Data list holds VendorCredentialsData entries; the list is null until
 * filled.
 */
package com.ralnoza.driver.model;

import java.util.List;

public class VendorCredentials {

	public String Result = "";
	public String Total = "";
	public List<VendorCredentialsData> Data;
	public String ResultInfo = "";
}
