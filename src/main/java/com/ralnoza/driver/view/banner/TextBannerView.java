/*
 * Rotates single-line TextViews, built by setDatas, through ViewFlipper; each new line slides up
 * from below while the old one leaves upward. mStarted records whether the caller wants flipping,
 * so setDatas, which always stops and rebuilds, can resume it. Flipping only runs when there is
 * more than one line. A click on a line reports its text and index to whatever listener is set at
 * the moment of the click.
 */
package com.ralnoza.driver.view.banner;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.List;

/**
 * 单行文字轮播：每 3 秒向上滚动切换到下一条，点击回调当前条目的文字和序号
 */
public class TextBannerView extends ViewFlipper {

    /**
     * Flip period in milliseconds, passed to setFlipInterval.
     */
    private static final int INTERVAL = 3000;
    private static final int ANIM_DURATION = 500;

    private final List<String> mDatas = new ArrayList<>();
    private ITextBannerItemClickListener mItemClickListener;
    private boolean mStarted;

    public TextBannerView(Context context) {
        this(context, null);
    }

    public TextBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL);
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    /**
     * The Y values are fractions of the parent height: slide(1, 0) enters from one full height
     * below, and slide(0, -1) exits to one full height above. X stays put.
     */
    private Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_PARENT, fromY, Animation.RELATIVE_TO_PARENT, toY);
        animation.setDuration(ANIM_DURATION);
        return animation;
    }

    public void setItemOnClickListener(ITextBannerItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setDatas(List<String> datas) {
        // Stopping first keeps the flipper from advancing while its children are being replaced.
        stopFlipping();
        removeAllViews();
        mDatas.clear();
        // A null list clears the banner to no lines.
        if (datas != null) {
            mDatas.addAll(datas);
        }
        for (int i = 0; i < mDatas.size(); i++) {
            // Copied to a final local so each click listener keeps its own index; the listener
            // field is read at click time, so a listener set later still works.
            final int position = i;
            final TextView textView = new TextView(getContext());
            textView.setText(mDatas.get(i));
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setTextColor(Color.parseColor("#333333"));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(textView.getText().toString(), position);
                    }
                }
            });
            addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // Restarts only if startViewAnimator was called and stopViewAnimator has not been called
        // since.
        if (mStarted) {
            startViewAnimator();
        }
    }

    public void startViewAnimator() {
        // Set even when there are too few children, so a later setDatas with two or more lines
        // starts flipping on its own.
        mStarted = true;
        // With zero or one child there is nothing to rotate; the isFlipping check avoids
        // restarting a timer that is already running.
        if (getChildCount() > 1 && !isFlipping()) {
            startFlipping();
        }
    }

    public void stopViewAnimator() {
        mStarted = false;
        stopFlipping();
    }
}
