/*
 * A PagerAdapter that reuses page views. instantiateItem passes a view taken from a pool to the
 * subclass's getView as convertView, and destroyItem puts removed views back into the pool. The
 * page object is the view itself, which is why isViewFromObject compares identity.
 */
package com.ralnoza.driver.driver.view.autoscroll;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayDeque;

/**
 * 复用页面视图的 PagerAdapter: 移除的页面放入回收池, 下一次 getView 时作为 convertView 传入
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {

    /**
     * The pool is unbounded and holds every destroyed view regardless of position, so any pooled
     * view can come back for any page.
     */
    private final ArrayDeque<View> recycled = new ArrayDeque<>();

    public abstract View getView(int position, View convertView, ViewGroup container);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // poll returns null when the pool is empty, so getView must handle a null convertView by
        // creating a view.
        View view = getView(position, recycled.poll(), container);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        // The view must be out of its container before it can be added again on reuse.
        recycled.offer(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
