/*
 * Offers the same camera and album choices as the titled variant, but with no title row.
 */
package com.ralnoza.driver.driver.view.popup;

import android.app.Activity;
import android.view.View;

import com.ralnoza.driver.R;

/**
 * 拍照 / 从相册选择 (不带标题)
 */
public class AddDriverPicPopupWindowNoPic extends ButtonsPopupWindow {
    /**
     * A null title makes ButtonsPopupWindow leave out the title row, so only the two choices and
     * cancel are shown.
     */
    public AddDriverPicPopupWindowNoPic(Activity activity, View.OnClickListener itemsOnClick) {
        super(activity, itemsOnClick, null,
                new int[]{R.id.btn_driver_pai_zhao, R.id.btn_driver_wo_de_xiang_ce}, new String[]{"拍照", "从相册选择"});
    }
}
