/*
 * Callback that receives a network state as a string type; this interface defines no fixed set of
 * values.
 */
package com.ralnoza.driver.interfaces;

public interface INetWorkStateChange {
	public void OnNetWorkState(String type);
}
