/*
 * One bank entry with image, name, size, sort and type id strings, each defaulting to empty.
 */
package com.ralnoza.driver.model;

public class BankCardListData {
	public String ImgPic ="";
	public String Name ="";
	public String Size ="";
	public String Sort ="";
	public String TypeId ="";
	@Override
	public String toString() {
		// Builds a debug string of all five fields in declaration order.
		return "BankCardListData [ImgPic=" + ImgPic + ", Name=" + Name
				+ ", Size=" + Size + ", Sort=" + Sort + ", TypeId=" + TypeId
				+ "]";
	}

	
}
