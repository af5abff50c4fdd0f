/*
 * Response wrapper with string Total, Result and ResultInfo status fields around a single
 * VendorBankInfoListData payload.
 */
package com.ralnoza.driver.model;

public class AddBankCardList {
	public String Total ="";
	public String Result ="";
	public String ResultInfo ="";
	public VendorBankInfoListData Data;
}
