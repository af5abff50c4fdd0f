/*
 * Callback for a photo capture result, which passes a file path string both on success and on
 * cancel.
 */
package com.ralnoza.driver.interfaces;

public interface IOnFinishTakePhoto {
	public void OnSuccess(String path);
	public void OnCancel(String path);
}
