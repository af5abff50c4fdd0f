/*
 * Pairs one base DriverCarModelSetView with a list of further ones in DownSetList; either may be
 * null.
 */
package com.ralnoza.driver.driver.bean;

import java.io.Serializable;
import java.util.List;

public class DriverSetOrderInfo implements Serializable  {
	private static final long serialVersionUID = -8653113927144454627L;

	public DriverCarModelSetView BaseModel;

	public List<DriverCarModelSetView> DownSetList;
}
