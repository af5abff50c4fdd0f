/*
 * Builds a vertical, centred icon-over-label cell in code, with no layout file: a 32 dp square
 * ImageView above a single-line TextView, and 10 dp of padding above and below. Callers set the
 * label through setName and fill the icon themselves through getIvIcon.
 */
package com.ralnoza.driver.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.jryghq.framework.utils.YGFScreenUtil;

/**
 * 首页顶部的快捷入口：上方图标，下方名称
 */
public class YGAHeaderItemView extends LinearLayout {

    private ImageView ivIcon;
    private TextView tvName;

    public YGAHeaderItemView(Context context) {
        this(context, null);
    }

    public YGAHeaderItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int padding = YGFScreenUtil.dip2px(context, 10);
        setPadding(0, padding, 0, padding);

        ivIcon = new ImageView(context);
        // FIT_CENTER keeps the image's aspect ratio inside the fixed 32 dp box.
        ivIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        int iconSize = YGFScreenUtil.dip2px(context, 32);
        addView(ivIcon, new LayoutParams(iconSize, iconSize));

        tvName = new TextView(context);
        tvName.setTextColor(Color.parseColor("#333333"));
        tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tvName.setSingleLine(true);
        // Long names are cut with a trailing ellipsis instead of wrapping, so every cell keeps the
        // same height.
        tvName.setEllipsize(TextUtils.TruncateAt.END);
        LayoutParams nameParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        nameParams.topMargin = YGFScreenUtil.dip2px(context, 6);
        addView(tvName, nameParams);
    }

    public void setName(String name) {
        tvName.setText(name);
    }

    /**
     * Exposed so the caller can load an image into the icon; this class never sets one.
     */
    public ImageView getIvIcon() {
        return ivIcon;
    }
}
