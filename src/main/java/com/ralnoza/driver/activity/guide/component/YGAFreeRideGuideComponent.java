/*
 * Describes one step of an on-screen guide for the guide library. It inflates the free-ride layout
 * with no parent and returns fixed anchor, fit-position and offset values, which the library reads
 * to place that view.
 */
package com.ralnoza.driver.activity.guide.component;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.android.jryghq.guide.guideview.Component;
import com.ralnoza.driver.R;

public class YGAFreeRideGuideComponent implements Component {

    public YGAFreeRideGuideComponent(){}

    @Override
    public View getView(LayoutInflater inflater) {
        LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.component_free_ride, null);
        return ll;
    }

    @Override
    public int getAnchor() {
        return 4;
    }

    @Override
    public int getFitPosition() {
        return 48;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        return 5;
    }
}
