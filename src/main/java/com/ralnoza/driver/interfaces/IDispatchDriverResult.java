/*
 * Listener that receives the MiniCarOrder that was clicked.
 */
package com.ralnoza.driver.interfaces;

import com.ralnoza.driver.model.MiniCarOrder;

public interface IDispatchDriverResult {
	public void OnClickListener(MiniCarOrder model);
}
