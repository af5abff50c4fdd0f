/*
 * Vehicle details nested in ThirdStepBean's CarInfo, with every field, including the registration
 * date, kept as a String.
 */
package com.ralnoza.driver.bean;

import java.io.Serializable;

public class VendorCarInfo implements Serializable {
	private static final long serialVersionUID = -4756402618126466798L;

	public String TypeId;
	public String VehicleNumber;
	public String RegistDate;
	public String VehicleTypeBrand;
}
