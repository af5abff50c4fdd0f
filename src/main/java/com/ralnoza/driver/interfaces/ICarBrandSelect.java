/*
 * Callback that is handed the CarVendorCarList entry that was selected.
 */
package com.ralnoza.driver.interfaces;

import com.ralnoza.driver.model.CarVendorCarList;

public interface ICarBrandSelect {
	public void OnItemSelected(CarVendorCarList model);
}
