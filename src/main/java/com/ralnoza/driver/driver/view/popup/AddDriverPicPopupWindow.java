/*
 * Two-button popup with a title that offers camera or album as the photo source, built on
 * ButtonsPopupWindow.
 */
package com.ralnoza.driver.driver.view.popup;

import android.app.Activity;
import android.view.View;

import com.ralnoza.driver.R;

/**
 * 上传图片: 从相册选择 / 拍照
 */
public class AddDriverPicPopupWindow extends ButtonsPopupWindow {
    /**
     * The listener tells the camera and album buttons apart by these ids, and it must dismiss the
     * popup itself.
     */
    public AddDriverPicPopupWindow(Activity activity, View.OnClickListener itemsOnClick) {
        super(activity, itemsOnClick, "上传照片",
                new int[]{R.id.btn_driver_pai_zhao, R.id.btn_driver_wo_de_xiang_ce}, new String[]{"拍照", "从相册选择"});
    }
}
