/*
 * Adds no behaviour of its own. It is the class name used in layouts, and all pull-to-refresh and
 * load-more logic comes from PtrFrameLayout.
 */
package com.ralnoza.driver.driver.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 布局里使用的下拉刷新控件
 */
public class PtrClassicFrameLayout extends PtrFrameLayout {

    public PtrClassicFrameLayout(Context context) {
        super(context);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
