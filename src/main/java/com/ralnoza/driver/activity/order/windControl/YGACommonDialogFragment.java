/*
 * Shows a two-button confirmation dialog whose message, button labels, icon and icon size come
 * from the arguments bundle. The owner supplies a DialogCallback through setCallback. onClick
 * reports confirm or cancel to it, then closes the dialog with playExitAnimation when the
 * inherited isAutoDismiss returns true. Enter and exit both fade rootView and slide contentLayout
 * vertically over 500ms, and animating stops overlapping runs.
 */
package com.ralnoza.driver.activity.order.windControl;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.android.jryghq.framework.mvp.YGFAbsBaseDialogFragment;
import com.android.jryghq.framework.mvp.presenter.YGFIPresenter;
import com.android.jryghq.framework.utils.DensityUtil;
import com.ralnoza.driver.R;
import com.ralnoza.driver.YGAApplication;

/**
 * 上车确认
 */

public class YGACommonDialogFragment extends YGFAbsBaseDialogFragment implements View.OnClickListener {

    TextView messageText, confirmButton, cancelButton;
    ImageView iconView;
    View rootView, contentLayout;
    static String TAG = "YGACommonDialogFragment";
    /**
     * May stay null. Clicks then skip the callback and only apply the isAutoDismiss check.
     */
    DialogCallback callback;
    /**
     * True from the start of an exit animation until either animation ends. While it is true, both
     * animation methods return without starting anything.
     */
    boolean animating = false;

    public void setCallback(DialogCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void initView(View view) {
        messageText = (TextView) view.findViewById(R.id.tv_message);
        confirmButton = (TextView) view.findViewById(R.id.tv_confirm);
        cancelButton = (TextView) view.findViewById(R.id.tv_cancel);
        iconView = (ImageView) view.findViewById(R.id.iv_icon);
        rootView = view.findViewById(R.id.rootView);
        contentLayout = view.findViewById(R.id.ll_content_layout);
    }

    @Override
    protected void initData() {
        // Without arguments, the texts and icon from the layout stay as they are.
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        // Absent strings become empty and absent ints become 0, so an icon without icon_width and
        // icon_height gets a zero-pixel size.
        String message = bundle.getString("message", "");
        String leftStr = bundle.getString("leftStr", "");
        String rightStr = bundle.getString("rightStr", "");
        int icon = bundle.getInt("icon");
        int width = bundle.getInt("icon_width");
        int height = bundle.getInt("icon_height");
        messageText.setText(message);
        cancelButton.setText(leftStr);
        confirmButton.setText(rightStr);
        iconView.setImageResource(icon);
        // The cast requires iconView's parent to be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) iconView.getLayoutParams();
        params.width = width;
        params.height = height;
        iconView.setLayoutParams(params);
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // Starts the enter animation once the view exists.
        playEnterAnimation();
    }

    /**
     * Fades rootView out while contentLayout slides down by its measured height over 500ms.
     * dismiss runs only when the set ends.
     */
    public void playExitAnimation() {
        if (animating) {
            return;
        }
        ObjectAnimator rootExitAnimator = ObjectAnimator.ofPropertyValuesHolder(rootView,
                PropertyValuesHolder.ofFloat("alpha", 1f, 0f));
        rootExitAnimator.setDuration(500);
        ObjectAnimator contentExitAnimator = ObjectAnimator.ofFloat(contentLayout, "translationY", 0, contentLayout.getMeasuredHeight());
        contentExitAnimator.setDuration(500);
        AnimatorSet set = new AnimatorSet();
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                dismiss();
                animating = false;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                animating = true;
            }
        });
        set.play(rootExitAnimator).with(contentExitAnimator);
        set.start();
    }


    /**
     * Fades rootView in while contentLayout rises from 375dp below to its resting place over
     * 500ms. It only clears animating when it ends and never sets it.
     */
    private void playEnterAnimation() {
        if (animating) {
            return;
        }
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(rootView
                , PropertyValuesHolder.ofFloat("alpha", 0.0f, 1.0f));
        animator.setDuration(500);
        ObjectAnimator contentEnterAnimator = ObjectAnimator.ofFloat(contentLayout, "translationY", DensityUtil.dp2px(YGAApplication.getInstance(), 375.0f), 0);
        contentEnterAnimator.setDuration(500);
        AnimatorSet set = new AnimatorSet();
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animating = false;
            }
        });
        set.play(contentEnterAnimator).with(animator);
        set.start();
    }

    @Override
    protected void initListener() {
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    protected YGFIPresenter createPresenter() {
        return null;
    }

    /**
     * The callback runs before any exit animation and receives this dialog. Whether the dialog
     * then closes depends only on isAutoDismiss, for either button.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                if (callback != null) {
                    callback.onConfirm(this);
                }
                break;
            case R.id.tv_cancel:
                if (callback != null) {
                    callback.onCancel(this);
                }
                break;
            default:
                break;
        }
        if (isAutoDismiss()) playExitAnimation();
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public boolean isShowBottom() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_on_car_confirm_layout;
    }

    @Override
    public boolean isTouchOutsideCancel() {
        return false;
    }

    /**
     * Implemented by the owner of the dialog. Each method receives the dialog whose button was
     * clicked.
     */
    public interface DialogCallback {
        void onConfirm(YGACommonDialogFragment dialog);

        void onCancel(YGACommonDialogFragment dialog);
    }
}
