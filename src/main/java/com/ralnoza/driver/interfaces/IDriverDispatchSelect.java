/*
 * Callback that is handed the CarVendorDriverList entry that was selected.
 */
package com.ralnoza.driver.interfaces;

import com.ralnoza.driver.model.CarVendorDriverList;

public interface IDriverDispatchSelect {
	public void OnItemSelected( CarVendorDriverList model);
}
