/*
 * Serializable order summary with service type, pickup date and time, addresses, days and total
 * fee as strings; every field is null until assigned.
 */
package com.ralnoza.driver.model;

import java.io.Serializable;

public class OrderDetailMiniModel implements Serializable {
	public String Id;
	public String ServiceTypeId;
	public String ServiceTypeName;
	public String ReceiveDate;
	public String ReceiveTime;
	public String StartAddress;
	public String EndAddress;
	public String Days;
	public String TotalFee;
	@Override
	public String toString() {
		// Renders each field as Name=value, printing the text null for unset ones.
		return "OrderDetailMiniModel [Id=" + Id + ", ServiceTypeId="
				+ ServiceTypeId + ", ServiceTypeName=" + ServiceTypeName
				+ ", ReceiveDate=" + ReceiveDate + ", ReceiveTime="
				+ ReceiveTime + ", StartAddress=" + StartAddress
				+ ", EndAddress=" + EndAddress + ", Days=" + Days
				+ ", TotalFee=" + TotalFee + "]";
	}
}
