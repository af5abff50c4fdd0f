/*
 * Builds a bottom dialog in code with four rows: day, week, month and cancel. Each row dismisses
 * the dialog before running its action, which calls the matching listener method. Cancel has no
 * action and only closes the dialog. The dialog is built once in the constructor, so show can be
 * called again on the same picker.
 */
package com.dramerex.driver.yg_bizapp_usercenter.driver.flowdetail;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 流水统计方式的底部选择框：按日 / 按周 / 按月，选中后关闭并回调。
 */
public class FlowTypePicker {

    /**
     * At most one method is called per tap, and none for the cancel row.
     */
    public interface OnTypeSelectedListener {
        void onDaySelected();

        void onWeekSelected();

        void onMonthSelected();
    }

    private final Dialog dialog;

    public FlowTypePicker(Context context, final OnTypeSelectedListener listener) {
        // The title feature is requested before setContentView, which Android requires.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        addItem(content, "按日", new Runnable() {
            @Override
            public void run() {
                listener.onDaySelected();
            }
        });
        addItem(content, "按周", new Runnable() {
            @Override
            public void run() {
                listener.onWeekSelected();
            }
        });
        addItem(content, "按月", new Runnable() {
            @Override
            public void run() {
                listener.onMonthSelected();
            }
        });
        addItem(content, "取消", null);
        dialog.setContentView(content);
        Window window = dialog.getWindow();
        if (window != null) {
            // The transparent window background, bottom gravity and full width make the white rows
            // sit flush along the bottom of the screen.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Rows stack top to bottom in the order of the calls.
     */
    private void addItem(LinearLayout content, String text, final Runnable action) {
        TextView item = new TextView(content.getContext());
        item.setText(text);
        item.setGravity(Gravity.CENTER);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // The cancel row (null action) is grey; the other rows are dark.
        item.setTextColor(action == null ? Color.parseColor("#FF999999") : Color.parseColor("#FF333333"));
        // 50dp converted to pixels; for example, density 3.0 gives 150px.
        int height = (int) (50 * content.getResources().getDisplayMetrics().density);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, so the dialog is already closed when the listener runs.
                dialog.dismiss();
                if (action != null) {
                    action.run();
                }
            }
        });
        content.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }

    public void show() {
        dialog.show();
    }
}
