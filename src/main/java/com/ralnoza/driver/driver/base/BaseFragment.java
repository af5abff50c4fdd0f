/*
 * Shared base for the app's fragments. onCreateView stores the host activity as both activity and
 * context, builds a fresh LocalUserModel and inflates the subclass layout into view. It then calls
 * the subclass hooks, so each hook can rely on what the previous one set up: initView finds views
 * in view, and initData wires them. The class is also a click listener that closes the host when
 * the header back view is tapped. It owns one lazily created loading dialog, which onDestroy
 * dismisses after the subclass destroy hook.
 */
package com.ralnoza.driver.driver.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralnoza.driver.R;
import com.ralnoza.driver.driver.manager.ActivityManager;
import com.ralnoza.driver.driver.view.dialog.ConfirmDialog;
import com.ralnoza.driver.driver.view.dialog.CustomDialog;
import com.ralnoza.driver.global.LocalUserModel;

/**
 * Fragment 基类: onCreateView 填充 getContentViewId 到 view, 然后依次调用 getArguments(Bundle)、
 * initView、initListener、initData、requestNetwork; onDestroy 调用 destroy
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    /**
     * Null until onCreateView runs; HomeFragment and MessageFragment check it before touching
     * views in late callbacks.
     */
    protected View view;
    protected Context context;
    protected Activity activity;
    protected LocalUserModel localUserModel;
    /**
     * Created on the first showLoadingDialog and reused after that, so repeated calls never stack
     * loading dialogs.
     */
    private CustomDialog loadingDialog;

    public abstract int getContentViewId();

    public abstract void getArguments(Bundle bundle);

    public abstract void initView();

    public abstract void initListener();

    public abstract void initData();

    public abstract void requestNetwork();

    public abstract void destroy();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        context = activity;
        // A new model is made each time the view is created; subclasses such as HomeFragment write
        // user data through it.
        localUserModel = new LocalUserModel();
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        view = inflater.inflate(getContentViewId(), container, false);
        // The inner call is Fragment's no-arg getter, which returns null when no arguments were
        // set; the outer call is the subclass hook.
        getArguments(getArguments());
        initView();
        initListener();
        initData();
        requestNetwork();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroy();
        // A dialog still showing when the fragment dies is closed here, so it does not outlive the
        // screen that opened it.
        closeLoadingDialog();
    }

    @Override
    public void onClick(View v) {
        // 标题栏返回键关闭所在界面
        if (v.getId() == R.id.view_header_back && activity != null) {
            // Subclasses that override onClick must call super to keep this back behaviour.
            ActivityManager.getInstance().removeActivity(activity);
        }
    }

    public void showLoadingDialog() {
        // Skipped while detached or while the host is finishing, since a dialog needs a live
        // activity window.
        if (activity == null || activity.isFinishing()) return;
        if (loadingDialog == null) loadingDialog = new CustomDialog(activity);
        if (!loadingDialog.isShowing()) loadingDialog.show();
    }

    public void closeLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
    }

    /**
     * Every call builds and shows a new ConfirmDialog, so two calls show two dialogs; nothing is
     * shown while detached or finishing.
     */
    public void showConfirmDialog(String message, String confirm, String cancel, ConfirmDialog.OnConfirmListener onConfirmListener) {
        if (activity == null || activity.isFinishing()) return;
        ConfirmDialog confirmDialog = new ConfirmDialog(activity);
        confirmDialog.setMessage(message);
        confirmDialog.setConfirm(confirm);
        confirmDialog.setCancel(cancel);
        confirmDialog.setOnConfirmistener(onConfirmListener);
        confirmDialog.show();
    }

    public int getRColor(int colorRes) {
        // Needs onCreateView to have run, because context is null before that.
        return ContextCompat.getColor(context, colorRes);
    }

    public String getRString(int stringRes) {
        // Fragment.getString throws when the fragment is not attached.
        return getString(stringRes);
    }
}
