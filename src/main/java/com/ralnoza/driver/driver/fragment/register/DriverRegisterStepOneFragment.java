/*
 * Runs the first step of a rental-company registration screen. The user enters a phone number,
 * requests an SMS code, and submits that code with a password. Tapping the code button starts a
 * 60-second CountDownTimer whose ticks go to a Handler, which updates the button text and
 * re-enables it at zero. At the same time a network request stores the returned codeId. Submitting
 * validates the fields, posts phone, codeId, code and the hashed password, and on success fills
 * localUserModel and asks the host activity to switch to step 1. The flag field links the
 * countdown to the phone-number TextWatcher.
 */
package com.ralnoza.driver.driver.fragment.register;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.ralnoza.driver.R;
import com.ralnoza.driver.activity.AdDetailWebPageActivity;
import com.ralnoza.driver.driver.base.BaseFragment;
import com.ralnoza.driver.driver.base.FragmentOnSelectedListener;
import com.ralnoza.driver.driver.bean.MobileSecurityCodeBean;
import com.ralnoza.driver.driver.bean.RegisterBean;
import com.ralnoza.driver.driver.bean.RegisterModel;
import com.ralnoza.driver.driver.manager.PromptManager;
import com.ralnoza.driver.driver.utils.MD5;
import com.ralnoza.driver.driver.view.dialog.CustomDialog;
import com.ralnoza.driver.global.BaseApplication;
import com.ralnoza.driver.global.Constant;
import com.ralnoza.driver.global.Constants;
import com.ralnoza.driver.volley.ResultListener;
import com.ralnoza.driver.volley.VolleyManager;

import java.util.HashMap;
import java.util.Map;

public class DriverRegisterStepOneFragment extends BaseFragment implements TextWatcher {
    private String mobilerexback = "";
    private EditText register_step_one_phone_number;
    private CustomDialog dialog;
    private EditText register_step_one_six_bit_password;
    private EditText register_step_one_verification_code;
    private TextView register_step_one_get_verification_code;
    private Button register_step_one_register;
    /**
     * Server id for the last code sent; the register call sends it so the server can match the
     * code. Stays 0 until a code request succeeds.
     */
    private int codeId;
    private CountDownTimer timer;
    /**
     * True when no countdown is running. While it is false, afterTextChanged leaves the code
     * button alone, so typing cannot re-enable it mid-countdown. A click clears it, and a tick
     * reporting zero seconds sets it back.
     */
    private boolean flag = true;
    private TextView agreement;

    /**
     * Taken from the host activity in onAttach; selectedFragment sends every step change through
     * it.
     */
    private FragmentOnSelectedListener fragmentOnSelectedListener;
    private ImageView view_header_back;
    private TextView view_header_content;



    @Override
    public int getContentViewId() {
        return R.layout.driver_register_step_one;

    }

    /**
     * Phone number from the arguments under "Mobile", or null if absent; initData puts it into the
     * phone field.
     */
    String phoneNum;

    @Override
    public void getArguments(Bundle bundle) {
        if (bundle != null) {
            phoneNum = bundle.getString("Mobile");
        }
    }

    public void initView() {
        agreement = (TextView) view.findViewById(R.id.register_step_one_agreement);
        view_header_back = (ImageView) view.findViewById(R.id.view_header_back);
        view_header_content = (TextView) view.findViewById(R.id.view_header_content);
        register_step_one_get_verification_code = (TextView) view.findViewById(R.id.register_step_one_get_verification_code);
        register_step_one_phone_number = (EditText) view.findViewById(R.id.register_step_one_phone_number);
        register_step_one_verification_code = (EditText) view.findViewById(R.id.register_step_one_verification_code);
        register_step_one_six_bit_password = (EditText) view.findViewById(R.id.register_step_one_six_bit_password);
        register_step_one_register = (Button) view.findViewById(R.id.register_step_one_register);
    }

