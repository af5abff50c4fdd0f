/*
 * Completion callback shaped like ICardImageUploadOver: a URL string on success, an error string
 * on failure.
 */
package com.ralnoza.driver.interfaces;

public interface IHeadImageUploadOver {
	public void OnSuccess(String url);
	public void OnFailure(String error);
}
