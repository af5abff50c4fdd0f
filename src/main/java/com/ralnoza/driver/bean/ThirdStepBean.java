/*
 * Carries a VendorCarInfo in CarInfo and its list of ImageInfo credentials, on top of what
 * BaseBean provides.
 */
package com.ralnoza.driver.bean;

import com.ralnoza.driver.volley.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 信息验证(第三步)
 * 
 * 
 */
public class ThirdStepBean extends BaseBean implements Serializable {
	private static final long serialVersionUID = 6303629697403631416L;

	public VendorCarInfo CarInfo;
	public List<ImageInfo> CredentialList;
}
