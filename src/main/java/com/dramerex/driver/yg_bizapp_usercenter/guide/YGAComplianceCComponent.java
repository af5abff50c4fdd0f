/*
 * Describes one guide-view bubble: it inflates component_compliance_c as the bubble content and
 * returns fixed anchor, fit-position and offset values that the guide library uses to place it
 * beside the highlighted target.
 */
package com.dramerex.driver.yg_bizapp_usercenter.guide;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.android.jryghq.guide.guideview.Component;
import com.dramerex.driver.yg_bizapp_usercenter.R;

public class YGAComplianceCComponent implements Component {
    @Override
    public View getView(LayoutInflater inflater) {

        LinearLayout popupLayout = (LinearLayout) inflater.inflate(R.layout.component_compliance_c, null);

        return popupLayout;
    }

    //气泡显示位置
    @Override
    public int getAnchor() {
        return 2;
    }

    //气泡相对框上下左右方位的位置
    @Override
    public int getFitPosition() {
        return 32;
    }

    //气泡相对框x轴偏移值
    @Override
    public int getXOffset() {
        return -0;
    }

    //气泡相对框y轴偏移值
    @Override
    public int getYOffset() {
        return 5;
    }
}
