/*
 * Full-screen popup shown after repeated failed password logins, telling how many attempts remain
 * and offering two ways out. show(count, callback) stores the callback, fills the title with the
 * count highlighted, adds the window through the base show() and plays an entrance animation.
 * Tapping the background plays the reverse animation, whose background fade dismisses the window
 * when it ends. Either button dismisses at once and then calls its callback method. Both animator
 * sets are kept in fields so each new animation first ends whichever set is still running.
 */
package com.dramerex.driver.yg_bizapp_usercenter.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.jryghq.framework.utils.YGFSpannableStringUtils;
import com.dramerex.driver.yg_bizapp_usercenter.R;

import java.util.ArrayList;

public class PasswordLoginPopWindow extends BasePopWindow {


    private TextView title;
    private LinearLayout ll_text_showlayout;
    private RelativeLayout select_account_bg_ly;

    Button bt_findPassword;
    Button bt_verification_login;


    private static final int ANIMATION_TIME = 300;

    /**
     * Entrance set and its animators, kept so a hide or a repeated show can end them first.
     */
    private AnimatorSet startAnimatorSet;
    private ArrayList<Animator> startAnimators;
    private ArrayList<Animator> stopAnimators;
    private AnimatorSet stopAnimatorSet;

    /**
     * Replaced on each show(count, callback); while null, button taps only dismiss.
     */
    PasswordLoginPopWindowCallBack mPasswordLoginPopWindowCallBack;

    public PasswordLoginPopWindow(Activity activity) {
        // Must be set before initView, which uses the activity to inflate the layout and read
        // display metrics.
        mActivity = activity;
        initView();
    }


    public void initView() {
        //初始化View
        View mView = LayoutInflater.from(mActivity).inflate(R.layout.pop_password_login_tips, null);
        setContentView(mView);

        //初始化弹框大小
        DisplayMetrics dm = mActivity.getApplicationContext().getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int maxHeight = dm.heightPixels;

        // The window covers the whole display in pixels, so the background layout fills the screen
        // behind the content.
        setWidth(width);
        setHeight(maxHeight);


        ll_text_showlayout = mView.findViewById(R.id.ll_text_showlayout);
        select_account_bg_ly = mView.findViewById(R.id.select_account_bg_ly);
        select_account_bg_ly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A background tap while the activity is finishing is ignored; otherwise the
                // window closes through the hide animation rather than at once.
                if (mActivity.isFinishing()) {
                    return;
                }
                startHideAnimation();
            }
        });


        title = (TextView) mView.findViewById(R.id.title);
        bt_findPassword = mView.findViewById(R.id.bt_findPassword);
        bt_findPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses before notifying, so no hide animation plays and the callback runs
                // after the popup is dismissed.
                dismiss();
                if (mPasswordLoginPopWindowCallBack != null) {
                    mPasswordLoginPopWindowCallBack.findPassword();
                }
            }
        });

        bt_verification_login = mView.findViewById(R.id.bt_verification_login);
        bt_verification_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (mPasswordLoginPopWindowCallBack != null) {
                    mPasswordLoginPopWindowCallBack.verificationLogin();
                }
            }
        });

        // 初始话点击弹框外要隐藏
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * end() jumps the animators to their final values and fires their end listeners, so a hide
     * still running dismisses the window here.
     */
    private void stopHideAnimation() {
        if (stopAnimatorSet != null) {
            stopAnimatorSet.end();
            stopAnimatorSet = null;
        }
        if (stopAnimators != null) {
            stopAnimators.clear();
        }
    }

    private void startShowAnimation() {
        // Ending both sets first keeps earlier animators from writing alpha or translationY
        // alongside the new ones.
        stopShowAnimation();
        stopHideAnimation();
        startAnimators = new ArrayList<>();

        // All three run together for 300 ms: background alpha 0 to 0.8, content alpha 0.5 to 1,
        // and content slides up from 300 px below its resting place.
        ObjectAnimator backgroundAnim = ObjectAnimator.ofFloat(select_account_bg_ly, "alpha", 0f, 0.8f);
        backgroundAnim.setDuration(ANIMATION_TIME);

        ObjectAnimator animAlphaAnim = ObjectAnimator.ofFloat(ll_text_showlayout, "alpha", 0.5f, 1.0f);
        animAlphaAnim.setDuration(ANIMATION_TIME);

        ObjectAnimator animFrameAnim = ObjectAnimator.ofFloat(ll_text_showlayout, "translationY", 300,0.0f);
        animFrameAnim.setDuration(ANIMATION_TIME);

        startAnimators.add(backgroundAnim);
        startAnimators.add(animAlphaAnim);
        startAnimators.add(animFrameAnim);
        startAnimatorSet = new AnimatorSet();
        startAnimatorSet.playTogether(startAnimators);
        startAnimatorSet.start();
    }

    public void startHideAnimation() {
        //停止所有动画
        stopHideAnimation();
        stopShowAnimation();
        stopAnimatorSet = new AnimatorSet();

        //动画集合，整体放入
        stopAnimators = new ArrayList<>();


        //背景透明化
        Animator backgroundAnimator = ObjectAnimator.ofFloat(select_account_bg_ly, "alpha", 0.8f, 0f);
        //背景动画结束时关闭弹框
        backgroundAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                dismiss();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        backgroundAnimator.setDuration(ANIMATION_TIME);

        //中间内容为透明度变化和位置下移，所以下面为两个动画
        //内容透明化
        ObjectAnimator animAlphaAnim = ObjectAnimator.ofFloat(ll_text_showlayout, "alpha", 1.0f, 0.0f);
        animAlphaAnim.setDuration(ANIMATION_TIME);


        //内容向下移动
        ObjectAnimator animFrameAnim = ObjectAnimator.ofFloat(ll_text_showlayout, "translationY", 0.0f, 300.0f);
        animFrameAnim.setDuration(ANIMATION_TIME);

        //放入集合，同时执行
        stopAnimators.add(backgroundAnimator);
        stopAnimators.add(animFrameAnim);
        stopAnimators.add(animAlphaAnim);

        stopAnimatorSet.playTogether(stopAnimators);
        stopAnimatorSet.start();
    }


    private void stopShowAnimation() {
        if (startAnimatorSet != null) {
            startAnimatorSet.end();
            startAnimatorSet = null;
        }
        if (startAnimators != null) {
            startAnimators.clear();
        }
    }

   public void show(int count,PasswordLoginPopWindowCallBack passwordLoginPopWindowCallBack) {
       if (isActivityFinishing()) {
           return;
       }
       this.mPasswordLoginPopWindowCallBack = passwordLoginPopWindowCallBack;

       String strNeedTransfer = "你已经多次密码登录失败，你还可以尝试#次，或者：";
       strNeedTransfer = strNeedTransfer.replace("#",String.valueOf(count));
       // The template holds no other digits, so indexOf finds the inserted count. Example: count 3
       // puts start on the 3, and end = start + 2 colors that digit and the character after it.
       int start = strNeedTransfer.indexOf(String.valueOf(count));
       int end = start + 2;
       title.setText(YGFSpannableStringUtils.setFontColor(strNeedTransfer, start, end, Color.parseColor("#ff653b")));
       // Base show() adds the window only if it is not already showing, but the entrance animation
       // below replays on every call.
       show();
       startShowAnimation();
   }


    /**
     * Each method runs after the matching button has already dismissed the popup.
     */
    public interface PasswordLoginPopWindowCallBack {
        void  findPassword();
        void  verificationLogin();
    }
}
