/*
 * Final step before unbinding a device: it sends an SMS code to the logged-in user's mobile, then
 * submits that code with the selected device's bound id. The selected DeviceInfo travels in the
 * fragment arguments from newInstance to getArguments. Tapping the timer text requests a code and,
 * on success, starts a one-second countdown on taskHandler that keeps the text disabled until it
 * runs out. The button is enabled only for a six-character code. A successful unbind tells the
 * host through DidNextCallBack whether the unbound device is this phone. destroy cancels both
 * request tags and all pending countdown ticks.
 */
package com.ralnoza.driver.driver.activity.common.phone.device;

import android.Manifest;
import android.os.Build;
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
import com.ralnoza.driver.driver.activity.common.phone.device.entity.ResultAuthIdCardEntity;
import com.ralnoza.driver.driver.base.BaseFragment;
import com.ralnoza.driver.driver.instantcar.model.BaseBeanInstant;
import com.ralnoza.driver.driver.instantcar.vollery.JRYGRequestManager;
import com.ralnoza.driver.driver.instantcar.vollery.ResultListenerInstance;
import com.ralnoza.driver.driver.manager.PromptManager;
import com.ralnoza.driver.driver.utils.Utils;
import com.ralnoza.driver.global.BaseApplication;
import com.ralnoza.driver.global.LocalUserModel;

import java.util.HashMap;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionGen;

/**
 * 手机号验证
 * 用于解绑设备前的手机号验证
 */

public class AuthPhoneNumFragment extends BaseFragment implements IBindDevice {

    private Button nextBtn;

    private TextView phoneNumberTv;
    private EditText authCodeEt;
    private TextView sendTimerTv;
    private LinearLayout ll_contact_servicer;

    private String moblieNumber;
    /**
     * Bundle key shared by newInstance and getArguments for the serialized DeviceInfo.
     */
    private static final String DEVICES_SELECT_KEY = "Devices_Select_Key";

    // 定时器
    protected Handler taskHandler = new Handler();
    /**
     * Seconds left before another code can be requested. It is reset to 60 each time a code is
     * sent.
     */
    private int verifyCodeCountdown = 60;
    private ResultAuthIdCardEntity.DeviceInfo selectInfo;


    /**
     * DeviceInfo is stored as a Serializable argument, so it comes back through getArguments when
     * the fragment is recreated.
     */
    public static AuthPhoneNumFragment newInstance(ResultAuthIdCardEntity.DeviceInfo selectInfo) {
        Bundle args = new Bundle();
        args.putSerializable(DEVICES_SELECT_KEY, selectInfo);
        AuthPhoneNumFragment fragment = new AuthPhoneNumFragment();
        fragment.setArguments(args);
        return fragment;
    }

    DidNextCallBack mDidNextCallBack;//通知Activity的接口

    public void setDidNextCallBack(DidNextCallBack mDidNextCallBack) {
        this.mDidNextCallBack = mDidNextCallBack;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_auth_phone;
    }

    @Override
    public void getArguments(Bundle bundle) {
        if (null != bundle) {
            // selectInfo stays null when no arguments were given. Both clickNext and the unbind
            // success path read it.
            selectInfo = (ResultAuthIdCardEntity.DeviceInfo) bundle.getSerializable(DEVICES_SELECT_KEY);
        }
    }

    @Override
    public void initView() {
        nextBtn = ((Button) view.findViewById(R.id.nextBtn));
        nextBtn.setClickable(false);
        // This is the last step, so the shared button is relabelled. It starts disabled until a
        // full code is typed.
        nextBtn.setText("完成");
        nextBtn.setBackgroundResource(R.drawable.bg_bind_device_btn_unselect);

        phoneNumberTv = ((TextView) view.findViewById(R.id.tv_phone_number));
        authCodeEt = ((EditText) view.findViewById(R.id.et_authcode_value));
        sendTimerTv = ((TextView) view.findViewById(R.id.tv_get_authcode));
        ll_contact_servicer = ((LinearLayout) view.findViewById(R.id.ll_contact_servicer));
    }

