/*
 * Two-choice popup for allowing or forbidding order grabbing, built on ButtonsPopupWindow.
 */
package com.ralnoza.driver.driver.view.popup;

import android.app.Activity;
import android.view.View;

import com.ralnoza.driver.R;

/**
 * 抢单设置: 允许抢单 / 禁止抢单
 */
public class QiangDanPopupWindow extends ButtonsPopupWindow {
    /**
     * Clicks reach itemsOnClick with one of these two ids, and the popup stays open until the
     * listener dismisses it.
     */
    public QiangDanPopupWindow(Activity activity, View.OnClickListener itemsOnClick) {
        super(activity, itemsOnClick, null,
                new int[]{R.id.btn_driver_yun_xu_qiang_dan, R.id.btn_driver_jin_zhi_qiang_dan}, new String[]{"允许抢单", "禁止抢单"});
    }
}
