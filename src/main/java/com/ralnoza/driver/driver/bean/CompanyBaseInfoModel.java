package com.ralnoza.driver.driver.bean;

import java.io.Serializable;

/**
 * Company profile and review state; unfilled text fields arrive as null.
 */
public class CompanyBaseInfoModel implements Serializable{
	public String CompanyName;// null, //公司名
 	public int CityId;// 2, //所在城市id
	public String CityName;// "天津", //所在城市名称
	public String CompanyAddress;// null, //公司地址
	public String CompanyEmail;// null, //企业公共邮箱
 	/**
 	 * Review status: 0 not reviewed, 1 filled in, 2 approved, 9 rejected.
 	 */
 	public int Status;//1, //审核状态 0未审核 1 已填写 2审核通过 9审核未通过
	public String RelatPeopleName;// null, //关联人姓名
	public String RelatPeopleName2;// null, //关联人姓名
	public String RelatPeopleMobile2;// null,关联人手机号码
	public String RelatPeoplePhone;// null, //关联人办公电话
	/**
	 * The three Url fields hold image addresses.
	 */
	public String BusinessLicenseUrl;// null, //营业执照 http://xxx.png
	public String CardIdPositiveUrl;// null, //身份证正面  http://xxx.png
	public String CardIdNegativeUrl;// null //身份证反面  http://xxx.png
}
