/*
 * Builds a full-screen PopupWindow in code: a dimmed backdrop with a white rounded card holding a
 * message and a confirm button. The constructor sizes the window and sets its content once. show
 * attaches it to the activity's decor view, and the button's only action is dismiss.
 */
package com.ralnoza.driver.activity.pay;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.jryghq.framework.utils.YGFScreenUtil;

/**
 * 扫码收款成功提示，点"确定"关闭（关闭后由页面跳转订单详情）
 */
public class QRCodePopup extends PopupWindow {

    private final Activity activity;

    public QRCodePopup(Activity activity) {
        super(activity);
        this.activity = activity;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // The window fills the screen, so this translucent black fill is what dims the page behind
        // the card.
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#99000000")));
        // Being focusable with a background set lets the back key dismiss it. Since the window
        // covers the whole screen, every touch lands inside it.
        setFocusable(true);
        setOutsideTouchable(false);
        setContentView(createContent());
    }

    private View createContent() {
        FrameLayout root = new FrameLayout(activity);

        LinearLayout card = new LinearLayout(activity);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = YGFScreenUtil.dip2px(activity, 24);
        // The bottom padding is smaller than the rest because the 44dp confirm row already adds
        // its own space.
        card.setPadding(padding, padding, padding, YGFScreenUtil.dip2px(activity, 12));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(YGFScreenUtil.dip2px(activity, 8));
        card.setBackground(background);

        TextView message = new TextView(activity);
        message.setText("乘客已支付成功");
        message.setTextColor(Color.parseColor("#333333"));
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        card.addView(message);

        TextView confirm = new TextView(activity);
        confirm.setText("确定");
        confirm.setGravity(Gravity.CENTER);
        confirm.setTextColor(Color.parseColor("#FF560B"));
        confirm.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        LinearLayout.LayoutParams confirmParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, YGFScreenUtil.dip2px(activity, 44));
        confirmParams.topMargin = YGFScreenUtil.dip2px(activity, 16);
        card.addView(confirm, confirmParams);

        // 48dp side margins keep the card off the screen edges. Gravity.CENTER centers it
        // vertically at its wrapped height.
        int margin = YGFScreenUtil.dip2px(activity, 48);
        FrameLayout.LayoutParams cardParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        cardParams.leftMargin = margin;
        cardParams.rightMargin = margin;
        root.addView(card, cardParams);
        return root;
    }

    public void show() {
        // Skips a finishing activity, whose window can no longer take a popup, and never shows the
        // popup twice.
        if (activity.isFinishing() || isShowing()) {
            return;
        }
        // Anchored to the decor view, so the position is relative to the whole window.
        showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }
}
