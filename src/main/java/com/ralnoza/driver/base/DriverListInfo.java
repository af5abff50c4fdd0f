/*
 * One driver entry holding a numeric Id, a name and a mobile number.
 */
package com.ralnoza.driver.base;

import java.io.Serializable;

public class DriverListInfo implements Serializable {
	private static final long serialVersionUID = -3040466402699597938L;
	public int Id;
	public String Name;
	public String Mobile;
}
