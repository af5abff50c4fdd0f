/*
 * Gives every screen a fixed startup sequence and shared helpers for the title bar, toasts, the
 * loading dialog, confirm dialogs and resource lookups. onCreate registers the activity with
 * ActivityManager and then runs the subclass hooks in order, so a subclass can rely on intent data
 * being read before views are found and on views existing before listeners and data are set up.
 * onDestroy runs the subclass destroy hook, dismisses the loading dialog and drops the activity
 * from the manager's list. onResume and onPause keep the foreground flag in GlobalVariable.
 */
package com.ralnoza.driver.driver.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnoza.driver.R;
import com.ralnoza.driver.driver.application.GlobalVariable;
import com.ralnoza.driver.driver.manager.ActivityManager;
import com.ralnoza.driver.driver.manager.PromptManager;
import com.ralnoza.driver.driver.view.dialog.ConfirmDialog;
import com.ralnoza.driver.driver.view.dialog.CustomDialog;
import com.ralnoza.driver.global.LocalUserModel;
import com.ralnoza.driver.widget.dialog.P;

/**
 * 界面基类: onCreate 依次调用 getContentViewId、getSaveBundle、getLastPageBundle、initView、
 * initListener、initData、requestNetwork, onDestroy 调用 destroy
 */
public abstract class BaseActivity extends FragmentActivity implements BaseInter, View.OnClickListener {

    protected Context context;
    protected Activity activity;
    protected LocalUserModel localUserModel;
    protected FragmentManager fragmentManager;
    /** 标题栏标题(布局里没有时为 null) */
    protected TextView contentTextView;
    /** 进度提示框 */
    protected P P;
    private CustomDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        activity = this;
        localUserModel = new LocalUserModel();
        fragmentManager = getSupportFragmentManager();
        ActivityManager.getInstance().addActivity(this);
        // 子类可能在 getContentViewId 里 requestWindowFeature, 所以先取布局再 setContentView
        int layoutId = getContentViewId();
        setContentView(layoutId);
        View title = findViewById(R.id.view_header_content);
        // The instanceof test also rejects a missing view, so a layout without the header leaves
        // contentTextView null without a cast error.
        if (title instanceof TextView) contentTextView = (TextView) title;
        P = new P(this, R.style.dialog_progress);
        // Saved state is handed over before getLastPageBundle, so where both set the same field
        // the intent value read afterwards wins.
        getSaveBundle(savedInstanceState);
        getLastPageBundle();
        initView();
        initListener();
        initData();
        requestNetwork();
    }

    /**
     * 恢复保存的状态, 在 initView 之前调用
     */
    public void getSaveBundle(Bundle savedInstanceState) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Android pauses the old screen before resuming the new one, so switching screens ends
        // with true; the flag stays false only when no screen of the app is resumed.
        GlobalVariable.getInstance().isResume = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        GlobalVariable.getInstance().isResume = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroy();
        // Dismissing here keeps a loading dialog opened by showLoadingDialog from outliving the
        // activity.
        closeLoadingDialog();
        ActivityManager.getInstance().activityList.remove(this);
    }

    @Override
    public void onClick(View v) {
        // 标题栏返回键关闭界面(返回键在有的布局里是 ImageView, 有的是 TextView)
        if (v.getId() == R.id.view_header_back) {
            // Subclasses call super.onClick first and then handle their own ids; every other id
            // passes through here untouched.
            ActivityManager.getInstance().removeActivity(this);
        }
    }

    @Override
    public void setTitle(TitleStyle... titleStyle) {
        // Styles are applied in the order given, and a style whose view is missing from the layout
        // is skipped.
        for (TitleStyle style : titleStyle) {
            switch (style) {
                case BACK:
                    View back = findViewById(R.id.view_header_back);
                    if (back == null) break;
                    // The image is replaced only for an ImageView with a non-zero drawableRes; a
                    // TextView back button is just shown and wired.
                    if (back instanceof ImageView && style.drawableRes != 0) {
                        ((ImageView) back).setImageResource(style.drawableRes);
                    }
                    back.setVisibility(View.VISIBLE);
                    back.setOnClickListener(this);
                    break;
                case TITLE:
                    setHeaderText(R.id.view_header_content, style, false);
                    break;
                case FUNCTION:
                    // The right-hand text is wired to onClick, which does nothing for that id
                    // here, so a subclass must override onClick to act on it.
                    setHeaderText(R.id.view_header_right_txt, style, true);
                    break;
            }
        }
    }

    private void setHeaderText(int id, TitleStyle style, boolean clickable) {
        View v = findViewById(id);
        // The instanceof test covers both a missing view and a non-text view, and the style is
        // ignored in either case.
        if (!(v instanceof TextView)) return;
        TextView tv = (TextView) v;
        tv.setText(style.content);
        // A colorRes of 0 keeps the text color from the layout.
        if (style.colorRes != 0) tv.setTextColor(getRColor(style.colorRes));
        tv.setVisibility(View.VISIBLE);
        if (clickable) tv.setOnClickListener(this);
    }

    public void showToast(String msg) {
        PromptManager.showToast(this, msg);
    }

    public void showLoadingDialog() {
        // Created on first use and reused afterwards; the isShowing check stops a second show
        // while one is open, and nothing is shown while the screen is finishing.
        if (loadingDialog == null) loadingDialog = new CustomDialog(this);
        if (!isFinishing() && !loadingDialog.isShowing()) loadingDialog.show();
    }

    public void closeLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
    }

    public void showConfirmDialog(String message, String confirm, String cancel, ConfirmDialog.OnConfirmListener onConfirmListener) {
        // The shorter overloads pass a null title and, here, a null cancel listener to the full
        // version.
        showConfirmDialog(null, message, confirm, cancel, onConfirmListener, null);
    }

    public void showConfirmDialog(String message, String confirm, String cancel, ConfirmDialog.OnConfirmListener onConfirmListener,
                                  ConfirmDialog.OnCancelListener onCancelListener) {
        showConfirmDialog(null, message, confirm, cancel, onConfirmListener, onCancelListener);
    }

    public void showConfirmDialog(String title, String message, String confirm, String cancel,
                                  ConfirmDialog.OnConfirmListener onConfirmListener, ConfirmDialog.OnCancelListener onCancelListener) {
        // Nothing is shown while the activity is finishing, since its window is going away.
        if (isFinishing()) return;
        // Each call builds a new dialog, so repeated calls open several dialogs.
        ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.setTitle(title);
        confirmDialog.setMessage(message);
        confirmDialog.setConfirm(confirm);
        confirmDialog.setCancel(cancel);
        confirmDialog.setOnConfirmistener(onConfirmListener);
        confirmDialog.setOnCancelListener(onCancelListener);
        confirmDialog.show();
    }

    public int getRColor(int colorRes) {
        return ContextCompat.getColor(this, colorRes);
    }

    public int getResColor(int colorRes) {
        // Same as getRColor, kept under a second name.
        return getRColor(colorRes);
    }

    public String getRString(int stringRes) {
        return getString(stringRes);
    }

    public Drawable getRDrawable(int drawableRes) {
        return ContextCompat.getDrawable(this, drawableRes);
    }
}
