/*
 * This fragment is the second step of a phone-number change. The user enters an ID card number,
 * the new phone number and a six-digit code sent to that number, and the fragment submits these
 * with the old number it got through its arguments. Tapping the code label requests a code and, on
 * success, starts a one-second countdown on taskHandler that keeps the label unclickable until it
 * runs out. Three text watchers keep the finish button enabled only while all three inputs pass
 * the same check. A successful change is reported to the host through DidOverCallBack, and destroy
 * cancels both tagged requests and any pending countdown ticks.
 */
package com.ralnoza.driver.driver.activity.common.phone.exchangephone;

import android.Manifest;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.ralnoza.driver.R;
import com.ralnoza.driver.driver.base.BaseFragment;
import com.ralnoza.driver.driver.instantcar.model.BaseBeanInstant;
import com.ralnoza.driver.driver.instantcar.vollery.JRYGRequestManager;
import com.ralnoza.driver.driver.instantcar.vollery.ResultListenerInstance;
import com.ralnoza.driver.driver.manager.PromptManager;
import com.ralnoza.driver.global.BaseApplication;

import java.util.HashMap;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionGen;

/**
 * 更换手机号（验证新手机号）
 */
public class ExchangePhoneAuthNewPhoneNumFragment extends BaseFragment implements IExchangePhone{
    /**
     * newInstance stores the old phone number under this key, and getArguments reads it back from
     * there.
     */
    private static final String BUNDLE_OLD_PHONE_NUMBER_KEY = "bundle_old_phone_number_key";

    private EditText idCardEt;
    private EditText newPhoneNumberEt;
    private EditText authCodeEt;

    private TextView sendTimerTv;
    private Button overBtn;
    private LinearLayout ll_contact_servicer;
    private String oldPhoneNumber;

    /**
     * The host sets this through setDidNextCallBack, and it is called only after the change
     * request returns code 0.
     */
    DidOverCallBack mDidOverCallBack;
    /**
     * Countdown ticks run on the thread that created the fragment, and destroy empties this
     * handler's queue so that no tick touches the views afterwards.
     */
    protected Handler taskHandler = new Handler();
    /**
     * Holds the seconds left before the code label can be tapped again; handleCountDown resets it
     * to 60 after each successful code request.
     */
    private int verifyCodeCountdown = 60;

