/*
 * Plays a short celebration dialog for a passenger like. The icon pulses, lifts and wobbles while
 * a FireworkView runs from progress 0 to 1, all over 2000 ms. When the animations end, a Handler
 * waits another 4500 ms, then dismisses the dialog and calls the DismissListener. show passes the
 * optional text in the arguments and the listener through setListener. onDestroy clears the
 * Handler so the delayed dismiss cannot run afterwards.
 */
package com.ralnoza.driver.activity.order.windControl;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Fragment;
import android.app.FragmentManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.jryghq.framework.mvp.YGFAbsBaseActivity;
import com.android.jryghq.framework.mvp.YGFAbsBaseDialogFragment;
import com.android.jryghq.framework.mvp.presenter.YGFIPresenter;
import com.ralnoza.driver.R;
import com.ralnoza.driver.view.FireworkView;

/**
 * 用户点赞
 */
public class YGALikeCreditFragment extends YGFAbsBaseDialogFragment {

    RelativeLayout rootLayout;
    LinearLayout contentLayout;
    ImageView icon;
    TextView contentText;

    FireworkView fireworkView;

    /**
     * Created with no arguments, so it posts to the looper of the thread that constructs the
     * fragment; its only job is the delayed dismiss.
     */
    Handler handler = new Handler();

    /**
     * Optional; it is null-checked before it is called.
     */
    DismissListener listener;

    public void setListener(DismissListener listener) {
        this.listener = listener;
    }

    public interface DismissListener{
        void onDismiss();
    }

    /**
     * Ignored when the activity is null or finishing, or when a fragment with this class's tag
     * already exists. The listener is set on the instance, while the text goes into the arguments.
     */
    public static void show(YGFAbsBaseActivity activity, String content, DismissListener l) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        FragmentManager fragmentManager = activity.getFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag(YGALikeCreditFragment.class.getSimpleName());
        if (fragment == null) {
            YGALikeCreditFragment dialogFragment = new YGALikeCreditFragment();
            Bundle arg = new Bundle();
            arg.putString("content", content);
            dialogFragment.setArguments(arg);
            dialogFragment.setListener(l);
            dialogFragment.showDialog(activity.getFragmentManager(), YGALikeCreditFragment.class.getSimpleName());
        }
    }

    @Override
    protected void initViews(View view) {
        rootLayout = (RelativeLayout) view.findViewById(R.id.rootView);
        contentLayout = (LinearLayout) view.findViewById(R.id.ll_content_layout);
        contentText = (TextView) view.findViewById(R.id.tv_content);
        fireworkView = (FireworkView) view.findViewById(R.id.fireworks);
        icon = (ImageView) view.findViewById(R.id.iv);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected YGFIPresenter createPresenter() {
        return null;
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public boolean isOutsideCancelable() {
        return false;
    }

    @Override
    public boolean isBackCancelable() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_like_credit;
    }

    @Override
    protected void initData() {
        // Relies on arguments having been set, as show does. A null or empty text leaves the
        // layout's own text in place.
        String content = getArguments().getString("content");
        if (!TextUtils.isEmpty(content)) {
            contentText.setText(content);
        }

        // Scale goes 1 to 2 to 1, translation 0 to -20 to 0 pixels, and rotation 0 to 10 to 0 to
        // -10 to 0 degrees. All share the same 2000 ms, so they finish together.
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(icon, View.SCALE_Y, 1f, 2f, 1f).setDuration(2000);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(icon, View.SCALE_X, 1f, 2f, 1f).setDuration(2000);
        ObjectAnimator translateY = ObjectAnimator.ofFloat(icon, "translationY", 0f, -20f, 0f).setDuration(2000);
        ObjectAnimator rotate = ObjectAnimator.ofFloat(icon, "rotation", 0f, 10f, 0f, -10f, 0f).setDuration(2000);
        // The firework view is made visible and reset to progress 0 before its animator starts.
        fireworkView.setVisibility(View.VISIBLE);
        fireworkView.setCurrentProgress(0f);
        fireworkView.setColor(Color.parseColor("#FFD31A"));
        ObjectAnimator progress = ObjectAnimator.ofFloat(fireworkView, FireworkView.FIREWORK_PROGRESS, 0f,
            1f).setDuration(2000);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.addListener(new AnimatorListenerAdapter() {

            // On cancel, the icon is restored and the firework hidden, so nothing is left
            // mid-animation.
            @Override
            public void onAnimationCancel(Animator animation) {
                fireworkView.setCurrentProgress(0f);
                fireworkView.setVisibility(View.INVISIBLE);
                icon.setRotation(0);
                icon.setTranslationY(0);
                icon.setScaleX(1);
                icon.setScaleY(1);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // onAnimationEnd also runs after a cancel, so the delayed dismiss is scheduled
                // either way. With the 2000 ms animation plus this 4500 ms delay, the dialog stays
                // up about 6.5 seconds. dismissAllowingStateLoss does not throw if state was
                // already saved by then.
                handler.postDelayed(new Runnable(){
                    @Override
                    public void run() {
                        dismissAllowingStateLoss();
                        if(listener != null){
                            listener.onDismiss();
                        }
                    }
                }, 4500l);
            }
        });
        animatorSet.play(scaleX).with(scaleY).with(translateY).with(rotate).with(progress);
        animatorSet.start();
    }

    @Override
    public void onDestroy() {
        // Removes every pending callback, including the delayed dismiss, before the fragment is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
