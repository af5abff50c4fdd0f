/*
 * Draws the recording indicator as a floating overlay window; the constructor adds it to the
 * WindowManager hidden, and show, hide and destory make it visible, hide it and remove it.
 * Dragging the icon moves the window, a short touch without movement calls the click callback, and
 * every release snaps the window to the nearer side edge. Width animations expand the window to
 * reveal the tv_left label and collapse it back to the square icon, shifting the label margin by
 * the width change scaled by moveBaifenbi. A looping animation slides iv_audio_view while the view
 * is shown. Every position and size change goes through the shared wmParams followed by
 * updateViewLayout.
 */
package com.ralnoza.driver.activity.audio;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.jryghq.framework.utils.YGFScreenUtil;
import com.ralnoza.driver.R;
import com.ralnoza.driver.YGAApplication;

/**
 * Description: 悬浮图标
 */
public class YGAAudioView extends RelativeLayout {
    private WindowManager wm;
    private WindowManager.LayoutParams wmParams;
    /**
     * Side for the next moveAnimation; updateViewPosition sets it and then resets it to true right
     * after use.
     */
    boolean isShowLeft = true;//默认放在左边
    ClickCallBack mClickCallBack;
    /**
     * Collapsed icon size in px, converted from 40dp in the constructor, and used for width,
     * height and edge math.
     */
    int minWidth = 40;
    /**
     * Window width in px when the label is fully shown, converted from 166dp.
     */
    int maxWidth = 166;
    /**
     * Ratio between a change in window width and a change in label margin, set to
     * px(146dp)/px(86dp), which is about 1.70, so the label moves faster than the window edge.
     */
    float moveBaifenbi = 1.25f;
    /**
     * Gap in px, converted from 10dp, kept between the window and the screen edges.
     */
    int min_x_y = 10;
    /**
     * Movement in px a touch must exceed before it counts as a drag; the constructor replaces it
     * with the system touch slop.
     */
    int min_move = 3;
    /**
     * Raw screen coordinates of the latest touch event, refreshed on every event.
     */
    private float down_x;
    private float down_y;
    /**
     * Read once in the constructor and not updated afterwards.
     */
    private int screenWidth;//屏幕宽度
    private int screenHeight;//屏幕高度
    RelativeLayout rl_left;
    View tv_left;
    ValueAnimator valueAnimator;
    ImageView iv_audio_view;
    ImageView iv_dun;

    private static final int LEFT = 0x00;
    private static final int RIGHT = 0x01;
    private static final int TOP = 0x03;
    private static final int BUTTOM = 0x04;
    /**
     * Touch point inside rl_left at ACTION_DOWN; it is subtracted from the raw coordinates so the
     * window keeps that offset under the finger.
     */
    private float mTouchStartX;
    private float mTouchStartY;
    private int mActivePointerId = -1;
    /**
     * Becomes true once a gesture passes min_move and stays true until ACTION_UP.
     */
    private boolean isScroll;
    private long startTime = 0;
    private long endTime = 0;

