/*
 * Carries a single DataModel in its Data field, on top of what BaseBean provides.
 */
package com.ralnoza.driver.bean;

import com.ralnoza.driver.model.DataModel;
import com.ralnoza.driver.volley.BaseBean;

import java.io.Serializable;

/**
 * 私家车注册
 * 
 * 
 */
public class PersonalCarRegisterBean extends BaseBean implements Serializable {
	private static final long serialVersionUID = 4185757269317437962L;
	
	public DataModel Data;
	
	
}
