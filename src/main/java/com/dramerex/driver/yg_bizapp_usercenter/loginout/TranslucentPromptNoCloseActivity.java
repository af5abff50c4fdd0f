/*
 * Shows a message that cannot be dismissed after the account is logged out. The message comes from
 * the launching Intent. Local login data is cleared as soon as initData runs. The back key is
 * swallowed, so tapping tv_save is the only way out: it asks the app manager to kill the other
 * activities, opens the login page and finishes this one.
 */
package com.dramerex.driver.yg_bizapp_usercenter.loginout;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.android.jryghq.framework.base.YGFAppManager;
import com.android.jryghq.framework.mvp.YGFAbsBaseActivity;
import com.android.jryghq.framework.mvp.presenter.YGFIPresenter;
import com.android.jryghq.framework.providers.YGFBaseProvider;
import com.dramerex.driver.yg_basic_service_d.startactivity.YGSStartActivityManager;
import com.dramerex.driver.yg_bizapp_usercenter.R;

/**
 * 不带关闭按钮的提示对话框
 */
@Route(path = "/ygu/TranslucentPromptNoCloseActivity")
public class TranslucentPromptNoCloseActivity extends YGFAbsBaseActivity implements View.OnClickListener {

    /**
     * Extra key read from the launching Intent for the message text.
     */
    public static final String CONTENT = "content";

    private String content;
    private TextView tv_content;
    private TextView tv_save;

    @Override
    protected int setLayout() {
        return R.layout.activity_prompt_no_close;
    }

    @Override
    public void initView() {
        tv_content = findViewById(R.id.tv_content);
        tv_save = findViewById(R.id.tv_save);
    }

    @Override
    public void initData() {

        Intent intent = getIntent();
        if (intent != null) {
            // With no Intent or no such extra, content stays null and the text view is given null.
            content = intent.getStringExtra(CONTENT);
        }

        // The logout call below runs in initData, so login data is already cleared when the prompt
        // appears, before the user taps anything.
        tv_content.setText(content);
        //身份被踢退出了
        ARouter.getInstance().navigation(YGFBaseProvider.class).loginOut();
    }

    @Override
    protected void initAction() {
        tv_save.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_save: //退出当前界面并跳到登录页
                //结束除当前activity外的所有activity
                YGFAppManager.getAppManager().killAllActivityExceptTop(TranslucentPromptNoCloseActivity.class.getSimpleName());
                //跳转到登录页
                YGSStartActivityManager.startLoginActivity();
                // The login page has already been started, so finishing now removes the prompt
                // from under it.
                finish();
                break;
        }
    }

    /**
     * 屏蔽返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key. Other keys return false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return false;
    }

    @Override
    protected YGFIPresenter getImpPresenter() {
        // There is no presenter; all data comes from the Intent.
        return null;
    }

}
