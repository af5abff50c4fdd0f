/*
 * Second step of changing the phone number: the driver types a new number and a code is requested
 * for it, unless it equals the mobile already held in YGUUserInfoStore. On result code 10000 it
 * opens YGUCodeVerificationActivity with the number under "phone_number". Any other code shows the
 * server message in tv_tips. The next button is enabled only at exactly 11 characters, and any
 * edit hides the tip. The request carries TAG so onDestroy can cancel it.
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
import com.android.jryghq.framework.utils.YGFNoDoubleClickListener;
import com.dramerex.driver.yg_basic_service_d.api.login.YGSLoginServiceImp;
import com.dramerex.driver.yg_bizapp_usercenter.R;
import com.dramerex.driver.yg_bizapp_usercenter.store.YGUUserInfoStore;
import com.dramerex.driver.yg_bizapp_usercenter.util.YGUStatusBarUtils;

/**
 * 更换手机号第二步：输入新手机号并发送验证码（POST /v4/driver/modify-mobile-send-code），
 * 成功后进入 YGUCodeVerificationActivity（extra "phone_number"）输入验证码。
 */
public class YGUInputPhoneNumberActivity extends YGFAbsBaseActivity implements View.OnClickListener {
    /**
     * The request callback and the cancel in onDestroy must use this same value.
     */
    private static final String TAG = "changePhoneSendCode";
    EditText et_phone;
    Button bt_next;
    TextView tv_tips;

    @Override
    protected int setLayout() {
        return R.layout.activity_input_phone_number;
    }

    @Override
    protected void initView() {
        YGUStatusBarUtils.setWindowStatusBarColor(this, R.color.ygu_21293f);
        et_phone = (EditText) findViewById(R.id.et_phone);
        bt_next = (Button) findViewById(R.id.bt_next);
        tv_tips = (TextView) findViewById(R.id.tv_tips);
    }

    @Override
    protected void initData() {
        // Starts disabled because the watcher below only runs after the first edit.
        bt_next.setEnabled(false);
        tv_tips.setVisibility(View.GONE);
    }

    @Override
    protected void initAction() {
        findViewById(R.id.iv_back).setOnClickListener(new YGFNoDoubleClickListener(this));
        bt_next.setOnClickListener(new YGFNoDoubleClickListener(this));
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the untrimmed text, while sendCode trims before comparing and sending.
                bt_next.setEnabled(s.length() == 11);
                // Hides an earlier error as soon as the number changes.
                tv_tips.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (R.id.iv_back == v.getId()) {
            finish();
        } else if (R.id.bt_next == v.getId()) {
            sendCode(et_phone.getText().toString().trim());
        }
    }

    private void sendCode(final String phone) {
        // A number equal to the stored mobile is refused locally, with no request made.
        if (phone.equals(YGUUserInfoStore.getInstance().getMobile())) {
            showTips("新手机号不能与当前手机号相同");
            return;
        }
        // Loading is dismissed in both onSuccess and onFailed, so every request path ends with the
        // loading closed.
        showLoading();
        YGSLoginServiceImp.getInstance().changePhoneSendCode(phone, new YGFRequestCallBack(TAG) {
            @Override
            public void onSuccess(YGFBaseResult result) {
                super.onSuccess(result);
                dismissLoading();
                // A null result closes the loading but shows no tip.
                if (result == null) {
                    return;
                }
                // 10000 is the success code checked by every request in these screens.
                if (result.getCode() == 10000) {
                    Intent intent = new Intent(YGUInputPhoneNumberActivity.this, YGUCodeVerificationActivity.class);
                    intent.putExtra("phone_number", phone);
                    // This page is not finished and stays on the stack below the verification
                    // screen.
                    startActivity(intent);
                } else {
                    showTips(result.getCodeMessage());
                }
            }

            @Override
            public void onFailed(int errCode, String reason) {
                super.onFailed(errCode, reason);
                // No tip is set on failure; only the loading is closed.
                dismissLoading();
            }
        });
    }

    private void showTips(String tips) {
        tv_tips.setVisibility(View.VISIBLE);
        tv_tips.setText(tips);
    }

    @Override
    protected YGFIPresenter getImpPresenter() {
        // No presenter; the network call is made straight from the activity.
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any request still running under TAG once the screen is destroyed.
        YGFNetworkLibraryUtils.getInstance().cancelRequestWithTag(TAG);
    }
}
