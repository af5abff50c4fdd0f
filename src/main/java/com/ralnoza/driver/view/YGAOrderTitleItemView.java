/*
 * Builds one vertical, centered column of three labels from an inflated layout: a large value
 * drawn in a font loaded from the app assets, a small value and a description. All three
 * constructors funnel into initView, after which the setters write text into the stored views.
 */
package com.ralnoza.driver.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ralnoza.driver.R;

public class YGAOrderTitleItemView extends LinearLayout {
    TextView tv_big_show;
    TextView tv_small_show;
    TextView tv_desc;

    /**
     * Weight 1 with wrap width lets several of these items share the spare width of a horizontal
     * LinearLayout parent; the weight has no effect under other parent types.
     */
    private final LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);


    public YGAOrderTitleItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public YGAOrderTitleItemView(Context context) {
        this(context, null);
    }

    public YGAOrderTitleItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * 初始化控件
     */
    public void initView() {
        View mView = LayoutInflater.from(getContext()).inflate(R.layout.yga_order_title_item_view, this, true);
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/din_medium.otf");
        tv_big_show = (TextView) mView.findViewById(R.id.tv_big_show);
        tv_big_show.setTypeface(tf);
        tv_small_show = (TextView) mView.findViewById(R.id.tv_small_show);
        tv_desc = (TextView) mView.findViewById(R.id.tv_desc);

        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);

        lp.weight = 1;
        setLayoutParams(lp);
    }

    public void setBigText(String text) {
        tv_big_show.setText(text);
    }

    public void setSmallText(String text) {
        // Only this setter changes visibility: it forces the small label visible each time it is
        // set.
        tv_small_show.setVisibility(VISIBLE);
        tv_small_show.setText(text);
    }

    public void setDescText(String text) {
        tv_desc.setText(text);
    }

}
