/*
 * An ImageView subclass that adds no behaviour of its own. Each constructor only forwards to the
 * matching ImageView constructor, so it measures and draws exactly like ImageView.
 */
package com.ralnoza.driver.widget.imageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 证件、银行卡等图片的显示控件
 */
public class BaseImageView extends ImageView {

    public BaseImageView(Context context) {
        super(context);
    }

    public BaseImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
