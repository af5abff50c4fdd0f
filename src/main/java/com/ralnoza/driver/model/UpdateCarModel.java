/*
 * Server reply to a car update, carrying only result, total and info strings.
 */
package com.ralnoza.driver.model;

public class UpdateCarModel {

	public String Total = "";
	public String Result = "";
	public String ResultInfo = "";
}
