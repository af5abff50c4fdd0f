/*
 * Callback that reports a selected CarTypeListData on success, or a string id on cancel.
 */
package com.ralnoza.driver.interfaces;

import com.ralnoza.driver.model.CarTypeListData;

public interface ICarListItemSelect {
	public void OnSuccess(CarTypeListData car);
	public void OnCancel(String id);
}
