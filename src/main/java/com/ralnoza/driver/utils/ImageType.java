/*
 * Integer codes for categories of document and vehicle photos; the values are not contiguous, with
 * 7 and 8 absent, so they cannot serve as array indexes.
 */
package com.ralnoza.driver.utils;

/**
 * 图片类别类
 */
public class ImageType {

	public static final int IDENTITY_CARD_TYPE = 3; // 身份证正反面
	public static final int DRIVER_LICENSE_TYPE = 4; // 驾驶证

	public static final int DRIVING_LICENSE = 5; // 行驶证
	public static final int STRONG_INSURANCE = 6; // 强制险
	
	public static final int THIRD_PARTY_RISKS = 9; // 三者险
	
	public static final int HAND_IDENTITY_CARD_TYPE = 10; // 手持身份证照片
	public static final int PEOPLE_CAR_PHOTO = 11; // 人车合照
}