    public void initListener() {
        view_header_back.setOnClickListener(this);
        register_step_one_get_verification_code.setOnClickListener(this);
        register_step_one_register.setOnClickListener(this);
        // A long press on the header title shows the configured base API, or a fixed label when
        // that value contains the expected API prefix. Returning true consumes the press.
        view_header_content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (!Constant.WEBBASEAPI.contains("https://api.driver.example/api/")) {
                    PromptManager.showToast(activity, Constant.WEBBASEAPI);
                } else {
                    PromptManager.showToast(activity, "正式口");
                }

                return true;
            }
        });
        register_step_one_phone_number.addTextChangedListener(this);
    }

    public void initData() {
        view_header_content.setText("租赁公司加盟");
        // One dialog instance is shown and dismissed around both network requests.
        dialog = new CustomDialog(activity);
        setRegistrationAgreement();
        // setText fires the TextWatcher like typing does, so a prefilled number can enable the
        // buttons if the watcher is already registered.
        register_step_one_phone_number.setText(phoneNum);
    }

    @Override
    public void requestNetwork() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that does not implement FragmentOnSelectedListener fails here with a
        // ClassCastException, so the fragment never runs without a listener.
        try {
            fragmentOnSelectedListener = (FragmentOnSelectedListener) activity;
        } catch (Exception e) {
            throw new ClassCastException("must implement RegisterFragmentOnSelectedListener");
        }

    }

    /**
     * Dispatches on msg.arg1. A value of 1 is a countdown tick with the remaining seconds in arg2.
     * A value of 3 means the code request failed or came back empty. Timer callbacks and the
     * Volley listener both post here, so every button update runs on the main thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {

            switch (msg.arg1) {
                case 1:

                    register_step_one_get_verification_code.setText(msg.arg2 + "s后重新获取");
                    register_step_one_get_verification_code.setEnabled(false);
                    // getResources throws once the fragment is detached, and the timer can outlive
                    // the fragment, so colour and text lookups are guarded.
                    if (isAdded()) {
                        register_step_one_get_verification_code.setTextColor(getResources().getColor(R.color.minor_textcolor3));
                    }
                    // Zero comes from onFinish, or from a last tick under one second, such as 999
                    // ms / 1000 = 0. Either way the button is restored.
                    if (msg.arg2 <= 0) {
                        flag = true;
                        register_step_one_get_verification_code.setEnabled(true);
                        if (isAdded()) {
                            register_step_one_get_verification_code.setText(getResources().getText(R.string.checkcode));
                            register_step_one_get_verification_code.setTextColor(getResources().getColor(R.color.color_fe6813));
                        }
                    }
                    break;
                // Stops the running countdown and restores the button so the user can request a
                // new code right away.
                case 3:
                    timer.cancel();
                    register_step_one_get_verification_code.setEnabled(true);
                    if (isAdded()) {
                        register_step_one_get_verification_code.setText(getResources().getText(R.string.checkcode));
                        register_step_one_get_verification_code.setTextColor(getResources().getColor(R.color.color_fe6813));
                    }
                    break;
                default:
                    break;
            }

        }

        ;
    };

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.register_step_one_get_verification_code:
                String number = register_step_one_phone_number.getText().toString().trim();
                if (!TextUtils.isEmpty(number)) {
                    // Cleared before the timer starts so the TextWatcher cannot overwrite the
                    // countdown text.
                    flag = false;

                    timer = new CountDownTimer(60 * 1000, 1000) {
                        public void onTick(long millisUntilFinished) {
                            // The cast applies to millisUntilFinished before the division; 59,990
                            // ms gives 59 seconds.
                            int time = (int) millisUntilFinished / 1000;
                            Message message = Message.obtain();
                            message.arg1 = 1;
                            message.arg2 = time;
                            handler.sendMessage(message);
                        }

                        public void onFinish() {
                            Message message = Message.obtain();
                            message.arg1 = 1;
                            message.arg2 = 0;
                            handler.sendMessage(message);
                        }
                    };
                    timer.start();
                    // The request goes out after the timer starts, so the button is disabled at
                    // once; a failed request undoes this through message 3.
                    getacptcha(number);
                } else {
                    Toast.makeText(context, "请输入手机号", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.view_header_back:
                getActivity().finish();
                break;
            case R.id.register_step_one_register:
                String phoneNumber = register_step_one_phone_number.getText().toString().trim();
                String code = register_step_one_verification_code.getText().toString().trim();
                String psw = register_step_one_six_bit_password.getText().toString().trim();
                // Checks run in order and only the first missing field is reported.
                if (TextUtils.isEmpty(phoneNumber)) {
                    PromptManager.showToast(context, "请输入手机号");
                } else if (TextUtils.isEmpty(code)) {
                    PromptManager.showToast(context, "请输入验证码");
                } else if (TextUtils.isEmpty(psw)) {
                    PromptManager.showToast(context, "请输入密码");
                } else if (!psw.matches("^(?![\\d]+$)(?![a-zA-Z]+$)(?![^\\da-zA-Z]+$).{6,18}$")) {
                    PromptManager.showToast(context, "密码不符合规则");
                } else {
                    register();
                }
                break;
        }
    }

    /**
     * Reads the fields again instead of taking the values checked in onClick; nothing changes them
     * in between.
     */
    private void register() {
        final String phoneNumber = register_step_one_phone_number.getText().toString().trim();
        String code = register_step_one_verification_code.getText().toString().trim();
        final String psw = register_step_one_six_bit_password.getText().toString().trim();
        dialog.show();
        Map<String, Object> params = new HashMap<>();
        params.put("Mobile", phoneNumber);
        // Sends 0 if no code request has succeeded yet.
        params.put("CodeId", codeId);
        params.put("Code", code);
        // Only the lowercased MD5 result of the password is sent.
        params.put("Pwd", MD5.MD5(psw).toLowerCase());
        params.put("IsCompany", 1);
        VolleyManager.getInstance().requestNetwork(BaseApplication.getInstance().requestQueue, RegisterBean.class, Constants.URL_DRIVER_CarRegister, params, new ResultListener<RegisterBean>() {
            @Override
            public void success(RegisterBean response) {
                dialog.dismiss();
                // Only Result 1 with non-null Data counts as success; any other answer just closes
                // the dialog without a message.
                if (response != null && response.Result == 1 && response.Data != null) {
                    RegisterModel data = response.Data;
                    // Stores the password as typed, not the hash, along with the session values
                    // from the response and type "2".
                    localUserModel.setPassWord(psw);
                    localUserModel.setSecretKey(data.SecretKey);
                    localUserModel.setLoginId(data.LoginId + "");
                    localUserModel.setOpenToken(data.OpenToken);
                    localUserModel.setTypeId("2");
                    // Tells the host to move on to step 1.
                    selectedFragment(1);
                }
            }

            @Override
            public void fail(VolleyError error) {
                dialog.dismiss();
            }

            @Override
            public void isEmpty() {
                dialog.dismiss();
            }
        });
    }

    /**
     * Wraps the id under "selectId"; with no listener the call does nothing.
     */
    public void selectedFragment(int selectId) {
        if (fragmentOnSelectedListener != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("selectId", selectId);
            fragmentOnSelectedListener.onSelected(bundle);
        }
    }

    /**
     * 获取验证码
     */
    private void getacptcha(String number) {
        dialog.show();
        Map<String, Object> params = new HashMap<>();
        params.put("Mobile", number);
        // The code type is a fixed 2 for this registration flow.
        params.put("VerificationType", 2);
        VolleyManager.getInstance().requestNetwork(BaseApplication.getInstance().requestQueue, MobileSecurityCodeBean.class, Constants.URL_DRIVER_GetMobileSecurityCode, params, new ResultListener<MobileSecurityCodeBean>() {
            @Override
            public void success(MobileSecurityCodeBean response) {
                dialog.dismiss();
                if (response != null && response.Result == 1 && response.Data != null) {
                    // Kept for the later register call.
                    codeId = response.Data.CodeId;
                    PromptManager.showToast(context, "发送验证码成功");
                }
            }

            @Override
            public void fail(VolleyError error) {
                // Message 3 cancels the countdown so the user is not locked out for 60 seconds
                // after a failed send.
                Message message = Message.obtain();
                message.arg1 = 3;
                handler.sendMessage(message);
                dialog.dismiss();
            }

            @Override
            public void isEmpty() {
                Message message = Message.obtain();
                message.arg1 = 3;
                handler.sendMessage(message);
                dialog.dismiss();
            }
        });
    }

    /**
     * Builds the agreement line. Everything from character index 7 to the end is coloured and
     * clickable, and a tap opens AdDetailWebPageActivity with a title and the agreement page.
     * Indexes count UTF-16 chars, so the first seven characters stay plain.
     */
    private void setRegistrationAgreement() {
        String text = "注册即视为同意《星河用车服务协议》";
        SpannableString bespeakDetail = new SpannableString(text);
        bespeakDetail.setSpan(new ForegroundColorSpan(getRColor(R.color.color_fe6813)), 7, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //点击文字事件
        bespeakDetail.setSpan(new ClickableSpan() {
                                  @Override
                                  public void onClick(View widget) {
                                      Bundle bundle = new Bundle();
                                      bundle.putString(AdDetailWebPageActivity.AD_Detail_Title, getRString(R.string.order_details));
                                      bundle.putString(AdDetailWebPageActivity.AD_Web_URL, "http://api.vendor.example/Agreement/PrivateCarAgreement.html");
                                      Intent intent = new Intent();
                                      intent.setClass(getActivity(), AdDetailWebPageActivity.class);
                                      intent.putExtras(bundle);
                                      getActivity().startActivity(intent);
                                  }

                                  @Override
                                  public void updateDrawState(TextPaint ds) {
                                      // Turns off the default link underline, leaving only the
                                      // colour span.
                                      ds.setUnderlineText(false);
                                  }
                              }

                , 7, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreement.setText(bespeakDetail);
        // Without LinkMovementMethod the ClickableSpan would never receive taps.
        agreement.setMovementMethod(LinkMovementMethod.getInstance());
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs only while no countdown is active, so edits during a countdown keep the button
        // disabled.
        if (flag) {
            // A blank phone number disables both buttons and greys out the code button; a
            // non-blank one enables both.
            if (!"".equals(register_step_one_phone_number.getText().toString().trim())) {
                register_step_one_get_verification_code.setEnabled(true);
                register_step_one_register.setEnabled(true);
                register_step_one_get_verification_code.setText(getResources().getText(R.string.checkcode));
                register_step_one_get_verification_code.setTextColor(getResources().getColor(R.color.color_fe6813));
            } else {
                register_step_one_register.setEnabled(false);
                register_step_one_get_verification_code.setEnabled(false);
                register_step_one_get_verification_code.setTextColor(getResources().getColor(R.color.minor_textcolor3));
            }
        }
    }
}
