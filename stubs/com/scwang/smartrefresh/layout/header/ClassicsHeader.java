// Small working replacement for SmartRefreshLayout's ClassicsHeader: a text line shown while refreshing.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ClassicsHeader extends TextView {
    private boolean enableLastTime = true;
    private Date lastTime;
    private boolean shown;

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setText("正在刷新...");
    }

    public ClassicsHeader setEnableLastTime(boolean enable) {
        enableLastTime = enable;
        return this;
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (changedView != this) return;
        if (visibility == VISIBLE) {
            String text = "正在刷新...";
            if (enableLastTime && lastTime != null) {
                text += "\n上次更新 " + new SimpleDateFormat("M-d HH:mm", Locale.CHINA).format(lastTime);
            }
            setText(text);
            shown = true;
        } else if (shown) {
            shown = false;
            // The last update time lives only in this view, so each new header starts without one,
            // unlike SmartRefreshLayout's ClassicsHeader, which keeps it in SharedPreferences.
            lastTime = new Date();
        }
    }
}