    @Override
    public void initListener() {

        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickNext();
            }
        });
        sendTimerTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses moblieNumber, which is loaded in initData. The text is clickable only while
                // no countdown is running.
                requestAuthCode(moblieNumber);
            }
        });
        ll_contact_servicer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When a customer service number is stored, this only requests the CALL_PHONE
                // permission with request code 100; nothing here dials. Without a number, a toast
                // is shown instead.
                if (!TextUtils.isEmpty(localUserModel.getCustomerServiceMobile())) {
                    PermissionGen.with(activity)
                            .addRequestCode(100)
                            .permissions(Manifest.permission.CALL_PHONE)
                            .request();
                } else {
                    Toast.makeText(context, "没有获取到客服电话", Toast.LENGTH_SHORT).show();
                }
            }
        });
        authCodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Exactly six characters enable the button: 5 or 7 characters leave it off.
                if (s.length() == 6) {
                    nextBtn.setClickable(true);
                    nextBtn.setBackgroundResource(R.drawable.bg_bind_device_btn_selected);
                } else {
                    nextBtn.setClickable(false);
                    nextBtn.setBackgroundResource(R.drawable.bg_bind_device_btn_unselect);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void initData() {
        // The mobile comes from a fresh LocalUserModel and is displayed through
        // Utils.hintPhoneNumber. The raw value is what gets sent in both requests.
        moblieNumber = new LocalUserModel().getMobile();
        phoneNumberTv.setText(Utils.hintPhoneNumber(moblieNumber));
        sendTimerTv.setText("获取验证码");
        sendTimerTv.setClickable(true);

    }

    @Override
    public void requestNetwork() {

    }

    @Override
    public void destroy() {
        BaseApplication.getInstance().requestQueue.cancelAll("requestAuthCode");
        BaseApplication.getInstance().requestQueue.cancelAll("requestUnBindDevice");
        // Removing every callback on the handler stops the countdown from touching views after
        // destroy.
        taskHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public String textTitle() {
        return "验证手机";
    }

    @Override
    public void clickNext() {
        // Only checks for a non-empty trimmed code, since the host may call this without the
        // button.
        if (!TextUtils.isEmpty(authCodeEt.getText().toString().trim())) {
            requestUnBindDevice(selectInfo.getId(), moblieNumber, authCodeEt.getText().toString().trim());
        }
    }

    @Override
    public void reSetView() {

    }

    private void requestAuthCode(final String phoneNumber) {
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("Mobile", phoneNumber);
        JRYGRequestManager.getInstance().requestNetwork(BaseApplication.getInstance().requestQueue, this.context,
                BaseBeanInstant.class, "https://app.driver.example/driver-api/tool/MobileVeriCode", "requestAuthCode",
                (Map) params, new ResultListenerInstance<BaseBeanInstant>() {
                    @Override
                    public void getData(BaseBeanInstant response) {
                        closeLoadingDialog();
                        // The countdown starts only after the server confirms with code 0, so a
                        // failed send leaves the text clickable for a retry.
                        if (null != response && response.code == 0) {
                            PromptManager.showToast(context, "发送验证码成功");
                            handleCountDown();
                        } else {
                            // Shows the server message when there is a response, and a generic
                            // error when it is null.
                            PromptManager.showToast(context, response != null ? response.message : "请求异常");
                        }
                    }

                    @Override
                    public void error(VolleyError volleyError) {
                        PromptManager.showToast(context, "请求异常");
                        closeLoadingDialog();
                    }
                });
    }

    private void requestUnBindDevice(String unboundId, final String moblieNumber, String authCode) {
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        // The selected device's id is sent as boundId, together with the same mobile the code was
        // requested for.
        params.put("boundId", unboundId);
        params.put("mobile", moblieNumber);
        params.put("verifyCode", authCode);
        JRYGRequestManager.getInstance().requestNetwork(BaseApplication.getInstance().requestQueue, this.context,
                BaseBeanInstant.class, "https://app.driver.example/driver-api/driverbound/UnboundDevice", "requestUnBindDevice",
                (Map) params, new ResultListenerInstance<BaseBeanInstant>() {
                    @Override
                    public void getData(BaseBeanInstant response) {
                        closeLoadingDialog();
                        if (null != response && response.code == 0) {
                            PromptManager.showToast(context, "解绑成功");
                            // This is true when Build.SERIAL matches the selected device's number,
                            // meaning the user unbound the phone they are holding.
                            mDidNextCallBack.didNext(Build.SERIAL.equals(selectInfo.getDeviceNum()));
                        } else {
                            PromptManager.showToast(context, response != null ? response.message : "请求异常");
                        }
                    }

                    @Override
                    public void error(VolleyError volleyError) {
                        PromptManager.showToast(context, "请求异常");
                        closeLoadingDialog();
                    }
                });
    }

    private void handleCountDown() {
        // Trace: the text shows 60s at once. The first tick, a second later, shows 60s and drops
        // the count to 59. Later ticks show 59s down to 1s. The tick that finds 0 restores the
        // label and clickability.
        verifyCodeCountdown = 60;
        sendTimerTv.setText(verifyCodeCountdown + "s");
        sendTimerTv.setClickable(false);
        taskHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (verifyCodeCountdown == 0) {
                    // 倒计时结束
                    sendTimerTv.setText("获取验证码");
                    sendTimerTv.setClickable(true);
                } else {
                    sendTimerTv.setText(verifyCodeCountdown + "s");
                    verifyCodeCountdown--;
                    // The runnable reposts itself instead of scheduling all ticks at once, so
                    // removeCallbacksAndMessages in destroy stops the chain at any point.
                    taskHandler.postDelayed(this, 1000);
                }
            }

        }, 1000);
    }

    /**
     * same is true when the unbound device is the one running the app.
     */
    public interface DidNextCallBack {
        void didNext(boolean same);
    }

}
