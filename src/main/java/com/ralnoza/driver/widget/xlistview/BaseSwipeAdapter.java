/*
 * Adapter base whose getView always builds a fresh row with generateView, then binds it with
 * fillValues, and never reuses convertView. getView is final, so subclasses cannot add recycling.
 */
package com.ralnoza.driver.widget.xlistview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 侧滑删除列表的适配器：generateView 生成一行，fillValues 填数据。
 * Rows are not recycled, so every row's swipe state and the listeners set in generateView belong
 * to the position it shows.
 */
public abstract class BaseSwipeAdapter extends BaseAdapter {

    /** 行内 SwipeLayout 的 id */
    public abstract int getSwipeLayoutResourceId(int position);

    public abstract View generateView(int position, ViewGroup parent);

    /**
     * The convertView passed in is the view that generateView has just returned for the same
     * position.
     */
    public abstract void fillValues(int position, View convertView);

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = generateView(position, parent);
        fillValues(position, view);
        return view;
    }
}
