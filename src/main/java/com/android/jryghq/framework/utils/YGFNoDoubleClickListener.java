/*
 * Throttles clicks by time, per listener instance.
 */
package com.android.jryghq.framework.utils;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener wrapper that passes a click on only when at least MIN_CLICK_DELAY_TIME ms passed
 * since the last click it passed on, so a quick double tap acts once.
 */
public class YGFNoDoubleClickListener implements View.OnClickListener {

    public static final long MIN_CLICK_DELAY_TIME = 1000;

    private final View.OnClickListener listener;
    /**
     * Starting one delay back makes the first click always pass: now - (-1000) is at least 1000
     * for any uptime.
     */
    private long lastClickTime = -MIN_CLICK_DELAY_TIME;

    public YGFNoDoubleClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_CLICK_DELAY_TIME) {
            return;
        }
        // A dropped click does not move lastClickTime, so repeated tapping is measured from the
        // last accepted click.
        lastClickTime = now;
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
