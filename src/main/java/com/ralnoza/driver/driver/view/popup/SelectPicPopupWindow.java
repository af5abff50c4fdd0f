/*
 * Language choice popup with five buttons and no title, built on ButtonsPopupWindow.
 */
package com.ralnoza.driver.driver.view.popup;

import android.app.Activity;
import android.view.View;

import com.ralnoza.driver.R;

/**
 * 语言选择: 中文 / 英文 / 日语 / 法语 / 德语
 */
public class SelectPicPopupWindow extends ButtonsPopupWindow {
    /**
     * Ids and labels pair up by position, so reordering one array means reordering the other. The
     * listener gets the clicked view and must dismiss the popup itself.
     */
    public SelectPicPopupWindow(Activity activity, View.OnClickListener itemsOnClick) {
        super(activity, itemsOnClick, null,
                new int[]{R.id.btn_driver_chinese, R.id.btn_driver_english, R.id.btn_driver_japanese,
                        R.id.btn_driver_franch, R.id.btn_driver_german},
                new String[]{"中文", "英文", "日语", "法语", "德语"});
    }
}
