/*
 * First step of changing the phone number: the driver enters the login password, and its lowercase
 * MD5 hex is sent to the server for checking. Code 10000 opens YGUInputPhoneNumberActivity while
 * this page stays on the stack. Any other code shows the server message in tv_tips. The next
 * button waits for at least 8 characters, and any edit clears the tip. The request is tagged so
 * onDestroy can cancel it.
 */
package com.dramerex.driver.yg_bizapp_usercenter.chanagePhoneNumber;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.jryghq.framework.mvp.YGFAbsBaseActivity;
import com.android.jryghq.framework.mvp.presenter.YGFIPresenter;
import com.android.jryghq.framework.network.YGFNetworkLibraryUtils;
import com.android.jryghq.framework.network.callback.YGFRequestCallBack;
import com.android.jryghq.framework.network.entity.YGFBaseResult;
import com.android.jryghq.framework.utils.YGFMD5;
import com.android.jryghq.framework.utils.YGFNoDoubleClickListener;
import com.dramerex.driver.yg_basic_service_d.api.login.YGSLoginServiceImp;
import com.dramerex.driver.yg_bizapp_usercenter.R;
import com.dramerex.driver.yg_bizapp_usercenter.util.YGUStatusBarUtils;

/**
 * 更换手机号第一步：校验登录密码（GET /v4/driver/check-password），通过后输入新手机号。
 * 本页留在栈中，换号成功后由 YGUCodeVerificationActivity 关闭。
 */
public class YGUPwdVerificationActivity extends YGFAbsBaseActivity implements View.OnClickListener {
    /**
     * Shared by the request callback and the cancel in onDestroy.
     */
    private static final String TAG = "checkPassword";
    EditText et_password;
    Button bt_next;
    TextView tv_tips;

    @Override
    protected int setLayout() {
        return R.layout.activity_pwd_verification;
    }

    @Override
    protected void initView() {
        YGUStatusBarUtils.setWindowStatusBarColor(this, R.color.ygu_21293f);
        et_password = (EditText) findViewById(R.id.et_password);
        bt_next = (Button) findViewById(R.id.bt_next);
        tv_tips = (TextView) findViewById(R.id.tv_tips);
    }

    @Override
    protected void initData() {
        // Disabled until the watcher sees enough characters.
        bt_next.setEnabled(false);
        tv_tips.setVisibility(View.GONE);
    }

    @Override
    protected void initAction() {
        findViewById(R.id.iv_back).setOnClickListener(new YGFNoDoubleClickListener(this));
        bt_next.setOnClickListener(new YGFNoDoubleClickListener(this));
        et_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 密码为 8-16 位
                bt_next.setEnabled(s.length() >= 8);
                tv_tips.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (R.id.iv_back == v.getId()) {
            finish();
        } else if (R.id.bt_next == v.getId()) {
            // The text is not trimmed, so spaces become part of what is hashed.
            checkPassword(et_password.getText().toString());
        }
    }

    private void checkPassword(String password) {
        showLoading();
        // The hash is lowercased after hashing, so the server always receives lowercase hex
        // whatever case YGFMD5 returns.
        YGSLoginServiceImp.getInstance().checkPassword(YGFMD5.MD5(password).toLowerCase(), new YGFRequestCallBack(TAG) {
            @Override
            public void onSuccess(YGFBaseResult result) {
                super.onSuccess(result);
                dismissLoading();
                // A null result closes the loading and leaves the screen unchanged.
                if (result == null) {
                    return;
                }
                if (result.getCode() == 10000) {
                    // This page is not finished, so it stays below the next step.
                    startActivity(new Intent(YGUPwdVerificationActivity.this, YGUInputPhoneNumberActivity.class));
                } else {
                    tv_tips.setVisibility(View.VISIBLE);
                    tv_tips.setText(result.getCodeMessage());
                }
            }

            @Override
            public void onFailed(int errCode, String reason) {
                super.onFailed(errCode, reason);
                // On failure only the loading is closed and no tip is shown.
                dismissLoading();
            }
        });
    }

    @Override
    protected YGFIPresenter getImpPresenter() {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any pending password check once the screen is destroyed.
        YGFNetworkLibraryUtils.getInstance().cancelRequestWithTag(TAG);
    }
}
