/*
 * Payload of three id strings, LoginId, VendorId and ChangePwdId, each defaulting to empty.
 */
package com.ralnoza.driver.model;

public class FindPassModel {
	public String LoginId ="";
	public String VendorId ="";
	public String ChangePwdId ="";

}
