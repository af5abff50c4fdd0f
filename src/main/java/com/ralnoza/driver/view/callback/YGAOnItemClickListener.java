package com.ralnoza.driver.view.callback;

import android.view.View;

/**
 * Callback for a tapped list item; receives the item's view, its data object and its position
 * index.
 */
public interface YGAOnItemClickListener<T> {
    /**
     * 点击事件监听
     *
     * @param view 当前条目View
     * @param t    当前条目实体类
     * @param pos  索引值
     */
    void onItemClick(View view, T t, int pos);
}
