/*
 * Serializable status holder that pairs an int Code with a Message string, both unset until
 * assigned.
 */
package com.ralnoza.driver.model;

import java.io.Serializable;

public class BaseGoBean implements Serializable {
	public int  Code;
	public String Message;
}
