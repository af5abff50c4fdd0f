/*
 * builder creates the dialog and its two white rounded cards: one holds the hidden title row and
 * later the items, the other the cancel row. Every other method works on what builder made, so
 * builder must be called first. Each addSheetItem fixes its item's position and decides on its
 * divider when it is called, so the order of calls shapes the sheet.
 */
package com.android.jryghq.framework.ui.bottomdialogold;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.jryghq.framework.utils.YGFScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom action sheet: an optional title, the added items and a separate "取消" button.
 * Use new YGFActionSheetDialog(context).builder(), then the setters and addSheetItem, then show().
 * Tapping an item closes the sheet and calls its listener with the item's 1-based position.
 */
public class YGFActionSheetDialog {

    /**
     * Text colours are given as hex strings, which row parses with Color.parseColor.
     */
    public enum SheetItemColor {
        Blue("#037BFF"), Red("#FD4A2E");

        private final String color;

        SheetItemColor(String color) {
            this.color = color;
        }

        public String getColor() {
            return color;
        }
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    private final Context context;
    private Dialog dialog;
    private LinearLayout itemBox;
    private TextView titleView;
    /**
     * Holds only the added items, not the title or cancel rows; its size gives the next item's
     * position.
     */
    private final List<TextView> items = new ArrayList<>();

    public YGFActionSheetDialog(Context context) {
        this.context = context;
    }

    public YGFActionSheetDialog builder() {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int margin = dp(8);
        // Padding goes on the sides and bottom only; the same 8 dp later separates the cancel card
        // from the items.
        root.setPadding(margin, 0, margin, margin);

        itemBox = new LinearLayout(context);
        itemBox.setOrientation(LinearLayout.VERTICAL);
        itemBox.setBackground(card());
        titleView = row("", "#8F8F8F", 13);
        titleView.setVisibility(View.GONE);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; the title keeps a fixed 45 dp height even
        // though it starts GONE.
        itemBox.addView(titleView, new LinearLayout.LayoutParams(-1, dp(45)));
        root.addView(itemBox, new LinearLayout.LayoutParams(-1, -2));

        TextView cancel = row("取消", SheetItemColor.Blue.getColor(), 18);
        cancel.setBackground(card());
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only dismisses; no listener is called for cancel.
                dialog.dismiss();
            }
        });
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(-1, dp(50));
        cancelParams.topMargin = margin;
        root.addView(cancel, cancelParams);

        dialog = new Dialog(context);
        // Must come before setContentView, as Android requires for window features.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            // Transparent so only the rounded cards are visible; the gravity and MATCH_PARENT
            // width pin the sheet across the bottom.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        return this;
    }

    public YGFActionSheetDialog setTitle(String title) {
        titleView.setText(title);
        // Hides the row for null or empty text. Setting a title after items were added leaves no
        // divider under it, because dividers are decided in addSheetItem.
        titleView.setVisibility(title == null || title.length() == 0 ? View.GONE : View.VISIBLE);
        return this;
    }

    public YGFActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public YGFActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public YGFActionSheetDialog addSheetItem(String text, SheetItemColor color, final OnSheetItemClickListener listener) {
        // 1-based: the first added item reports 1, the third reports 3.
        final int which = items.size() + 1;
        // A null colour falls back to Blue.
        TextView item = row(text, (color == null ? SheetItemColor.Blue : color).getColor(), 18);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(which);
                }
            }
        });
        // A divider goes above an item only when something already sits above it in the card: a
        // visible title or an earlier item.
        if (titleView.getVisibility() == View.VISIBLE || !items.isEmpty()) {
            View line = new View(context);
            line.setBackgroundColor(Color.parseColor("#E0E0E0"));
            // The height 1 is raw pixels, not converted with dp.
            itemBox.addView(line, new LinearLayout.LayoutParams(-1, 1));
        }
        itemBox.addView(item, new LinearLayout.LayoutParams(-1, dp(50)));
        items.add(item);
        return this;
    }

    public void show() {
        dialog.show();
    }

    private TextView row(String text, String color, int sp) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(Color.parseColor(color));
        return tv;
    }

    private GradientDrawable card() {
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(10));
        return bg;
    }

    private int dp(float value) {
        return YGFScreenUtil.dip2px(context, value);
    }
}
