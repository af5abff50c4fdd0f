/*
 * Supplies the order-setting step of an on-screen guide. getView inflates a layout with no parent,
 * and the other getters return fixed placement values for the guide library. These differ from the
 * other steps in anchor, fit position and a negative horizontal offset.
 */
package com.ralnoza.driver.activity.guide.component;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.android.jryghq.guide.guideview.Component;
import com.ralnoza.driver.R;

public class YGAOrderSettingGuideComponent implements Component{
    private Activity mActivity;

    public YGAOrderSettingGuideComponent(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.component_order_setting, null);
        return view;
    }

    @Override
    public int getAnchor() {
        return 2;
    }

    @Override
    public int getFitPosition() {
        return 16;
    }

    @Override
    public int getXOffset() {
        return -12;
    }

    @Override
    public int getYOffset() {
        return 0;
    }
}
