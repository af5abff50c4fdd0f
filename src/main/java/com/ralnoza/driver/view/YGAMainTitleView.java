/*
 * Drives a two-tab title bar, with two text labels side by side and an indicator view below that
 * slides and resizes to sit under the selected label. selectIndex holds 0 or 1. A tap or
 * startAnimationByIndex sets it, makes the selected label bold, 17sp and white and the other plain
 * and 15sp, then animates the indicator. Only taps report the new index through the registered
 * callback.
 */
package com.ralnoza.driver.view;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnoza.driver.R;

public class YGAMainTitleView extends RelativeLayout {
    private final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.MATCH_PARENT);
    TextView tv_01;
    TextView tv_02;
    View iv_tab_bottom_img;
    YGAMainTitleViewCallBack mYGAMainTItleViewCallBack;
    /**
     * 0 means tv_01 is selected and 1 means tv_02; it starts at 0, which initView animates to.
     */
    int selectIndex = 0;

    public YGAMainTitleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public YGAMainTitleView(Context context) {
        // The shorter constructors chain into the three-argument one, so initView runs once per
        // instance.
        this(context, null);
    }

    public YGAMainTitleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    //初始化view
    public void initView() {
        // Attaches the inflated layout directly to this view so the lookups below find tv_01,
        // tv_02 and iv_tab_bottom_img in it.
        LayoutInflater.from(getContext()).inflate(R.layout.yga_main_title_layout, this, true);
        tv_01 = findViewById(R.id.tv_01);
        tv_02 = findViewById(R.id.tv_02);
        iv_tab_bottom_img = findViewById(R.id.iv_tab_bottom_img);
        tv_01.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectIndex = 0;
                startAnimation(selectIndex);
                tv_01.setTypeface(Typeface.DEFAULT_BOLD);
                tv_02.setTypeface(Typeface.DEFAULT);
                tv_01.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                tv_02.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                tv_01.setTextColor(getResources().getColor(R.color.ygf_white));
                tv_02.setTextColor(getResources().getColor(R.color.yga_color_ffbfc2c9));
                // The callback is optional; without one a tap only changes this view's own state.
                if (mYGAMainTItleViewCallBack != null)
                    mYGAMainTItleViewCallBack.onItemClick(selectIndex);
            }
        });
        tv_02.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectIndex = 1;
                startAnimation(selectIndex);
                tv_01.setTypeface(Typeface.DEFAULT);
                tv_02.setTypeface(Typeface.DEFAULT_BOLD);
                tv_01.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                tv_02.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                tv_01.setTextColor(getResources().getColor(R.color.yga_color_ffbfc2c9));
                tv_02.setTextColor(getResources().getColor(R.color.ygf_white));
                if (mYGAMainTItleViewCallBack != null)
                    mYGAMainTItleViewCallBack.onItemClick(selectIndex);
            }
        });

        // Widths are only known after layout, so the indicator is sized to tv_01 once the first
        // layout pass finishes.
        tv_01.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed at once so later layout passes do not keep resetting the indicator
                // width.
                tv_01.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_tab_bottom_img.getLayoutParams();
                layoutParams.width = tv_01.getWidth();
                iv_tab_bottom_img.setLayoutParams(layoutParams);
            }
        });
        // Runs before layout, when widths are still 0, so the target margin is 0; if the
        // indicator's margin already is 0, nothing animates.
        startAnimation(selectIndex);
    }


    public void setYGAMainTItleViewCallBack(YGAMainTitleViewCallBack mYGAMainTItleViewCallBack) {
        this.mYGAMainTItleViewCallBack = mYGAMainTItleViewCallBack;
    }

    //定义返回的接口视图
    public interface YGAMainTitleViewCallBack {
        /**
         * index is 0 for the first label and 1 for the second.
         */
        void onItemClick(int index);
    }

    /**
     * Does the same restyling and animation as a tap but fires no callback; any index other than 1
     * selects the first label.
     */
    public void startAnimationByIndex(int index) {
        if (index == 1) {
            selectIndex = 1;
            startAnimation(selectIndex);
            tv_01.setTypeface(Typeface.DEFAULT);
            tv_02.setTypeface(Typeface.DEFAULT_BOLD);
            tv_01.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tv_02.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            tv_01.setTextColor(getResources().getColor(R.color.yga_color_ffbfc2c9));
            tv_02.setTextColor(getResources().getColor(R.color.ygf_white));
        } else {
            selectIndex = 0;
            startAnimation(selectIndex);
            tv_01.setTypeface(Typeface.DEFAULT_BOLD);
            tv_02.setTypeface(Typeface.DEFAULT);
            tv_01.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            tv_02.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tv_01.setTextColor(getResources().getColor(R.color.ygf_white));
            tv_02.setTextColor(getResources().getColor(R.color.yga_color_ffbfc2c9));
        }
    }

    /**
     * Builds a 200 ms set that moves the indicator's left margin and width together toward the
     * selected label.
     */
    private void startAnimation(int selectIndex) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(200);
        int width;
        if (selectIndex == 0) {
            width = tv_01.getWidth();
        } else {
            width = tv_02.getWidth();
        }
        int leftMargin;
        // This cast requires tv_02 to sit in a LinearLayout; its left margin is the gap between
        // the labels.
        LinearLayout.LayoutParams lp02 = (LinearLayout.LayoutParams) tv_02.getLayoutParams();
        if (selectIndex == 0) {
            leftMargin = 0;
        } else {
            // Example: tv_01 120px wide with a 20px gap gives a target margin of 140 for the
            // second label.
            leftMargin = tv_01.getWidth() + lp02.leftMargin;
        }
        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_tab_bottom_img.getLayoutParams();
        // Width is only animated along with a margin change; when the margin already matches, the
        // set starts empty and the width stays as it is.
        if (leftMargin != layoutParams.leftMargin) {
            ValueAnimator valueAnimator1 = ValueAnimator.ofInt(layoutParams.leftMargin, leftMargin);
            valueAnimator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Both animators write to the same params object and reapply it, so each frame
                    // lays out the indicator with the current margin and width.
                    layoutParams.leftMargin = (Integer) animation.getAnimatedValue();
                    iv_tab_bottom_img.setLayoutParams(layoutParams);
                }
            });
            ValueAnimator valueAnimator2 = ValueAnimator.ofInt(layoutParams.width, width);
            valueAnimator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    layoutParams.width = (Integer) animation.getAnimatedValue();
                    iv_tab_bottom_img.setLayoutParams(layoutParams);
                }
            });
            animatorSet.play(valueAnimator1).with(valueAnimator2);
        }
        animatorSet.start();
    }
}
