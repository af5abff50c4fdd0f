/*
 * A single success callback with no arguments, so it carries no result data.
 */
package com.ralnoza.driver.interfaces;

public interface IDriverDiapatchSuccess {
	public void OnSuccess();
}
