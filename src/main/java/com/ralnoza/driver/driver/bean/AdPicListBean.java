/*
 * Serializable BaseBean response whose Data field lists ad picture entries.
 */
package com.ralnoza.driver.driver.bean;

import com.ralnoza.driver.volley.BaseBean;

import java.io.Serializable;
import java.util.List;

public class AdPicListBean extends BaseBean implements Serializable {
	/**
	 * Fixed serialization id; changing it makes previously serialized instances fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = -7624059627276007831L;
	public List<AdPicModel> Data;
}
