/*
 * A single success callback with no arguments and no result payload.
 */
package com.ralnoza.driver.interfaces;

public interface IEndServiceSuccess {
public void OnSuccess();
}
