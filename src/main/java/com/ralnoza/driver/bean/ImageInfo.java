/*
 * Pairs a picture URL with a numeric TypeId, and serves as the element type of the step beans'
 * CredentialList.
 */
package com.ralnoza.driver.bean;

import java.io.Serializable;

public class ImageInfo implements Serializable {
	private static final long serialVersionUID = -7094896898492532220L;

	public int TypeId;
	public String PicUrl;
}
