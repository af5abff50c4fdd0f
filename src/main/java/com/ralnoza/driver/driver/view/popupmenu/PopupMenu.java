/*
 * Drop-down popup with one row for each MENUITEM constant, shown under a view that is looked up by
 * id in the owning activity. Clicking a row closes the popup and then reports the constant and its
 * title to the listener. The listener can be set at any time before the click. Adding a constant
 * to MENUITEM adds a row with no other change.
 */
package com.ralnoza.driver.driver.view.popupmenu;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 标题栏"更多"下拉菜单; 目前只有联系客服一项, 其标题键为"选项卡一"
 */
public class PopupMenu extends PopupWindow {

    public enum MENUITEM {
        /**
         * The listener receives title, while label is the text shown on the row.
         */
        ITEM1("选项卡一", "联系客服");

        public final String title;
        public final String label;

        MENUITEM(String title, String label) {
            this.title = title;
            this.label = label;
        }
    }

    private final Activity activity;
    private OnItemClickListener onItemClickListener;

    public PopupMenu(Activity activity) {
        super(activity);
        this.activity = activity;
        int pad = (int) (12 * activity.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // Rows appear in enum declaration order.
        for (final MENUITEM item : MENUITEM.values()) {
            TextView tv = new TextView(activity);
            tv.setText(item.label);
            tv.setTextColor(0xFF333333);
            tv.setPadding(pad * 2, pad, pad * 2, pad);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    // The listener field is read at click time, so a listener set after
                    // construction still works. With no listener, the click only closes the menu.
                    if (onItemClickListener != null) onItemClickListener.onClick(item, item.title);
                }
            });
            root.addView(tv);
        }
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * 显示在某个控件下方
     */
    public void showLocation(int anchorViewId) {
        View anchor = activity.findViewById(anchorViewId);
        // Nothing is shown when the id is not found in the activity's layout or when the activity
        // is finishing.
        if (anchor != null && !activity.isFinishing()) {
            showAsDropDown(anchor);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onClick(MENUITEM item, String title);
    }
}
