/*
 * Builds a full-width popup of stacked text buttons, with an optional grey title on top and a
 * cancel entry at the bottom, for subclasses that supply fixed ids and labels. Each button takes
 * its id from ids and its label from texts at the same index. All buttons share the caller's
 * listener, which tells them apart by view id. Cancel is the only entry that closes the popup by
 * itself.
 */
package com.ralnoza.driver.driver.view.popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 底部按钮弹框: 每个按钮带固定 id, 点击交给调用方的监听(由调用方 dismiss); "取消"和点外部关闭弹框
 */
class ButtonsPopupWindow extends PopupWindow {

    ButtonsPopupWindow(Activity activity, final View.OnClickListener listener, String title, int[] ids, String[] texts) {
        super(activity);
        float density = activity.getResources().getDisplayMetrics().density;
        int pad = (int) (14 * density);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        if (title != null) {
            TextView titleView = item(activity, title, pad);
            titleView.setTextColor(0xFF999999);
            root.addView(titleView);
        }
        // texts must have at least as many entries as ids, or the indexing below throws.
        for (int i = 0; i < ids.length; i++) {
            TextView button = item(activity, texts[i], pad);
            button.setId(ids[i]);
            // These buttons never dismiss the window, so the caller's listener has to.
            button.setOnClickListener(listener);
            root.addView(button);
        }
        TextView cancel = item(activity, "取消", pad);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.addView(cancel);
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable and outside-touchable, with a background drawable set, lets a touch
        // outside the content close the popup.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x80000000));
    }

    private static TextView item(Activity activity, String text, int pad) {
        TextView tv = new TextView(activity);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(pad, pad, pad, pad);
        tv.setTextColor(0xFF333333);
        tv.setTextSize(16);
        return tv;
    }
}
