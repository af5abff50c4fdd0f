package com.ralnoza.driver.driver.bean;

import java.io.Serializable;

/**
 * Serializable ad picture entry holding an id, image URL, target URL and title.
 */
public class AdPicModel implements Serializable {
	private static final long serialVersionUID = -5837018945970937765L;
	public int Id;
	public String ImgUrl;
	public String Url;
	public String Title;
}
