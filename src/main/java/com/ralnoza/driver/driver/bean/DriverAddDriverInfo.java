/*
 * Holds a single DriverId integer.
 */
package com.ralnoza.driver.driver.bean;

public class DriverAddDriverInfo {
	public int DriverId;
}
