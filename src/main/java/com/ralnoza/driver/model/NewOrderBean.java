/*
 * Serializable pair of an id string and a currenttime string.
 */
package com.ralnoza.driver.model;

import java.io.Serializable;

public class NewOrderBean implements Serializable{
	public String id;
	public String currenttime;
	@Override
	public String toString() {
		return "NewOrderBean [id=" + id + ", currenttime=" + currenttime + "]";
	}
	/**
	 * Stores both values as given, with no parsing and no null check.
	 */
	public NewOrderBean(String id, String currenttime) {
		super();
		this.id = id;
		this.currenttime = currenttime;
	}
	/**
	 * This constructor leaves both fields null.
	 */
	public NewOrderBean() {
		super();
	}

	
}
