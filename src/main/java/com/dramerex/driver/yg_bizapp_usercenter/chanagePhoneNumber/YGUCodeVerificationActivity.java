/*
 * Handles the step where the user enters an SMS code to confirm a new phone number taken from the
 * intent. Opening the screen shows the "sent" tip and starts the resend countdown at once.
 * Entering six digits enables submit, and the presenter then calls back through the contract to
 * update the countdown text, tips and input. On success, the screen closes the two earlier steps
 * of the flow after two seconds, saves the new number and finishes.
 */
package com.dramerex.driver.yg_bizapp_usercenter.chanagePhoneNumber;

import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.jryghq.framework.base.YGFAppManager;
import com.android.jryghq.framework.mvp.YGFAbsBaseActivity;
import com.android.jryghq.framework.utils.YGFNoDoubleClickListener;
import com.dramerex.driver.yg_bizapp_usercenter.R;
import com.dramerex.driver.yg_bizapp_usercenter.store.YGUUserInfoStore;
import com.dramerex.driver.yg_bizapp_usercenter.util.YGUStatusBarUtils;

public class YGUCodeVerificationActivity extends YGFAbsBaseActivity<YGUCodeVerificationContract.VerificationPersent> implements View.OnClickListener, TextView.OnEditorActionListener, YGUCodeVerificationContract.VerificationView {
    EditText et_code;
    Button bt_next;
    TextView tv_tips, tv_tips2;
    TextView tv_regain;
    String phone_number;
    /**
     * Created in initView, so its delayed tasks run on the thread that ran initView.
     */
    public Handler mhandler;

    @Override
    protected YGUCodeVerificationContract.VerificationPersent getImpPresenter() {
        return new YGUCodeVerificationPresent(this);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_code_verification;
    }

    @Override
    protected void initView() {
        YGUStatusBarUtils.setWindowStatusBarColor(this, R.color.ygu_21293f);
        et_code = (EditText) findViewById(R.id.tv_input);
        et_code.setInputType(InputType.TYPE_CLASS_NUMBER);
        et_code.setMaxEms(6);//最大宽度为6个字符
        bt_next = (Button) findViewById(R.id.bt_next);
        tv_regain = (TextView) findViewById(R.id.tv_regain);
        tv_tips = (TextView) findViewById(R.id.tv_tips);
        tv_tips2 = (TextView) findViewById(R.id.tv_tips2);
        mhandler=new Handler();
    }

    @Override
    protected void initData() {
        // This number is used for the tip text, for resending the code and for the change request.
        phone_number = getIntent().getStringExtra("phone_number");
        showSendVerificationTips(true);
        // Passing 0 makes the presenter use its default 60-second countdown. No send request is
        // made here.
        mBasePresenter.verifyCodeJob(0);
    }

    @Override
    protected void initAction() {
        // The back, next and resend views all route to onClick through a no-double-click wrapper.
        findViewById(R.id.iv_back).setOnClickListener(new YGFNoDoubleClickListener(this));
        bt_next.setOnClickListener(new YGFNoDoubleClickListener(this));
        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Submit is enabled only at exactly six characters; for example, five digits leave
                // it disabled.
                if (!TextUtils.isEmpty(s) && s.length()==6) {
                    bt_next.setEnabled(true);
                } else {
                    bt_next.setEnabled(false);
                }
            }
        });
        tv_regain.setOnClickListener(new YGFNoDoubleClickListener(this));
        et_code.setOnEditorActionListener(this);
    }

    @Override
    public void onClick(View v) {
        if (R.id.iv_back == v.getId()) {
            finish();
        } else if (R.id.bt_next == v.getId()) {
            changePhoneNunber();
        } else if (R.id.tv_regain == v.getId()) {
            mBasePresenter.sendVerificationCode(phone_number);
        }
    }

    public void changePhoneNunber() {
        String vcode = et_code.getText().toString();
        // Checks the length again because the keyboard action path reaches this method without
        // going through the button's enabled state.
        if (TextUtils.isEmpty(vcode) || vcode.length()!=6) {
            showErrorToast("验证码长度错误");
            return;
        }
        mBasePresenter.changePhoneNumber(phone_number, vcode);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The keyboard's next action submits the code. Returning true consumes every editor
        // action, including ones that are not handled.
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            changePhoneNunber();
        }
        return true;
    }

    @Override
    public void refreshVerificationCodeTiming(int min) {
        if (tv_regain != null) {
            if (min == 0) {
                tv_regain.setText("重新获取");
                tv_regain.setEnabled(true);
            } else {
                tv_regain.setText(min + "s");
                tv_regain.setEnabled(false);
            }
        }
    }

    @Override
    public void clearVerificatioCode() {
        if (et_code != null) {
            et_code.setText("");
        }
    }

    @Override
    public void showSendVerificationTips(boolean visible) {
        // false uses GONE, so the tip takes no space.
        tv_tips.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            tv_tips.setText("短信验证码已发送至" + phone_number);
        }
    }

    @Override
    public void changePhoneSuccess() {
        // Waits 2000 ms, then closes the password and phone-input screens of this flow, stores the
        // new number and finishes this screen.
        mhandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                YGFAppManager.getAppManager().killActivity(YGUPwdVerificationActivity.class);
                YGFAppManager.getAppManager().killActivity(YGUInputPhoneNumberActivity.class);
                YGUUserInfoStore.getInstance().saveMobile(phone_number);
                YGUCodeVerificationActivity.this.finish();
            }
        },2000);

    }

    @Override
    public void showErrorTips(String errorTips) {
        // An empty message is ignored, so any earlier error stays visible.
        if (!TextUtils.isEmpty(errorTips)) {
            tv_tips2.setVisibility(View.VISIBLE);
            tv_tips2.setText(errorTips);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mBasePresenter != null) {
            // Stops the countdown and cancels both tagged requests held by the presenter.
            mBasePresenter.onDestory();
        }
    }
}
