/*
 * Base fragment that picks a presenter in onCreate and registers it as an observer of the
 * fragment's own lifecycle. It inflates its layout in onCreateView, then runs the view, data and
 * listener hooks in onViewCreated. It implements YGFIBaseView with toasts and a loading dialog
 * shown on the host activity, and hides that dialog in onDestroy.
 */
package com.android.jryghq.framework.mvp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.jryghq.framework.mvp.presenter.YGFIPresenter;
import com.android.jryghq.framework.mvp.view.YGFIBaseView;
import com.android.jryghq.framework.ui.loadingdialog.YGFLoadingDialog;
import com.android.jryghq.framework.ui.toast.YGFToastManager;

/**
 * Base fragment of the MVP layer (support-v4 Fragment). Hooks return 0/null or do nothing here:
 * <ul>
 * <li>onCreate: the first non-null of getImpPresenter(), createPresenter() goes into
 * mBasePresenter and presenter and observes this fragment's lifecycle;</li>
 * <li>onCreateView inflates the first non-zero of setLayout(), getLayoutId();</li>
 * <li>onViewCreated: initView(view), initViews(view), initData(), initAction(), initListener(),
 * initListeners().</li>
 * </ul>
 */
public abstract class YGFAbsBaseFragment<P extends YGFIPresenter> extends Fragment implements YGFIBaseView {

    /**
     * Two names for the same presenter, set together in onCreate.
     */
    protected P mBasePresenter;
    protected P presenter;
    protected Activity mActivity;
    /**
     * mActivity and activity hold the same host, set in onAttach.
     */
    protected Activity activity;
    protected Context context;

    private YGFLoadingDialog loadingDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // getActivity() is the fallback when the context is not itself an Activity.
        Activity host = context instanceof Activity ? (Activity) context : getActivity();
        mActivity = host;
        activity = host;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        P p = getImpPresenter();
        if (p == null) {
            p = createPresenter();
        }
        mBasePresenter = p;
        presenter = p;
        if (p != null) {
            // The presenter follows the fragment's lifecycle, not the view's, so it lives on when
            // the view is destroyed and recreated.
            getLifecycle().addObserver(p);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int layout = setLayout();
        if (layout == 0) {
            layout = getLayoutId();
        }
        if (layout == 0) {
            // With layout 0 the default onCreateView returns null, and with a null view
            // onViewCreated and all its hooks are skipped.
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        return inflater.inflate(layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onViewCreated runs whenever the view is recreated, for example on return from the back
        // stack, while the presenter stays the one made in onCreate. These hooks must therefore
        // cope with being called again.
        initView(view);
        initViews(view);
        initData();
        initAction();
        initListener();
        initListeners();
    }

    @Override
    public void onDestroy() {
        // The dialog is hidden in onDestroy, not onDestroyView, so it can stay up while only the
        // view is torn down.
        YGFLoadingDialog.hide(loadingDialog);
        loadingDialog = null;
        super.onDestroy();
    }

    // ---- hooks ----

    protected int setLayout() {
        return 0;
    }

    protected int getLayoutId() {
        return 0;
    }

    protected P getImpPresenter() {
        return null;
    }

    protected P createPresenter() {
        return null;
    }

    protected void initView(View view) {
    }

    protected void initViews(View view) {
    }

    protected void initData() {
    }

    protected void initAction() {
    }

    protected void initListener() {
    }

    protected void initListeners() {
    }

    // ---- YGFIBaseView ----

    @Override
    public boolean isActive() {
        Activity host = getActivity();
        // A fragment that is detached but still added counts as inactive, unlike the dialog base,
        // which skips that check.
        return isAdded() && !isDetached() && host != null && !host.isFinishing();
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

    /**
     * Alias of showToast.
     */
    public void showMessage(String msg) {
        showToast(msg);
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
        // The dialog field is not cleared, so the next showLoading passes it back to
        // YGFLoadingDialog.
        YGFLoadingDialog.hide(loadingDialog);
    }

    public void hideLoading() {
        dismissLoading();
    }
}
