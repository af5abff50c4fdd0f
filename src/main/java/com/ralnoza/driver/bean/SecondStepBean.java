/*
 * Carries a PersonalInfo in PInfo and its list of ImageInfo credentials, on top of what BaseBean
 * provides.
 */
package com.ralnoza.driver.bean;

import com.ralnoza.driver.volley.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 信息验证(第二步)
 * 
 * 
 */
public class SecondStepBean extends BaseBean implements Serializable{
	private static final long serialVersionUID = 6701295503023524691L;

	public PersonalInfo PInfo;
	public List<ImageInfo> CredentialList;
}
