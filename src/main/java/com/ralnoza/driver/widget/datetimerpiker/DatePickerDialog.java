/*
 * AlertDialog holding three NumberPickers for days, hours and minutes, each followed by its unit
 * label. Initial values come from the constructor. The positive button reads the pickers at click
 * time and passes both the array and the formatted text to the listener. The cancel button only
 * closes the dialog.
 */
package com.ralnoza.driver.widget.datetimerpiker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Locale;

/**
 * 服务时长选择框：确定后回调 {天, 小时, 分钟} 和 "x天x小时x分钟" 文字
 */
public class DatePickerDialog extends AlertDialog {

    public interface OnSelectListener {
        void onSelect(int[] date, String dateString);
    }

    /** The wheels of days, hours and minutes. */
    public final NumberPicker[] pickers = new NumberPicker[3];

    public DatePickerDialog(Context context, int day, int hour, int minute, final OnSelectListener listener) {
        super(context);
        String[] units = {"天", "小时", "分钟"};
        // Upper bounds of 99 days, 23 hours and 59 minutes; the minimum stays at NumberPicker's
        // default of 0.
        int[] max = {99, 23, 59};
        int[] value = {day, hour, minute};
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        for (int i = 0; i < pickers.length; i++) {
            pickers[i] = new NumberPicker(context);
            pickers[i].setMaxValue(max[i]);
            // a value out of range (the caller opens the first time at 1990) starts at 0
            pickers[i].setValue(value[i] <= max[i] ? value[i] : 0);
            row.addView(pickers[i]);
            TextView unit = new TextView(context);
            unit.setText(units[i]);
            row.addView(unit);
        }
        setView(row);
        // A null listener lets AlertDialog simply dismiss on cancel.
        setButton(BUTTON_NEGATIVE, "取消", (OnClickListener) null);
        setButton(BUTTON_POSITIVE, "确定", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                int[] date = {pickers[0].getValue(), pickers[1].getValue(), pickers[2].getValue()};
                if (listener != null) {
                    // Example: pickers at 1, 2 and 30 give {1, 2, 30} and "1天2小时30分钟".
                    listener.onSelect(date, String.format(Locale.CHINA, "%d天%d小时%d分钟", date[0], date[1], date[2]));
                }
            }
        });
    }
}
