/*
 * Supplies PtrFrameLayout's refresh callback, and is asked through checkCanDoRefresh before a pull
 * may start.
 */
package com.ralnoza.driver.driver.view.pulltorefresh;

import android.view.View;

/**
 * 下拉刷新回调; 默认内容已滚到顶部时才允许下拉
 */
public abstract class PtrDefaultHandler {

    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content) {
        // canScrollVertically(-1) is false when the content cannot scroll further up, that is,
        // when it is already at its top.
        return content != null && !content.canScrollVertically(-1);
    }

    public abstract void onRefreshBegin(PtrFrameLayout frame);
}
