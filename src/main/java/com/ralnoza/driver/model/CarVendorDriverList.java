/*
 * One driver entry with id, name and mobile, plus an isSelected flag that starts false.
 */
package com.ralnoza.driver.model;

public class CarVendorDriverList {
public String Id = "";
public String Name="";
public String Mobile="";
public boolean isSelected =false;
}