    /**
     * Creates the fragment with the old phone number in its arguments, which is where
     * getArguments(Bundle) looks for it.
     */
    public static ExchangePhoneAuthNewPhoneNumFragment newInstance(String oldPhoneNumber){
        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_OLD_PHONE_NUMBER_KEY, oldPhoneNumber);
        ExchangePhoneAuthNewPhoneNumFragment mExchangePhoneAuthNewPhoneNumFragment = new ExchangePhoneAuthNewPhoneNumFragment();
        mExchangePhoneAuthNewPhoneNumFragment.setArguments(bundle);
        return mExchangePhoneAuthNewPhoneNumFragment;
    }

    public void setDidNextCallBack(DidOverCallBack mDidOverCallBack) {
        this.mDidOverCallBack = mDidOverCallBack;
    }

    @Override
    public String textTitle() {
        return "更换手机号";
    }

    @Override
    public void clickNext() {
        // Sends the trimmed field values together with the old number from the arguments; no local
        // check runs here, so the server judges empty or wrong input.
        requestExChangePhone(idCardEt.getText().toString().trim(), oldPhoneNumber, newPhoneNumberEt.getText().toString().trim(), authCodeEt.getText().toString().trim());
    }

    @Override
    public void reSetView() {

    }


    @Override
    public int getContentViewId() {
        return R.layout.fragment_exchange_phonenumber;
    }

    @Override
    public void getArguments(Bundle bundle) {
        if (bundle != null) {
            // If no bundle is given, oldPhoneNumber stays null and is then put into the change
            // request's parameters as null.
            oldPhoneNumber =bundle.getString(BUNDLE_OLD_PHONE_NUMBER_KEY);
        }
    }

    @Override
    public void initView() {

        // The views come from the layout named by getContentViewId, and view, context and activity
        // are inherited fields.
        idCardEt = (EditText) view.findViewById(R.id.et_card_id_value);
        newPhoneNumberEt = (EditText) view.findViewById(R.id.et_new_phone_number_value);
        authCodeEt = (EditText) view.findViewById(R.id.et_authcode_value);
        sendTimerTv = (TextView) view.findViewById(R.id.tv_get_authcode);
        overBtn = (Button) view.findViewById(R.id.overBtn);
        ll_contact_servicer = (LinearLayout) view.findViewById(R.id.ll_contact_servicer);

    }

    @Override
    public void initListener() {
        overBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickNext();
            }
        });
        sendTimerTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This only checks that the new number is not empty; its format is left to the
                // server.
                if (TextUtils.isEmpty(newPhoneNumberEt.getText().toString().trim())) {
                    PromptManager.showToast(context, "请输入新的手机号");
                } else {
                    requestGetVerityCode(newPhoneNumberEt.getText().toString().trim());
                }
            }
        });
        ll_contact_servicer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The CALL_PHONE permission is requested, with request code 100, only when a
                // customer service number is known; otherwise the user just sees a toast.
                if (!TextUtils.isEmpty(localUserModel.getCustomerServiceMobile())) {
                    PermissionGen.with(activity).addRequestCode(100).permissions(Manifest.permission.CALL_PHONE).request();
                } else {
                    Toast.makeText(context,"没有获取到客服电话",Toast.LENGTH_SHORT).show();
                }
            }
        });

        idCardEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // All three watchers share one rule: the button is enabled only when the ID card
                // and new number are non-empty and the code is exactly 6 characters, so a 5-digit
                // code keeps it disabled. Each watcher checks its own field through the raw,
                // untrimmed s and the other two fields after trimming.
                if (s.length() > 0 && newPhoneNumberEt.getText().toString().trim().length() > 0 &&
                        authCodeEt.getText().toString().trim().length() == 6) {
                    overBtn.setClickable(true);
                    overBtn.setBackgroundResource(R.drawable.bg_bind_device_btn_selected);
                } else {
                    overBtn.setClickable(false);
                    overBtn.setBackgroundResource(R.drawable.bg_bind_device_btn_unselect);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        newPhoneNumberEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0 && idCardEt.getText().toString().trim().length() > 0 &&
                        authCodeEt.getText().toString().trim().length() == 6) {
                    overBtn.setClickable(true);
                    overBtn.setBackgroundResource(R.drawable.bg_bind_device_btn_selected);
                } else {
                    overBtn.setClickable(false);
                    overBtn.setBackgroundResource(R.drawable.bg_bind_device_btn_unselect);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        authCodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Here s is the code field itself and is not trimmed, so a value like "12345 "
                // counts as six characters.
                if (s.length() == 6 && idCardEt.getText().toString().trim().length() > 0 &&
                        newPhoneNumberEt.getText().toString().trim().length() > 0) {
                    overBtn.setClickable(true);
                    overBtn.setBackgroundResource(R.drawable.bg_bind_device_btn_selected);
                } else {
                    overBtn.setClickable(false);
                    overBtn.setBackgroundResource(R.drawable.bg_bind_device_btn_unselect);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void requestNetwork() {

    }

    @Override
    public void destroy() {
        // These tags match the ones passed to requestNetwork in the two request methods, so
        // renaming a tag there means renaming it here too.
        BaseApplication.getInstance().requestQueue.cancelAll("requestGetVerityCode");
        BaseApplication.getInstance().requestQueue.cancelAll("requestExChangePhone");
        taskHandler.removeCallbacksAndMessages(null);
    }
    /**
     * 获取验证码
     */
    private void requestGetVerityCode(String phoneNumber) {
        // The loading dialog is closed on every outcome: in getData before the code is checked,
        // and in error.
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("Mobile", phoneNumber);
        JRYGRequestManager.getInstance().requestNetwork(BaseApplication.getInstance().requestQueue,
                context,
                BaseBeanInstant.class,
                "https://app.driver.example/driver-api/tool/MobileVeriCode",
                "requestGetVerityCode",
                (Map) params, new ResultListenerInstance<BaseBeanInstant>() {
                    @Override
                    public void getData(BaseBeanInstant response) {
                        closeLoadingDialog();
                        // A null response shows a generic message, a non-zero code shows the
                        // server's message, and only code 0 starts the countdown.
                        if (response != null && response.code == 0) {
                            PromptManager.showToast(context, "发送验证码成功");
                            handleCountDown();
                        } else {
                            PromptManager.showToast(context, response == null ? "数据异常" : response.message);
                        }
                    }

                    @Override
                    public void error(VolleyError error) {
                        PromptManager.showToast(context, "请求异常");
                        closeLoadingDialog();
                    }
                });
    }


    /**
     * 处理验证码倒计时
     */
    private void handleCountDown() {
        // Worked trace: the label shows "60s" at once. The first tick, one second later, shows
        // "60s" again and lowers the counter to 59. The tick at second 60 shows "1s" and sets the
        // counter to 0, and the tick at second 61 restores the label text and makes it clickable.
        verifyCodeCountdown = 60;
        sendTimerTv.setText(verifyCodeCountdown + "s");
        // This stops a second code request from being sent while the countdown is running.
        sendTimerTv.setClickable(false);
        taskHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (verifyCodeCountdown == 0) {
                    sendTimerTv.setText("获取验证码");
                    sendTimerTv.setClickable(true);
                } else {
                    sendTimerTv.setText(verifyCodeCountdown + "s");
                    verifyCodeCountdown--;
                    // The same Runnable posts itself again, so one chain of ticks runs until the
                    // counter reaches 0 or destroy removes it.
                    taskHandler.postDelayed(this, 1000);
                }
            }
        }, 1000);
    }

    /**
     * 更换手机号
     */

    private void requestExChangePhone(String idCard, String oldMobile, String newMobile, String verifyCode) {
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        // The login ID and app token come from the stored user model, and the other four values
        // come from the form and the arguments.
        params.put("LoginID", localUserModel.getLoginId());
        params.put("idCard", idCard);
        params.put("oldMobile", oldMobile);
        params.put("mobile", newMobile);
        params.put("verifyCode", verifyCode);
        params.put("token", localUserModel.getAppToken());
        JRYGRequestManager.getInstance().requestNetwork(BaseApplication.getInstance().requestQueue,
                context,
                BaseBeanInstant.class,
                "https://app.driver.example/driver-api/driverbound/ChangeMobile",
                "requestExChangePhone",
                (Map) params, new ResultListenerInstance<BaseBeanInstant>() {
                    @Override
                    public void getData(BaseBeanInstant response) {
                        closeLoadingDialog();
                        if (response != null) {
                            // On code 0 the server message is shown and the host is told through
                            // didOver; any other code only shows the message and leaves the form
                            // as it is for another try.
                            if (response.code == 0) {
                                PromptManager.showToast(context, response.message);
                                mDidOverCallBack.didOver();
                            } else {
                                PromptManager.showToast(context, response.message);
                            }
                        } else {
                            PromptManager.showToast(context, "数据异常");
                        }
                    }

                    @Override
                    public void error(VolleyError error) {
                        PromptManager.showToast(context, "请求异常");
                        closeLoadingDialog();
                    }
                });
    }
    /**
     * The host of this fragment implements this to learn that the phone number was changed, and
     * hands it in through setDidNextCallBack.
     */
    public interface DidOverCallBack {
        void didOver();
    }
}
