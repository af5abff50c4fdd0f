/*
 * Feeds a fixed list of fragments to a ViewPager. The page index is used directly as the list
 * index, so the list order is the page order.
 */
package com.ralnoza.driver.activity.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 首页 ViewPager 的页面：0 首页，1 订单池
 */
public class YGAHomeFragmentViewpageAdapte extends FragmentPagerAdapter {

    private final List<Fragment> fragments;

    public YGAHomeFragmentViewpageAdapte(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list yields zero pages instead of failing.
        return fragments == null ? 0 : fragments.size();
    }
}
