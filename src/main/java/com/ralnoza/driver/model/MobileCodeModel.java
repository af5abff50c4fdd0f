/*
 * Payload that holds a single CodeId string, empty by default.
 */
package com.ralnoza.driver.model;

public class MobileCodeModel {
	public String CodeId ="";

}
