/*
 * Two navigation callbacks with no arguments, goPrevious and goBack, each handled by the
 * implementer.
 */
package com.ralnoza.driver.interfaces;

public interface IFragmentAction {
	public void goPrevious();
	public void goBack();
}
