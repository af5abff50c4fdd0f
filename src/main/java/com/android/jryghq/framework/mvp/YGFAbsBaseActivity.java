/*
 * Base screen that registers itself with YGFAppManager, picks its layout and presenter from chains
 * of overridable hooks, and runs the remaining hooks in a fixed order during onCreate. It also
 * implements YGFIBaseView's toast, loading and confirm-dialog calls for presenters. The chosen
 * presenter is attached as a lifecycle observer. The loading dialog is one field reused across
 * calls, and it is hidden in onDestroy before the screen leaves the stack.
 */
package com.android.jryghq.framework.mvp;

import android.app.Activity;
import android.arch.lifecycle.LifecycleRegistry;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.android.jryghq.framework.base.YGFAppManager;
import com.android.jryghq.framework.mvp.presenter.YGFIPresenter;
import com.android.jryghq.framework.mvp.view.YGFIBaseView;
import com.android.jryghq.framework.ui.loadingdialog.YGFLoadingDialog;
import com.android.jryghq.framework.ui.selectdialog.YGFSelectDialog;
import com.android.jryghq.framework.ui.selectdialog.interfaces.YGFOnDialogClickListener;
import com.android.jryghq.framework.ui.toast.YGFToastManager;

import java.lang.ref.WeakReference;

/**
 * Base screen of the MVP layer. Screens override whichever hooks they need (each returns 0/null or
 * does nothing here); onCreate calls them in this order:
 * <ol>
 * <li>layout: the first non-zero of setLayout(), getLayoutId(), getContentViewId(),
 * provideLayoutRes() is set as content view (0 everywhere: no content view);</li>
 * <li>getSaveBundle(savedInstanceState);</li>
 * <li>presenter: the first non-null of getImpPresenter(), createPresenter(), initPresenter(),
 * getPresenter(), obtainPresenter() goes into mBasePresenter and presenter and observes this
 * screen's lifecycle;</li>
 * <li>views: initContentView(savedInstanceState), initView(), initViews(), findViews(),
 * initView(savedInstanceState), setupViewByShootType();</li>
 * <li>data: initData(), loadData();</li>
 * <li>listeners: initAction(), initListener(), initListeners(), setListeners(), bindListeners().</li>
 * </ol>
 * The screen is in YGFAppManager's stack from onCreate to onDestroy.
 */
public abstract class YGFAbsBaseActivity<P extends YGFIPresenter> extends AppCompatActivity implements YGFIBaseView {

    /**
     * mBasePresenter and presenter are two names for the same object. Both are set once in
     * onCreate, and both stay null when every presenter hook returns null.
     */
    protected P mBasePresenter;
    protected P presenter;
    /**
     * mActivity, mContext and context all point at this screen from onCreate on.
     */
    protected Activity mActivity;
    protected Context mContext;
    protected Context context;

    /**
     * The exact WeakReference added to the stack, kept so onDestroy removes that same entry.
     */
    private WeakReference<Activity> stackEntry;
    /**
     * Handed back to YGFLoadingDialog.show on each call, so repeated showLoading calls all go
     * through this one field.
     */
    private YGFLoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        mContext = this;
        context = this;
        stackEntry = new WeakReference<Activity>(this);
        // Registration comes before any hook runs, so the screen is already on the stack while
        // subclasses set it up.
        YGFAppManager.getAppManager().addActivity(stackEntry);

        // Later hooks are asked only while the result is still 0. For example, if setLayout
        // returns 0 and getLayoutId returns a layout id, that id is used and neither
        // getContentViewId nor provideLayoutRes is called.
        int layout = setLayout();
        if (layout == 0) {
            layout = getLayoutId();
        }
        if (layout == 0) {
            layout = getContentViewId();
        }
        if (layout == 0) {
            layout = provideLayoutRes();
        }
        if (layout != 0) {
            setContentView(layout);
        }
        getSaveBundle(savedInstanceState);

        // getPresenter here is a creation hook, not an accessor of the field; in this class it
        // returns null even after a presenter is set.
        P p = getImpPresenter();
        if (p == null) {
            p = createPresenter();
        }
        if (p == null) {
            p = initPresenter();
        }
        if (p == null) {
            p = getPresenter();
        }
        if (p == null) {
            p = obtainPresenter();
        }
        mBasePresenter = p;
        presenter = p;
        // Only the chosen presenter is registered; when it is null, nothing is added to the
        // lifecycle.
        if (p != null) {
            getLifecycle().addObserver(p);
        }

        // Views are set up before data, and data before listeners, so data hooks find the views
        // already prepared and listeners are bound last.
        initContentView(savedInstanceState);
        initView();
        initViews();
        findViews();
        initView(savedInstanceState);
        setupViewByShootType();

        initData();
        loadData();

