/*
 * Serializable order summary; CarOrderList holds these in OrderList, and IDispatchDriverResult
 * passes one to its listener. Ids, status, city, dates, day count, addresses and base price are
 * all strings defaulting to empty.
 */
package com.ralnoza.driver.model;

import java.io.Serializable;

public class MiniCarOrder implements Serializable {
	public String Id= "";
	public String DriverId= "";
	public String ServiceTypeName= "";
	public String BookType= "";
	public String CarTypeName= "";
	public String Status= "";
	public String StatusName= "";
	public String CityName= "";
	public String ReceiveDateStr= "";
	public String FirstDateStr= "";
	public String Days= "";
	public String StartAddress= "";
	public String EndAddress= "";
	public String BasePrice= "";
	/**
	 * Unlike the fields around it, this has no default, so it stays null and toString prints it as
	 * 'null' in quotes when unset.
	 */
	public String FilghtNumber;

	@Override
	public String toString(){
		return "MiniCarOrder{"+"Id='"+Id+'\''+", DriverId='"+DriverId+'\''+", ServiceTypeName='"+ServiceTypeName+'\''+", BookType='"+BookType+'\''+", CarTypeName='"+CarTypeName+'\''+", Status='"+Status+'\''+", StatusName='"+StatusName+'\''+", CityName='"+CityName+'\''+", ReceiveDateStr='"+ReceiveDateStr+'\''+", FirstDateStr='"+FirstDateStr+'\''+", Days='"+Days+'\''+", StartAddress='"+StartAddress+'\''+", EndAddress='"+EndAddress+'\''+", BasePrice='"+BasePrice+'\''+", FilghtNumber='"+FilghtNumber+'\''+'}';
	}
}
