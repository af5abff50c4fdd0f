/*
 * Gives sections of a screen the YGFIBaseView toast and loading behaviour, all shown through
 * mActivity, and keeps one loadingDialog that showLoading, dismissLoading and onDestory share. All
 * setup runs inside the constructor. Every overridden hook therefore runs before the subclass's
 * own field initializers and constructor body, and must not depend on them.
 */
package com.android.jryghq.framework.mvp;

import android.app.Activity;
import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LifecycleRegistry;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.jryghq.framework.mvp.presenter.YGFIPresenter;
import com.android.jryghq.framework.mvp.view.YGFIBaseView;
import com.android.jryghq.framework.ui.loadingdialog.YGFLoadingDialog;
import com.android.jryghq.framework.ui.toast.YGFToastManager;

/**
 * A part of a screen with its own view logic, living as long as the screen's lifecycle. The
 * constructor inflates setLayout() into rootView (0: rootView itself is the controller's view),
 * registers getImpPresenter() on the lifecycle, then calls initView(view), initData() and
 * initAction(). onDestory() runs when the screen is destroyed.
 */
public abstract class YGFAbsBaseViewController implements YGFIBaseView {

    protected Activity mActivity;
    protected View mRootView;
    protected YGFIPresenter mBasePresenter;
    protected LifecycleRegistry mLifecycleRegistry;

    private YGFLoadingDialog loadingDialog;

    /**
     * Only ON_DESTROY reaches onDestory; every other lifecycle event is ignored here.
     */
    private final GenericLifecycleObserver destroyObserver = new GenericLifecycleObserver() {
        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                onDestory();
            }
        }
    };

    /**
     * A null lifecycleRegistry is accepted, but then neither the presenter nor destroyObserver is
     * registered, and this class never calls onDestory.
     */
    public YGFAbsBaseViewController(Activity activity, LifecycleRegistry lifecycleRegistry, View rootView) {
        mActivity = activity;
        mLifecycleRegistry = lifecycleRegistry;
        int layout = setLayout();
        // A non-zero layout with a rootView that is not a ViewGroup falls to the else branch, so
        // the layout is never inflated.
        if (layout != 0 && rootView instanceof ViewGroup) {
            // Inflating with rootView as parent but attachToRoot false turns the layout's own
            // layout_ attributes into rootView's LayoutParams; addView then appends it as
            // rootView's last child.
            mRootView = LayoutInflater.from(activity).inflate(layout, (ViewGroup) rootView, false);
            ((ViewGroup) rootView).addView(mRootView);
        } else {
            mRootView = rootView;
        }
        mBasePresenter = getImpPresenter();
        if (lifecycleRegistry != null) {
            if (mBasePresenter != null) {
                lifecycleRegistry.addObserver(mBasePresenter);
            }
            lifecycleRegistry.addObserver(destroyObserver);
        }
        initView(mRootView);
        initData();
        initAction();
    }

    protected int setLayout() {
        return 0;
    }

    protected YGFIPresenter getImpPresenter() {
        return null;
    }

    protected void initView(View view) {
    }

    protected void initData() {
    }

    protected void initAction() {
    }

    /**
     * The screen was destroyed; subclasses release their work here and call super.
     */
    protected void onDestory() {
        YGFLoadingDialog.hide(loadingDialog);
        loadingDialog = null;
        if (mLifecycleRegistry != null) {
            mLifecycleRegistry.removeObserver(destroyObserver);
        }
    }

    @Override
    public boolean isActive() {
        // Returns false when there is no activity or it is finishing or destroyed, so late
        // callbacks can check it before touching views.
        return mActivity != null && !mActivity.isFinishing() && !mActivity.isDestroyed();
    }

    @Override
    public void showToast(String msg) {
        YGFToastManager.showToast(msg, mActivity);
    }

    @Override
    public void showSuccessToast(String msg) {
        YGFToastManager.showSuccessToast(msg, mActivity);
    }

    @Override
    public void showErrorToast(String msg) {
        YGFToastManager.showErrorToast(msg, mActivity);
    }

    @Override
    public void showLoading() {
        showLoading(null);
    }

    @Override
    public void showLoading(String msg) {
        // The previous dialog is passed in and whatever show returns replaces it, so
        // dismissLoading and onDestory always hide the latest one.
        loadingDialog = YGFLoadingDialog.show(mActivity, loadingDialog, msg);
    }

    @Override
    public void dismissLoading() {
        // loadingDialog is kept rather than cleared here, so the next showLoading hands the same
        // object to show again.
        YGFLoadingDialog.hide(loadingDialog);
    }
}
