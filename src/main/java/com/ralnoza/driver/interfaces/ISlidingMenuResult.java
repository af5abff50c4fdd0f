/*
 * Callback pair signalled when a sliding menu opens and when it closes.
 */
package com.ralnoza.driver.interfaces;

public interface ISlidingMenuResult {
	public void OnOpen();
	public void OnClose();
}