        initAction();
        initListener();
        initListeners();
        setListeners();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        // The loading dialog is hidden before super.onDestroy so it does not outlive the screen it
        // belongs to.
        YGFLoadingDialog.hide(loadingDialog);
        loadingDialog = null;
        YGFAppManager.getAppManager().removeActivity(stackEntry);
        super.onDestroy();
    }

    /**
     * The activity's lifecycle as the registry that drives it, for helpers that take a
     * LifecycleRegistry.
     */
    @Override
    public LifecycleRegistry getLifecycle() {
        // The cast relies on the superclass returning a LifecycleRegistry, and it would throw
        // ClassCastException otherwise.
        return (LifecycleRegistry) super.getLifecycle();
    }

    // ---- layout hooks ----

    protected int setLayout() {
        return 0;
    }

    protected int getLayoutId() {
        return 0;
    }

    protected int getContentViewId() {
        return 0;
    }

    protected int provideLayoutRes() {
        return 0;
    }

    /**
     * Runs after the content view is set, before the presenter and the views; read intent extras or
     * the saved state here.
     */
    protected void getSaveBundle(Bundle savedInstanceState) {
    }

    // ---- presenter hooks ----

    protected P getImpPresenter() {
        return null;
    }

    protected P createPresenter() {
        return null;
    }

    protected P initPresenter() {
        return null;
    }

    protected P getPresenter() {
        return null;
    }

    protected P obtainPresenter() {
        return null;
    }

    // ---- view hooks ----

    protected void initContentView(Bundle savedInstanceState) {
    }

    protected void initView() {
    }

    protected void initViews() {
    }

    protected void findViews() {
    }

    protected void initView(Bundle savedInstanceState) {
    }

    protected void setupViewByShootType() {
    }

    // ---- data hooks ----

    protected void initData() {
    }

    protected void loadData() {
    }

    // ---- listener hooks ----

    protected void initAction() {
    }

    protected void initListener() {
    }

    protected void initListeners() {
    }

    protected void setListeners() {
    }

    protected void bindListeners() {
    }

    // ---- YGFIBaseView ----

    @Override
    public boolean isActive() {
        // This turns false as soon as finish() is called, not only after onDestroy, so late
        // callbacks can check it before touching the screen.
        return !isFinishing() && !isDestroyed();
    }

    @Override
    public void showToast(String msg) {
        YGFToastManager.showToast(msg, this);
    }

    @Override
    public void showSuccessToast(String msg) {
        YGFToastManager.showSuccessToast(msg, this);
    }

    @Override
    public void showErrorToast(String msg) {
        YGFToastManager.showErrorToast(msg, this);
    }

    public void showErrorMessage(String msg) {
        // Behaves exactly like showErrorToast.
        showErrorToast(msg);
    }

    @Override
    public void showLoading() {
        showLoading(null);
    }

    @Override
    public void showLoading(String msg) {
        // The previous dialog goes in and the one returned is stored, so the field always holds
        // what YGFLoadingDialog last returned.
        loadingDialog = YGFLoadingDialog.show(this, loadingDialog, msg);
    }

    @Override
    public void dismissLoading() {
        // The field is not cleared here, so a later showLoading hands the same dialog back to
        // YGFLoadingDialog.
        YGFLoadingDialog.hide(loadingDialog);
    }

    public void hideLoading() {
        dismissLoading();
    }

    public void showLoadingDialog() {
        showLoading();
    }

    public void dismissLoadingDialog() {
        dismissLoading();
    }

    /**
     * Shows a cancelable confirm dialog; see the 7-argument form.
     */
    public YGFSelectDialog showSelectDialog(String title, String content, String okText, YGFOnDialogClickListener okListener,
                                            String cancelText, YGFOnDialogClickListener cancelListener) {
        return showSelectDialog(title, content, okText, okListener, cancelText, cancelListener, true);
    }

    /**
     * Shows a confirm dialog over this screen and returns it. A button with empty text is not
     * shown; a click closes the dialog before its listener runs. cancelable decides whether back
     * and an outside touch close it. While the screen is finishing the dialog is returned unshown.
     */
    public YGFSelectDialog showSelectDialog(String title, String content, String okText, YGFOnDialogClickListener okListener,
                                            String cancelText, YGFOnDialogClickListener cancelListener, boolean cancelable) {
        // cancelable goes both to the constructor and to setCanceledOnTouchOutside; null is passed
        // as the constructor's third argument.
        YGFSelectDialog dialog = new YGFSelectDialog(this, cancelable, null);
        dialog.setTitle(title);
        dialog.setMessage(content);
        dialog.setPositive(okText, okListener);
        dialog.setNegative(cancelText, cancelListener);
        dialog.setCanceledOnTouchOutside(cancelable);
        // The check uses isActive, so a destroyed screen is treated like a finishing one and the
        // caller gets back an unshown dialog.
        if (isActive()) {
            dialog.show();
        }
        return dialog;
    }
}
