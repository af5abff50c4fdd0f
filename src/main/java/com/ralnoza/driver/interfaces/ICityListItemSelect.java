/*
 * Callback that reports a selected AreaListData city on success, or a string cid on cancel.
 */
package com.ralnoza.driver.interfaces;

import com.ralnoza.driver.model.AreaListData;

public interface ICityListItemSelect {
	public void OnSuccess(AreaListData city);
	public void OnCancel(String cid);
}
