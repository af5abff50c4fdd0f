/*
 * Response wrapper whose Data is a MobileCodeModel carrying a CodeId.
 */
package com.ralnoza.driver.model;

public class GetMobileCodeModel {
	public String ResultInfo ="";
	public String Result ="";
	public String Total ="";
	public MobileCodeModel Data;
}
