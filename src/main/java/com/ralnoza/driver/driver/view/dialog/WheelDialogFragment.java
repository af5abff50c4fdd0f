/*
 * A bottom-sheet DialogFragment with a NumberPicker over a list of strings and two text buttons
 * above it. newInstance puts the items, button labels and three behavior flags into the fragment
 * arguments, and onCreateDialog reads them back to build the view. Value changes and button clicks
 * go to an OnWheelDialogListener, and each button passes the currently selected string. The
 * listener is held only in a field, not in the arguments, so it must be set with
 * setWheelDialogListener on the instance in use.
 */
package com.ralnoza.driver.driver.view.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

/**
 * 底部滚轮选择框: 左右两个按钮把当前选中值回调出去, 由调用方决定何时 dismiss
 */
public class WheelDialogFragment extends DialogFragment {

    /**
     * Bundle keys shared by newInstance and onCreateDialog; changing one side alone loses that
     * setting.
     */
    private static final String ITEMS = "items", LEFT = "left", RIGHT = "right";
    private static final String OUTSIDE_CANCEL = "outsideCancel", BACK_CANCEL = "backCancel", CLICK_DISMISS = "clickDismiss";

    private OnWheelDialogListener listener;
    private String[] items;
    private NumberPicker picker;

    /**
     * @param isOutSideCancel  点外部是否关闭
     * @param isBackCancel     返回键是否关闭
     * @param isClickDismiss   点按钮后是否自动关闭
     */
    public static WheelDialogFragment newInstance(String[] items, String leftText, String rightText,
                                                  boolean isOutSideCancel, boolean isBackCancel, boolean isClickDismiss) {
        Bundle args = new Bundle();
        args.putStringArray(ITEMS, items);
        args.putString(LEFT, leftText);
        args.putString(RIGHT, rightText);
        args.putBoolean(OUTSIDE_CANCEL, isOutSideCancel);
        args.putBoolean(BACK_CANCEL, isBackCancel);
        args.putBoolean(CLICK_DISMISS, isClickDismiss);
        WheelDialogFragment fragment = new WheelDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setWheelDialogListener(OnWheelDialogListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Missing arguments read as an empty Bundle, so every flag defaults to false and the
        // labels to null.
        final Bundle args = getArguments() == null ? new Bundle() : getArguments();
        items = args.getStringArray(ITEMS);
        // Null or empty items become one empty string. This keeps setMaxValue non-negative and
        // ensures currentValue always has an index to read.
        if (items == null || items.length == 0) items = new String[]{""};
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(getActivity());
        TextView left = button(args.getString(LEFT));
        TextView right = button(args.getString(RIGHT));
        right.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        bar.addView(left, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(right, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(bar);

        picker = new NumberPicker(getActivity());
        picker.setMinValue(0);
        // The range must be set before setDisplayedValues, which requires at least max − min + 1
        // strings.
        picker.setMaxValue(items.length - 1);
        picker.setDisplayedValues(items);
        // With wrapping off, the wheel stops at the first and last items.
        picker.setWrapSelectorWheel(false);
        // Blocks focus on the picker's inner text field, so it can't be edited and no keyboard
        // appears.
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker p, int oldVal, int newVal) {
                // newVal is an index into items, so the listener gets the string, not the number.
                if (listener != null) listener.onValueChanged(items[newVal]);
            }
        });
        root.addView(picker);

        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onClickLeft(currentValue());
                // The click is reported first and dismissal is optional, which lets a caller
                // validate the value and keep the dialog open.
                if (args.getBoolean(CLICK_DISMISS)) dismiss();
            }
        });
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onClickRight(currentValue());
                if (args.getBoolean(CLICK_DISMISS)) dismiss();
            }
        });

        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(args.getBoolean(OUTSIDE_CANCEL));
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface d, int keyCode, KeyEvent event) {
                // Returning true consumes the back key, for both its down and up events, so the
                // dialog stays when BACK_CANCEL is false; otherwise the dialog's default handling
                // cancels it.
                return keyCode == KeyEvent.KEYCODE_BACK && !args.getBoolean(BACK_CANCEL);
            }
        });
        Window window = dialog.getWindow();
        if (window != null) {
            // Pinned to the bottom and stretched to full width, sized to its content height.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    private TextView button(String text) {
        TextView tv = new TextView(getActivity());
        // 12 dp of padding on every side of the button text.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setText(text);
        tv.setTextColor(0xFFFE6813);
        return tv;
    }

    private String currentValue() {
        // Reads the picker's current index, which stays within items because the range was set to
        // match them.
        return items[picker.getValue()];
    }

    public interface OnWheelDialogListener {
        void onClickLeft(String value);

        void onClickRight(String value);

        void onValueChanged(String value);
    }
}
