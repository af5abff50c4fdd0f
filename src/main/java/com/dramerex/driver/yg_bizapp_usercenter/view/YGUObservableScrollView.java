/*
 * ScrollView that reports each scroll position change to one registered listener, passing itself
 * along with the new and previous offsets.
 */
package com.dramerex.driver.yg_bizapp_usercenter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 *  监听scrollView的滚动位置
 */

public class YGUObservableScrollView extends ScrollView {

    private ScrollViewListener scrollViewListener = null;

    public YGUObservableScrollView(Context context) {
        super(context);
    }

    public YGUObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YGUObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Holds a single listener: a new call replaces the old one, and null stops the reports.
     */
    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        // The superclass runs first, and then the listener receives the new and old x and y scroll
        // offsets in pixels.
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }

    public interface ScrollViewListener {
        void onScrollChanged(YGUObservableScrollView observableScrollView, int x,
                             int y, int oldx, int oldy);
    }
}
