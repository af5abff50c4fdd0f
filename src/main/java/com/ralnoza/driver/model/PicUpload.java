/*
 * Payload that extends the http package BaseModel typed to itself and exposes a PicUrl string that
 * defaults to empty.
 */
package com.ralnoza.driver.model;

public class PicUpload extends com.ralnoza.driver.http.BaseModel<PicUpload> {
	public String  PicUrl = "";
}
