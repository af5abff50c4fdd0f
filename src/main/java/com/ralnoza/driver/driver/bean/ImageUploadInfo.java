package com.ralnoza.driver.driver.bean;

import java.io.Serializable;

public class ImageUploadInfo implements Serializable {
	private static final long serialVersionUID = 8706331296706710583L;
	public int ImageType;
	/**
	 * Id is the server-side auto-increment image id and must be set when replacing an image
	 * already on the server.
	 */
	public int Id;//服务器返回的图片自增长Id * 替换服务端图片必填
	public int VendorId;//供应商Id
	public int DriverId;//司机Id
	public int TypeId;//注册时必填
	public int IsRegister;//注册时必填
	/**
	 * For a registration qualification document, UploadType is 1.
	 */
	public int UploadType ;//注册是资质证件 传1
	public String url;  // 图片url
	public String thumbnailPath;  // 图片缩略图url
	/**
	 * position and imagePath are client-side values beside the server fields.
	 */
	public int position;
	public String imagePath;
}
