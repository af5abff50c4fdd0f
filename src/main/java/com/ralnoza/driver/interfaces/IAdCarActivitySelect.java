/*
 * Callback pair: a cancel that reports a name string, or a success that reports an integer id.
 */
package com.ralnoza.driver.interfaces;

public interface IAdCarActivitySelect {
	public void OnCancel(String name);
	public void OnSuccess(int id);
}
