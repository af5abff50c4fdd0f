/*
 * Carries a single VerificationCodeInfo in Data, on top of what BaseBean provides.
 */
package com.ralnoza.driver.bean;

import com.ralnoza.driver.volley.BaseBean;

import java.io.Serializable;

/**
 * 验证码
 * 
 * 
 */
public class VerificationCodeBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = -2168101460426069859L;

	public VerificationCodeInfo Data;
	
}
