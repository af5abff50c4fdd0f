package com.ralnoza.driver.widget.datetimerpiker;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import java.util.Calendar;
import java.util.Locale;

/**
 * 日期选择框：确定后回调 {年, 月(0-11), 日} 和 "yyyy-MM-dd" 文字
 */
public class DatePickerDialog extends Dialog {

    public interface OnSelectListener {
        void onSelect(int[] date, String dateString);
    }

    public DatePickerDialog(Context context, int year, int month, int day, final OnSelectListener listener) {
        super(context);
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        final DatePicker picker = new DatePicker(context);
        picker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), null);
        layout.addView(picker);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Button ok = new Button(context);
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int[] date = {picker.getYear(), picker.getMonth(), picker.getDayOfMonth()};
                if (listener != null) {
                    listener.onSelect(date, String.format(Locale.CHINA, "%04d-%02d-%02d", date[0], date[1] + 1, date[2]));
                }
                dismiss();
            }
        });
        buttons.addView(cancel);
        buttons.addView(ok);
        layout.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(layout);
    }
}
