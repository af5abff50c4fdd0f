/*
 * Shows a bottom-anchored dialog that holds a framework DatePicker limited to a year range, with
 * cancel and confirm texts in a top bar. The Builder collects the context, listener, range,
 * initial date and title, and build() passes the builder to the private constructor, which
 * assembles the whole view tree at once. show and dismiss only forward to the dialog. Confirm
 * reads the picker's year, month and day, closes the dialog, and then hands the chosen day to the
 * listener as a Date.
 */
package com.ralnoza.driver.driver.view.pickview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

/**
 * 底部日期选择器: 在年份范围内选日期, 点"确定"回调所选日期
 */
public class TimePickerView {

    private final Dialog dialog;

    private TimePickerView(final Builder builder) {
        Context context = builder.context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Padding is 12dp converted to pixels, for example 24px at density 2.0.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = text(context, "取消", pad);
        TextView title = text(context, builder.title, pad);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(Color.BLACK);
        TextView submit = text(context, "确定", pad);
        bar.addView(cancel);
        // Zero width with weight 1 lets the title take all the space left between cancel and
        // confirm, so it stays centred between them.
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        root.addView(bar);

        final DatePicker picker = new DatePicker(context);
        Calendar min = Calendar.getInstance();
        // The lower bound is 00:00:00 on 1 January of startYear, and the upper bound set below is
        // 23:59:59 on 31 December of endYear, so both end years can be picked in full.
        min.set(builder.startYear, Calendar.JANUARY, 1, 0, 0, 0);
        Calendar max = Calendar.getInstance();
        max.set(builder.endYear, Calendar.DECEMBER, 31, 23, 59, 59);
        picker.setMinDate(min.getTimeInMillis());
        picker.setMaxDate(max.getTimeInMillis());
        Calendar current = Calendar.getInstance();
        // Without a date the picker opens on today. A date outside the range is moved to the
        // nearest bound, so with the default range a date in 1850 opens on 1 January 1900.
        if (builder.date != null) current.setTime(builder.date);
        if (current.before(min)) current = min;
        if (current.after(max)) current = max;
        picker.updateDate(current.get(Calendar.YEAR), current.get(Calendar.MONTH), current.get(Calendar.DAY_OF_MONTH));
        root.addView(picker);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar selected = Calendar.getInstance();
                // Clearing first drops the current time of day, so the Date that is delivered is
                // local midnight of the picked day.
                selected.clear();
                selected.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
                // The dialog closes before the callback runs, so the listener is free to open
                // another dialog or leave the screen.
                dismiss();
                if (builder.listener != null) builder.listener.onTimeSelect(selected.getTime(), v);
            }
        });
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private static TextView text(Context context, String s, int pad) {
        TextView tv = new TextView(context);
        tv.setText(s);
        tv.setPadding(pad, pad, pad, pad);
        tv.setTextColor(0xFFFE6813);
        return tv;
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        /**
         * When setRange is not called, the range is 1900 to 2100 inclusive.
         */
        private int startYear = 1900, endYear = 2100;
        private Date date;
        private String title = "";

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setRange(int startYear, int endYear) {
            this.startYear = startYear;
            this.endYear = endYear;
            return this;
        }

        /**
         * 年月日时分秒的单位文字; 系统日期控件按本地习惯显示单位, 不另加
         */
        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            return this;
        }

        public Builder setDate(Date date) {
            this.date = date;
            return this;
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        /**
         * Each call builds a new dialog and view tree from the builder's current values.
         */
        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
