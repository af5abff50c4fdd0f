/*
 * Holds a Count integer and an integer flag named IsCanChange.
 */
package com.ralnoza.driver.driver.bean;

public class CanChangeDispatchModel {
	public int Count;
	public int IsCanChange;
}