    public YGAAudioView(Context context) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.yga_audio_view_layout, this, true);
        wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        rl_left = (RelativeLayout) findViewById(R.id.rl_left);
        tv_left = findViewById(R.id.tv_left);
        iv_audio_view = (ImageView) findViewById(R.id.iv_audio_view);
        iv_dun = (ImageView) findViewById(R.id.iv_dun);
        minWidth = YGFScreenUtil.dip2px(getContext(), 40f);
        maxWidth = YGFScreenUtil.dip2px(getContext(), 166f);
        min_x_y = YGFScreenUtil.dip2px(getContext(), 10f);
        moveBaifenbi = (float) YGFScreenUtil.dip2px(getContext(), 146f) / YGFScreenUtil.dip2px(getContext(), 86f);
        min_move = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        screenWidth = wm.getDefaultDisplay().getWidth();
        screenHeight = wm.getDefaultDisplay().getHeight();
        wmParams = new WindowManager.LayoutParams();
        wmParams.type = WindowManager.LayoutParams.TYPE_BASE_APPLICATION;
        // The branch replaces the TYPE_BASE_APPLICATION value: Android 8.0 and later need
        // TYPE_APPLICATION_OVERLAY for a window drawn over other apps, and older releases use
        // TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//8.0新特性
            wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            wmParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        wmParams.format = PixelFormat.RGBA_8888;
        wmParams.gravity = Gravity.TOP | Gravity.LEFT;
        isShowLeft = true;
        // NOT_TOUCH_MODAL lets touches outside this small window reach the windows behind it, and
        // NOT_FOCUSABLE keeps key input away from it.
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        wmParams.width = minWidth;
        wmParams.height = minWidth;
        // Starts two thirds of the way down the free height: with screenHeight 1920 and minWidth
        // 120, y = 1920 - 600 = 1320 from the top.
        wmParams.y = screenHeight - (screenHeight - minWidth) / 3;
        wmParams.x = min_x_y;
        // The view is attached once here and made visible later by show; destory performs the
        // matching removal.
        wm.addView(this, wmParams);
        this.hide();
        setIvOnTouchEvent();
    }

    /**
     * The expand animation plays only on the first show of each instance.
     */
    boolean isFirstShowAnimation = true;

    /**
     * 实现浮动View的touch事件
     */
    public void setIvOnTouchEvent() {
        rl_left.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                down_x = event.getRawX();
                down_y = event.getRawY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {

                        mTouchStartX = event.getX();
                        mTouchStartY = event.getY();
                        mActivePointerId = event.getPointerId(0);
                        startTime = System.currentTimeMillis();
                        isScroll = false;
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        // No ACTION_DOWN has been seen, so there is no start point to measure the
                        // move from.
                        if (mActivePointerId == -1) {
                            break;
                        }

                        final float x = event.getX();
                        final float y = event.getY();

                        final int xDiff = (int) Math.abs(x - mTouchStartX);
                        final int yDiff = (int) Math.abs(y - mTouchStartY);
                        // Moves below the slop are ignored. Once past the slop, every later move
                        // drags the window, and the label collapses first so the window is
                        // icon-sized while it moves.
                        if (isScroll || xDiff > min_move || yDiff > min_move) {
                            isScroll = true;
                        } else {
                            isScroll = false;
                            break;
                        }

                        hideContentStartAnimation();
                        updateViewPosition();
                        break;
                    }
                    case MotionEvent.ACTION_UP:
                        endTime = System.currentTimeMillis();
                        // A tap is a gesture shorter than 500 ms that never passed the slop, and
                        // both conditions must hold before goPage is called.
                        if ((endTime - startTime) < 500.0) {
                            //点击事件
                            if (!isScroll && mClickCallBack != null) {
                                mClickCallBack.goPage();
                            }
                        }
                        isScroll = false;
                        // Every release, tap or drag, snaps the window to a side.
                        autoView();
                        mTouchStartX = mTouchStartY = 0;
                        break;
                    default:
                        break;
                }
                // Consuming every event keeps the MOVE and UP events of the gesture coming to
                // rl_left.
                return true;
            }
        });
    }

    public void show() {
        // Reads the application's isCurrentRunningForeground flag; in the background the call is
        // simply dropped.
        if (!YGAApplication.getAppInstance().isCurrentRunningForeground) {
            //如果运行在后台，不显示
            return;
        }
        // When the view is already visible, returning here stops the wave animation and the
        // first-show expand from starting twice.
        if (isShown()) return;
        setVisibility(VISIBLE);
        // Re-applies wmParams, which drags and animations may have changed while the view was
        // hidden.
        wm.updateViewLayout(this, wmParams);
        this.initAudionAnimation();
        if (isFirstShowAnimation) {
            isFirstShowAnimation = false;
            this.showContentStartAnimation();
        }
    }

    public void hide() {
        // Pausing keeps the wave AnimatorSet for initAudionAnimation to start again on the next
        // show.
        if (animatorSet != null) {
            animatorSet.pause();
        }
        setVisibility(GONE);
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }

    }

    public void destory() {
        hide();
        // After removal the instance must not be shown again; the isAttachedToWindow checks in the
        // animation listeners stop late frames from updating a removed window.
        wm.removeViewImmediate(this);
    }

    /**
     * 吸边逻辑
     */
    private void autoView() {
        int[] ints = new int[2];
        getLocationOnScreen(ints);
        // Compares the window's left edge with where a centred window would start, which is the
        // same as comparing the window centre with the screen centre. With screenWidth 1080 and
        // width 120 the limit is 480, so x = 400 snaps left and x = 500 snaps right.
        if (ints[0] < screenWidth / 2 - getWidth() / 2) {
            //左侧
            updateViewPosition(LEFT);
        } else {
            //右侧
            updateViewPosition(RIGHT);
        }
    }

    /**
     * TOP and BUTTOM only set y. The horizontal move uses isShowLeft, which is true in every case
     * except RIGHT because it is reset after each call.
     */
    private void updateViewPosition(int localtion) {
        switch (localtion) {
            case LEFT:
                isShowLeft = true;
                break;
            case RIGHT:
                isShowLeft = false;
                break;
            case TOP:
                wmParams.y = min_x_y;
                break;
            case BUTTOM:
                wmParams.y = screenHeight - minWidth - min_x_y;
                break;
        }
        wm.updateViewLayout(this, wmParams);
        moveAnimation(isShowLeft);
        isShowLeft = true;
    }

    public void setClickCallBack(ClickCallBack mClickCallBack) {
        this.mClickCallBack = mClickCallBack;
    }

    public interface ClickCallBack {
        void goPage();
    }


    /**
     * 更新位置
     */
    private void updateViewPosition() {
        //更新浮动窗口位置参数
        wmParams.x = (int) (down_x - mTouchStartX);
        // Subtracts one 25th of the screen height from the raw y before clamping; x is not clamped
        // here, and the snap on release brings it back to an edge.
        int toop_height = (screenHeight / 25);
        int top_count = (int) (down_y - (mTouchStartY) - toop_height);
        // Clamps y between min_x_y and the bottom limit. With screenHeight 1920, minWidth 120 and
        // min_x_y 30 the limit is 1920 - 120 - 30 - 76 = 1694. A raw y of 100 with a 20 px touch
        // offset gives 100 - 20 - 76 = 4, which is clamped up to 30.
        if (top_count <= min_x_y) {
            wmParams.y = min_x_y;
        } else if (top_count >= screenHeight - minWidth - min_x_y - (screenHeight / 25)) {
            wmParams.y = screenHeight - minWidth - min_x_y - (screenHeight / 25);
        } else {
            wmParams.y = top_count;
        }
        wm.updateViewLayout(this, wmParams);  //刷新显示
    }

    /**
     * 展示动画
     */
    public void showContentStartAnimation() {
        // Cancels any running width animation first so that two animators never write
        // wmParams.width at the same time.
        if (valueAnimator != null) {
            valueAnimator.cancel();
            valueAnimator = null;
        }
        isHideing = false;
        tv_left.setVisibility(VISIBLE);
        // Grows the window from its current width to maxWidth over 1 s, after a 1 s delay.
        valueAnimator = ValueAnimator.ofInt(wmParams.width, maxWidth);
        //setDuration(long duration) 设置动画持续时间，单位毫秒
        valueAnimator.setDuration(1000);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        //setRepeatCount(int value)  设置重复次数，-1表示一直重复下去
        valueAnimator.setRepeatCount(0);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (!isAttachedToWindow()) return;
                int height = Integer.valueOf(String.valueOf(animation.getAnimatedValue()));
                RelativeLayout.LayoutParams layoutParams = (LayoutParams) tv_left.getLayoutParams();
                // The margin is (width - maxWidth) * moveBaifenbi: negative while the window grows
                // and 0 at full width, so the label slides in from the left.
                layoutParams.setMargins((int) ((height - maxWidth) * moveBaifenbi), 0, 0, 0);

                wmParams.width = height;
                wm.updateViewLayout(YGAAudioView.this, wmParams);
            }
        });
        valueAnimator.setStartDelay(1000);
        //开始动画
        valueAnimator.start();
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Once fully expanded, the label stays for 3 s and then collapses.
                hideContentStartAnimation(3000);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);

            }
        });
    }

    /**
     * True while a collapse animation runs; it blocks a second collapse and stops a new collapse
     * request from cancelling the running one.
     */
    boolean isHideing = false;

    /**
     * 隐藏动画
     */
    public void hideContentStartAnimation() {
        hideContentStartAnimation(0);
    }

    public void hideContentStartAnimation(int startDelay) {
        // Cancels a pending or running expand, but not a collapse that is already under way.
        if (!isHideing && valueAnimator != null) {
            valueAnimator.cancel();
            valueAnimator = null;
        }
        // Nothing is collapsed when the label is not shown.
        if (!tv_left.isShown()) {
            return;
        }
        if (isHideing) return;
        isHideing = true;
        valueAnimator = ValueAnimator.ofInt(wmParams.width, minWidth);
        //setDuration(long duration) 设置动画持续时间，单位毫秒
        valueAnimator.setDuration(1000);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (!isAttachedToWindow()) return;
                int height = Integer.valueOf(String.valueOf(animation.getAnimatedValue()));
                wmParams.width = height;
                RelativeLayout.LayoutParams layoutParams = (LayoutParams) tv_left.getLayoutParams();
                // The margin reduces to -(maxWidth - width) * moveBaifenbi. At 3x density, with
                // minWidth 120, maxWidth 498 and a ratio of about 1.70, width 498 gives 0, width
                // 309 gives about -320 and width 120 gives about -641.
                layoutParams.setMargins((int) (-(maxWidth - minWidth - (height - minWidth)) * moveBaifenbi), 0, 0, 0);
                wm.updateViewLayout(YGAAudioView.this, wmParams);
            }
        });
        valueAnimator.setStartDelay(startDelay);
        //开始动画
        valueAnimator.start();
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                // A cancel jumps straight to the collapsed state. Android also calls
                // onAnimationEnd after a cancel, so the listener below still hides tv_left and
                // clears isHideing.
                if (!isAttachedToWindow()) return;
                wmParams.width = minWidth;
                RelativeLayout.LayoutParams layoutParams = (LayoutParams) tv_left.getLayoutParams();
                layoutParams.setMargins((int) (-(maxWidth - minWidth - (wmParams.width - minWidth)) * moveBaifenbi), 0, 0, 0);
                wm.updateViewLayout(YGAAudioView.this, wmParams);
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (!isAttachedToWindow()) return;
                tv_left.setVisibility(View.GONE);
                wmParams.width = minWidth;
                wm.updateViewLayout(YGAAudioView.this, wmParams);
                isHideing = false;
            }
        });
    }

    public void moveAnimation(boolean direction) {
        // The target x is min_x_y on the left or screenWidth - minWidth - min_x_y on the right,
        // which is 930 for a width of 1080 with 120 and 30. The move starts from the current x and
        // runs for 500 ms.
        ValueAnimator valueAnimator1 = ValueAnimator.ofInt(wmParams.x, direction ? min_x_y : screenWidth - minWidth - min_x_y);
        //setDuration(long duration) 设置动画持续时间，单位毫秒
        valueAnimator1.setDuration(500);
        valueAnimator1.setInterpolator(new DecelerateInterpolator());
        valueAnimator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (!isAttachedToWindow()) return;
                int height = Integer.valueOf(String.valueOf(animation.getAnimatedValue()));
                wmParams.x = height;
                wm.updateViewLayout(YGAAudioView.this, wmParams);
            }
        });
        //开始动画
        valueAnimator1.start();
        valueAnimator1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
            }
        });
    }

    AnimatorSet animatorSet;

    public void initAudionAnimation() {
        if (animatorSet == null) {
            // The animation is built once per view and started again on each show.
            ValueAnimator valueAnimator3 = ValueAnimator.ofInt(-minWidth, 0);
            //setDuration(long duration) 设置动画持续时间，单位毫秒
            valueAnimator3.setDuration(2000);
            valueAnimator3.setInterpolator(new LinearInterpolator());
            valueAnimator3.setRepeatCount(-1);
            valueAnimator3.setRepeatMode(ValueAnimator.RESTART);
            valueAnimator3.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (!isAttachedToWindow()) return;
                    int height = Integer.valueOf(String.valueOf(animation.getAnimatedValue()));
                    LayoutParams layoutParams = (LayoutParams) iv_audio_view.getLayoutParams();
                    // A left margin of v and a right margin of -(minWidth + v) always sum to
                    // -minWidth, so the image keeps its width while it slides by one icon width.
                    // It goes from margins (-minWidth, 0) to (0, -minWidth) every 2 s and repeats
                    // without end.
                    layoutParams.setMargins(height, 0, -(minWidth + height), 0);
                    iv_audio_view.setLayoutParams(layoutParams);
                }
            });
            animatorSet = new AnimatorSet();
            animatorSet.play(valueAnimator3);
        }
        animatorSet.start();
    }
}
