/*
 * Button that runs a 60-second countdown in one-second ticks and reports the remaining seconds and
 * the finish to delegateTickChangeHandler. It changes none of its own text or enabled state, so
 * the handler must do any display. StartCount and doCancle keep timer and counting in step: a new
 * start first cancels any running timer, and both cancel and finish leave counting false.
 */
package com.ralnoza.driver.widget.progressbar;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 获取验证码按钮：StartCount 开始 60 秒倒计时，每秒和结束时回调 delegateTickChangeHandler
 */
public class SFRestBtnCount extends Button {

    /** 倒计时秒数 */
    private static final int COUNT_SECONDS = 60;

    public interface IOnTickEventHandler {
        /** 每秒回调一次剩余秒数 */
        void OnTickEvent(int rest_time);

        /** 倒计时结束 */
        void OnFinish();
    }

    public IOnTickEventHandler delegateTickChangeHandler;

    private CountDownTimer timer;
    private boolean counting;

    public SFRestBtnCount(Context context) {
        super(context);
    }

    public SFRestBtnCount(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SFRestBtnCount(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** 开始倒计时，正在计时则重新开始 */
    public void StartCount() {
        // Cancelling first means a restart never leaves two timers ticking into the same handler.
        doCancle();
        counting = true;
        timer = new CountDownTimer(COUNT_SECONDS * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (delegateTickChangeHandler != null) {
                    // millisUntilFinished is rounded up, so a tick at 59 980 ms reports 60 rather
                    // than 59.
                    delegateTickChangeHandler.OnTickEvent((int) Math.ceil(millisUntilFinished / 1000.0));
                }
            }

            @Override
            public void onFinish() {
                counting = false;
                timer = null;
                if (delegateTickChangeHandler != null) {
                    delegateTickChangeHandler.OnFinish();
                }
            }
        };
        timer.start();
    }

    /** 取消倒计时，不再回调 */
    public void doCancle() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        counting = false;
    }

    public boolean isCounting() {
        return counting;
    }
}
