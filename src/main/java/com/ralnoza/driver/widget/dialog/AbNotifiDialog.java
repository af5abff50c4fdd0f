/*
 * Builds its whole layout in code: a white, rounded column with a title row, centred content text
 * and two equal-width buttons. The class installs no button listeners; callers wire dialog_confirm
 * and dialog_sure themselves and can hide dialog_rl_title for a notice with no title. Text set on
 * title and content while the dialog is already open only appears the next time it starts.
 */
package com.ralnoza.driver.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 通知对话框：标题、内容和两个按钮(dialog_confirm 左，dialog_sure 右)。
 * title and content are set before show() and applied when the dialog starts.
 */
public class AbNotifiDialog extends Dialog {

    public String title;
    public String content;

    public View dialog_rl_title;
    public Button dialog_confirm;
    public Button dialog_sure;

    private final TextView titleView;
    private final TextView contentView;

    public AbNotifiDialog(Context context, int theme) {
        super(context, theme);
        // dp values are converted with the density; at density 3, the padding is 48 px and the
        // minimum width 840 px.
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setMinimumWidth((int) (280 * density));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(8 * density);
        root.setBackground(background);

        LinearLayout titleLayout = new LinearLayout(context);
        titleLayout.setGravity(Gravity.CENTER);
        titleLayout.setPadding(padding, padding, padding, 0);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setTextColor(Color.parseColor("#333333"));
        titleLayout.addView(titleView);
        // The whole title row is exposed, so hiding it also removes its top padding.
        dialog_rl_title = titleLayout;
        root.addView(titleLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        contentView = new TextView(context);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        contentView.setTextColor(Color.parseColor("#666666"));
        contentView.setGravity(Gravity.CENTER);
        contentView.setPadding(padding, padding, padding, padding);
        root.addView(contentView);

        LinearLayout buttons = new LinearLayout(context);
        dialog_confirm = new Button(context);
        // The left button is labelled 确定 and the right one 取消.
        dialog_confirm.setText("确定");
        dialog_sure = new Button(context);
        dialog_sure.setText("取消");
        // Weight 1 with zero width splits the row evenly between the two buttons.
        LinearLayout.LayoutParams half = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        buttons.addView(dialog_confirm, half);
        // The copy constructor gives the second button its own params object with the same weight.
        buttons.addView(dialog_sure, new LinearLayout.LayoutParams(half));
        root.addView(buttons);

        setContentView(root);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A null title or content shows as empty text.
        titleView.setText(title);
        contentView.setText(content);
    }
}
