/*
 * DrawerLayout whose disallow-intercept request lasts for one gesture. The request is stored and
 * passed up, and interception is skipped until the next ACTION_DOWN.
 */
package com.ralnoza.driver.activity.order.push;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

/**
 * 新单窗口的侧滑地图面板。DrawerLayout 收到 requestDisallowInterceptTouchEvent(true) 会关闭抽屉，
 * 这里改为只在本次手势中不拦截，地图拖动时抽屉保持打开
 */
public class YGADrawerLayout extends DrawerLayout {

    private boolean disallowIntercept;

    public YGADrawerLayout(Context context) {
        this(context, null);
    }

    public YGADrawerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YGADrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // super is not called, so DrawerLayout's own reaction to the request is bypassed; only the
        // flag and the parent see it.
        this.disallowIntercept = disallowIntercept;
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallowIntercept);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // A new gesture clears the flag, so a child must ask again for each gesture.
            disallowIntercept = false;
        }
        if (disallowIntercept) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
