/*
 * Base dialog that creates its presenter in onCreate and forwards start, resume, stop and destroy
 * to it by hand, since the presenter is not registered as a lifecycle observer here. Window size,
 * gravity, background and the cancel rules are applied in every onStart, after the view hooks have
 * run in onViewCreated. Toasts and the loading dialog, which is hidden in onDestroy, use the host
 * activity.
 */
package com.android.jryghq.framework.mvp;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.android.jryghq.framework.mvp.presenter.YGFIPresenter;
import com.android.jryghq.framework.mvp.view.YGFIBaseView;
import com.android.jryghq.framework.ui.loadingdialog.YGFLoadingDialog;
import com.android.jryghq.framework.ui.toast.YGFToastManager;

/**
 * Base dialog of the MVP layer (platform DialogFragment, shown with showDialog). onCreate takes
 * the presenter from createPresenter(); onCreateView inflates getLayoutId(); onViewCreated runs
 * setupViews(), which calls initView(view), initViews(view), initData(), initListener(),
 * initListeners(). The window is full screen when isFullScreen(), else wraps its content
 * (full width at the bottom when isShowBottom()); an outside touch closes it when any of
 * isTouchOutsideCancel(), isOutsideCancelable(), isCancelOnTouchOutside() is true (all false
 * here); back closes it unless isBackCancelable() is false.
 */
public abstract class YGFAbsBaseDialogFragment extends DialogFragment implements YGFIBaseView {

    /**
     * activity and context are set in onAttach, and nothing here clears them after detach.
     */
    protected Activity activity;
    protected Context context;
    /**
     * Created once per fragment instance in onCreate. It may be null, and every call on it is
     * null-checked.
     */
    protected YGFIPresenter presenter;
    protected View mRootView;

    private YGFLoadingDialog loadingDialog;

    /**
     * Shows the dialog under tag; after the host saved its state the dialog is still added,
     * allowing the state loss.
     */
    public void showDialog(FragmentManager manager, String tag) {
        // show throws IllegalStateException once the host has saved its state. The fallback commit
        // then goes through, but this transaction may be lost if the host is later recreated from
        // that saved state.
        try {
            show(manager, tag);
        } catch (IllegalStateException e) {
            manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // When the context is not an Activity, getActivity() is used instead.
        activity = context instanceof Activity ? (Activity) context : getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE drops the dialog title bar, and theme 0 keeps the style's default theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        presenter = createPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layout = getLayoutId();
        if (layout == 0) {
            // With no layout, the platform default returns null. Without a view, onViewCreated is
            // not called, so setupViews and its hooks do not run.
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        return inflater.inflate(layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRootView = view;
        // This runs each time the view is created, so the view hooks can run more than once for
        // the same presenter.
        setupViews();
    }

    /**
     * Binds views, data and listeners; subclasses that extend it call super first.
     */
    protected void setupViews() {
        initView(mRootView);
        initViews(mRootView);
        initData();
        initListener();
        initListeners();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // These settings are reapplied on every onStart, so a hook can change its answer
            // between starts.
            dialog.setCanceledOnTouchOutside(isTouchOutsideCancel() || isOutsideCancelable() || isCancelOnTouchOutside());
            if (!isBackCancelable()) {
                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface d, int keyCode, KeyEvent event) {
                        // Returning true for KEYCODE_BACK consumes both its down and up events, so
                        // the dialog stays open, while all other keys pass through.
                        return keyCode == KeyEvent.KEYCODE_BACK;
                    }
                });
            }
            Window window = dialog.getWindow();
            if (window != null) {
                // A transparent window background leaves only what the inflated layout draws
                // visible.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // Full screen wins when both isFullScreen and isShowBottom are true. When neither
                // is true, the window keeps its default size and gravity.
                if (isFullScreen()) {
                    window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                } else if (isShowBottom()) {
                    window.setGravity(Gravity.BOTTOM);
                    window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                }
            }
        }
        // presenterStart runs after the window setup, on every start rather than only the first.
        if (presenter != null) {
            presenter.presenterStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.presenterResume();
        }
    }

    @Override
    public void onStop() {
        // The presenter is stopped before super.onStop, mirroring start, which runs after
        // super.onStart.
        if (presenter != null) {
            presenter.presenterStop();
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // The loading dialog is hidden first, so it is gone before the presenter is told it is
        // destroyed.
        YGFLoadingDialog.hide(loadingDialog);
        loadingDialog = null;
        if (presenter != null) {
            presenter.presenterDestory();
        }
        super.onDestroy();
    }

    // ---- hooks ----

    protected int getLayoutId() {
        return 0;
    }

    protected YGFIPresenter createPresenter() {
        return null;
    }

    protected void initView(View view) {
    }

    protected void initViews(View view) {
    }

    protected void initData() {
    }

    protected void initListener() {
    }

    protected void initListeners() {
    }

    public boolean isFullScreen() {
        return false;
    }

    public boolean isShowBottom() {
        return false;
    }

    public boolean isTouchOutsideCancel() {
        return false;
    }

    public boolean isOutsideCancelable() {
        return false;
    }

    public boolean isCancelOnTouchOutside() {
        return false;
    }

    public boolean isBackCancelable() {
        return true;
    }

    /**
     * Whether the dialog closes itself after one of its buttons was pressed; read by subclasses
     * that handle the buttons.
     */
    public boolean isAutoDismiss() {
        // Nothing in this class reads it.
        return false;
    }

    // ---- YGFIBaseView ----

    @Override
    public boolean isActive() {
        Activity host = getActivity();
        // Unlike the fragment base, isDetached is not checked; being added to a host that is not
        // finishing is enough.
        return isAdded() && host != null && !host.isFinishing();
    }

    @Override
    public void showToast(String msg) {
        YGFToastManager.showToast(msg, getActivity());
    }

    @Override
    public void showSuccessToast(String msg) {
        YGFToastManager.showSuccessToast(msg, getActivity());
    }

    @Override
    public void showErrorToast(String msg) {
        YGFToastManager.showErrorToast(msg, getActivity());
    }

    @Override
    public void showLoading() {
        showLoading(null);
    }

    @Override
    public void showLoading(String msg) {
        loadingDialog = YGFLoadingDialog.show(getActivity(), loadingDialog, msg);
    }

    @Override
    public void dismissLoading() {
        YGFLoadingDialog.hide(loadingDialog);
    }

    public void hideLoading() {
        dismissLoading();
    }
}
