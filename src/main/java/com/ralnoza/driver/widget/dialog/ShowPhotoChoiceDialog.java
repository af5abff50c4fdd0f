package com.ralnoza.driver.widget.dialog;

import com.ralnoza.driver.interfaces.ICardImageUploadOver;

/**
 * 页面(Activity)版的拍照/相册选图上传，上传证件图片的结果通过 ICardImageUploadOver 回调
 */
public class ShowPhotoChoiceDialog {

    /** 证件图片上传结果的回调，由打开选图的页面设置 */
    public static ICardImageUploadOver ICardImageUploadOver;
}
