package com.ralnoza.driver.driver.bean;

import com.ralnoza.driver.volley.BaseBean;

import java.io.Serializable;

/**
 * Serializable BaseBean entry that links a vendor and a car model to an integer Rate, along with
 * the vendor and model names and the vendor's mobile.
 */
public class ChouChengListInfo extends BaseBean implements Serializable {
	private static final long serialVersionUID = -7484386547285026697L;
	public int Id;
	public int VendorId;
	public int CarModelId;
	/**
	 * An int field, so it can only hold whole-number rates.
	 */
	public int Rate;
	public String VendorName;
	public String CarModelName;
	public String VendorMobile;

	/**
	 * Debug string of all seven fields, with the three strings quoted.
	 */
	@Override
	public String toString() {
		return "ChouChengListInfo{" +
				"Id=" + Id +
				", VendorId=" + VendorId +
				", CarModelId=" + CarModelId +
				", Rate=" + Rate +
				", VendorName='" + VendorName + '\'' +
				", CarModelName='" + CarModelName + '\'' +
				", VendorMobile='" + VendorMobile + '\'' +
				'}';
	}
}
