/*
 * Wraps an inflated slide-to-confirm layout and turns the slide view's callbacks into a single
 * release event plus a status line with a loading spinner. A completed slide calls the registered
 * DragViewListener and shows the spinner. The caller then reports the outcome with didFailCase or
 * didSuccessCase, which both store the text, hide the spinner and show the text. A slide that
 * falls short puts the last stored text back. resetView returns the slider to its start and hides
 * the spinner.
 */
package com.ralnoza.driver.activity.order.detail.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.jryghq.framework.ui.loadingdialog.view.YGFLoadCircleView;
import com.android.jryghq.framework.utils.YGFScreenUtil;
import com.ralnoza.driver.R;

public class YGAOrderSlideRightDragViewHelper {

    private Context mContext;
    private View mView;
    private TextView dragTv;
    private YGASlideRightDragView dragView;
    private ImageView arrowIv;
    private DragViewListener listener;
    private YGFLoadCircleView circleView;
    private String showText;

    public YGAOrderSlideRightDragViewHelper(Context context) {
        this.mContext = context;
        // Inflated with a null parent, so the root tag's layout params are not applied until the
        // caller adds getGragView() to a container.
        mView = LayoutInflater.from(mContext).inflate(R.layout.yga_layout_drag_view, null);
        initView();
        initData();
    }

    private void initView() {
        dragTv = mView.findViewById(R.id.tv_next_service_tip);
        dragView = mView.findViewById(R.id.ll_drag_view);
        arrowIv = mView.findViewById(R.id.iv_arrow);
        circleView = mView.findViewById(R.id.lcv_circleload);
        // The spinner starts hidden and is only shown after a completed slide that has a listener
        // to notify.
        circleView.setVisibility(View.GONE);
    }

    private void initData() {
        dragView.setOnReleasedListener(new YGASlideRightDragView.OnReleasedListener() {
            @Override
            public void onReleased() {
                // With no listener registered, a completed slide still settles at the end, but no
                // spinner appears and nothing is notified.
                if (listener != null) {
                    listener.onDragRelease();
                    circleView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onProcess(float process) {
            }

            @Override
            public void onDragFail() {
                // Restores the last text passed in through didFailCase or didSuccessCase; before
                // either is called the text from the layout is kept.
                if (showText != null) {
                    resetText(showText);
                }
            }
        });
    }

    private void startAnim() {
        // 创建一个移动的位移动画
        TranslateAnimation trans = new TranslateAnimation(
                0, YGFScreenUtil.dip2px(mContext, 30),
                0, 0);
        // 设置动画执行的时间
        trans.setDuration(2000);
        // 设置重复次数
        int totalRepeat = Animation.INFINITE;
        trans.setRepeatCount(totalRepeat);
        trans.setRepeatMode(Animation.RESTART);
        arrowIv.setAnimation(trans);
        // 启动补间动画
        trans.startNow();
    }

    public void didFailCase(String wrongText) {
        resetText(wrongText);
    }

    public void didSuccessCase(String successText) {
        resetText(successText);
    }

    public View getGragView() {
        return mView;
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public void addListener(DragViewListener listener) {
        this.listener = listener;
    }

    private void resetText(String textStr) {
        // Remembered for onDragFail, which writes it back whenever a slide falls short.
        showText = textStr;
        circleView.setVisibility(View.GONE);
        dragTv.setText(showText);

    }

    public void resetView() {
        // The slide view moves its child back only after a 200 ms delay, while the spinner is
        // hidden at once.
        dragView.resetView();
        circleView.setVisibility(View.GONE);
    }

    public interface DragViewListener {
        void onDragRelease();
    }


}
