/*
 * Supplies the message-center step of an on-screen guide. It inflates its own layout with no
 * parent and returns the same constant placement values as the free-ride step, which the guide
 * library reads to position the view against its target.
 */
package com.ralnoza.driver.activity.guide.component;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.android.jryghq.guide.guideview.Component;
import com.ralnoza.driver.R;

public class YGAMessageCenterGuideComponent implements Component {

    public YGAMessageCenterGuideComponent(){}

    @Override
    public View getView(LayoutInflater inflater) {
        LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.component_message_center, null);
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
