/*
 * Holds only the numeric CodeId that VerificationCodeBean carries in its Data field.
 */
package com.ralnoza.driver.bean;

import java.io.Serializable;

/**
 * 验证码
 * 
 * 
 */
public class VerificationCodeInfo implements Serializable {

	private static final long serialVersionUID = 3963146606897985007L;

	public int CodeId;
	
}
