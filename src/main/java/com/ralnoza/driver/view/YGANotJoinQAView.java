/*
 * Inflates a fixed layout into this RelativeLayout, keeps its shadow container and text view, and
 * offers two entry points: setText changes the label, and click listeners are handed to the shadow
 * container.
 */
package com.ralnoza.driver.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.jryghq.framework.ui.shadowlayout.YGFShadowLayout;
import com.ralnoza.driver.R;

public class YGANotJoinQAView extends RelativeLayout {

    YGFShadowLayout sl_qa;
    TextView tv;

    public YGANotJoinQAView(Context context) {
        super(context);
        initView();
    }

    public YGANotJoinQAView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public YGANotJoinQAView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View mView = LayoutInflater.from(getContext()).inflate(R.layout.yga_not_join_qa_layout, this, true);
        sl_qa = (YGFShadowLayout) mView.findViewById(R.id.sl_qa);
        // The color string is ARGB, so the shadow is black at a low alpha.
        sl_qa.setShadowColor(Color.parseColor("#1a000000"));
        tv = (TextView) mView.findViewById(R.id.tv);
    }

    public void setText(String text) {
        tv.setText(text);
    }

    /**
     * Clicks are routed to the shadow container instead of this view, so only the inflated card
     * area responds.
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        sl_qa.setOnClickListener(listener);
    }
}
