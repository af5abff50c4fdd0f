/*
 * Password-setting screen used by two flows, chosen by the ygu_code_type argument: type 3 signs up
 * a new user and type 4 resets a forgotten password. Both flows send the phone number with the
 * lowercased MD5 of the password, but only after YGUUtils.checkPassword accepts it. The next
 * button itself unlocks at eight characters. A successful signup logs the user in and opens the
 * home page. A successful reset logs out any active session and restarts login, or otherwise
 * closes the login activity. Failures clear the field and show the server message, and pending
 * requests are cancelled on detach.
 */
package com.dramerex.driver.yg_bizapp_usercenter.login.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.jryghq.framework.base.YGFAppManager;
import com.android.jryghq.framework.mvp.YGFAbsBaseFragment;
import com.android.jryghq.framework.mvp.presenter.YGFIPresenter;
import com.android.jryghq.framework.network.YGFNetworkLibraryUtils;
import com.android.jryghq.framework.network.callback.YGFRequestCallBack;
import com.android.jryghq.framework.network.entity.YGFBaseResult;
import com.android.jryghq.framework.providers.YGFBaseProvider;
import com.android.jryghq.framework.utils.YGFMD5;
import com.android.jryghq.framework.utils.YGFNoDoubleClickListener;
import com.dramerex.driver.yg_basic_service_d.api.login.YGSLoginServiceImp;
import com.dramerex.driver.yg_basic_service_d.entity.login.YGSSignupBean;
import com.dramerex.driver.yg_basic_service_d.entity.login.YGSSignupResult;
import com.dramerex.driver.yg_basic_service_d.provider.YGSAppProvider;
import com.dramerex.driver.yg_basic_service_d.startactivity.YGSStartActivityManager;
import com.dramerex.driver.yg_bizapp_usercenter.R;
import com.dramerex.driver.yg_bizapp_usercenter.login.YGURealLoginActivity;
import com.dramerex.driver.yg_bizapp_usercenter.store.YGUUserInfoStore;
import com.dramerex.driver.yg_bizapp_usercenter.util.YGUInputUtils;
import com.dramerex.driver.yg_bizapp_usercenter.util.YGUUtils;

public class YGUSettingPasswordFragment extends YGFAbsBaseFragment implements View.OnClickListener {

    EditText et_password;
    CheckBox cb_password;
    View bt_next;

    @Override
    protected YGFIPresenter getImpPresenter() {
        return null;
    }

    /**
     * Both values go into the arguments Bundle for initData to read; the code type decides which
     * request onClick sends.
     */
    public static YGUSettingPasswordFragment newInstance(String phone_number, int yguCodeTYpe) {
        YGUSettingPasswordFragment fragment = new YGUSettingPasswordFragment();
        Bundle args = new Bundle();
        args.putString("phone_number", phone_number);
        args.putInt("ygu_code_type", yguCodeTYpe);
        fragment.setArguments(args);
        return fragment;
    }

    String phone_number;
    /**
     * Defaults to 0 when no arguments were set, and then onClick sends nothing even for a valid
     * password, since only 3 and 4 are handled.
     */
    int yguCodeTYpe;

    public YGUSettingPasswordFragment() {
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_setting_pwd;
    }

    @Override
    protected void initView(View view) {
        et_password = view.findViewById(R.id.et_password);
        cb_password = view.findViewById(R.id.cb_password);
        bt_next = view.findViewById(R.id.bt_next);


    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            phone_number = getArguments().getString("phone_number");
            yguCodeTYpe = getArguments().getInt("ygu_code_type");
        }
        // et_password must already be bound by initView here; the keyboard is forced open and
        // focus moved to the field.
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(et_password, InputMethodManager.SHOW_FORCED);
        et_password.requestFocus();
    }

    @Override
    protected void initAction() {
        et_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This is the same gate as login: eight or more characters enables next and fewer
                // disables it, while the format check waits for onClick.
                if (!TextUtils.isEmpty(s) && s.length() >= 8) {
                    bt_next.setEnabled(true);
                } else {
                    bt_next.setEnabled(false);
                }

            }
        });
        cb_password.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                // Checked masks the text and unchecked reveals it.
                if (checked) {
                    et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }

            }
        });
        // Only next gets a click listener, wrapped in YGFNoDoubleClickListener, which passes
        // clicks on to onClick below.
        bt_next.setOnClickListener(new YGFNoDoubleClickListener(this));


        et_password.setFocusable(true);
        et_password.setFocusableInTouchMode(true);
        et_password.requestFocus();
        if (mActivity!=null) {
            YGUInputUtils.showInput(mActivity,et_password);
        }
    }


    /**
     * Resets the password for phone_number; the "forgotPassword" tag lets onDetach cancel the
     * request.
     */
    public void forgetPassword(String pwd) {
        showLoading();
        YGSLoginServiceImp.getInstance().forgotPassword(phone_number, YGFMD5.MD5(pwd).toLowerCase(), new YGFRequestCallBack("forgotPassword") {
            @Override
            public void onSuccess(YGFBaseResult result) {
                dismissLoading();
                if (result != null) {
                    // On code 10000 the server message is shown as a success toast, then the path
                    // depends on whether a session exists.
                    if (result.getCode() == 10000) {
                        showSuccessToast(result.getCodeMessage());
                        // With a session, the base provider logs it out and the login screen is
                        // started; without one, only the open YGURealLoginActivity is closed, and
                        // then the host activity finishes either way.
                        if (YGUUserInfoStore.getInstance().isLogin()) {
                            ARouter.getInstance().navigation(YGFBaseProvider.class).loginOut();
                            YGSStartActivityManager.startLoginActivity();
                        } else {
                            YGFAppManager.getAppManager().killActivity(YGURealLoginActivity.class);
                        }
                        if (mActivity!=null) {
                            mActivity.finish();
                        }
                    } else {
                        // Any other code empties the field, so the new password must be typed
                        // again.
                        et_password.setText("");
                        showErrorToast(result.getCodeMessage());
                    }
                }

            }

            @Override
            public void onFailed(int code, String message) {
                super.onFailed(code, message);
                dismissLoading();
            }
        });

    }


    /**
     * Registers phone_number with the hashed password; a successful signup also logs in, using the
     * same provider and navigation steps as password login.
     */
    public void newUserCreate(String pwd) {
        showLoading();
        YGSLoginServiceImp.getInstance().signup(phone_number, YGFMD5.MD5(pwd).toLowerCase(), new YGFRequestCallBack("signup") {
            @Override
            public void onSuccess(YGFBaseResult result) {
                dismissLoading();
                if (result != null) {
                    if (result.getCode() == 10000) {
                        //成功，执行登录行为
                        YGSSignupResult data = (YGSSignupResult) result;
                        if (data.getData() != null) {
                            showToast("登录成功");
                            YGSSignupBean tempData = data.getData();
                            // Login proceeds only with sign info and a non-empty access token:
                            // other activities are closed, the home page for the login type is
                            // opened and this activity finishes.
                            if (tempData.getSignInfo() != null && !TextUtils.isEmpty(tempData.getSignInfo().getAccessToken())) {
                                ARouter.getInstance().navigation(YGSAppProvider.class).loginSuccess(tempData.getSignInfo(), tempData.getDriverInfo(), tempData.getVendorInfo());
                                YGFAppManager.getAppManager().killAllActivityExceptTop(getActivity().getClass().getSimpleName());
                                YGSStartActivityManager.startHomePage(tempData.getSignInfo().getLoginType());
                                getActivity().finish();
                            } else {
                                showErrorToast("accessToken 为空");
                            }
                        } else {
                            // A 10000 code without data is reported as bad login data and no login
                            // happens.
                            showToast("登录数据异常");
                        }

                    } else {
                        et_password.setText("");
                        showToast(result.getCodeMessage());
                    }
                }

            }

            @Override
            public void onFailed(int code, String message) {
                super.onFailed(code, message);
                dismissLoading();
            }
        });


    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Both tags used above are cancelled so no callback runs against a detached fragment.
        YGFNetworkLibraryUtils.getInstance().cancelRequestWithTag("signup");
        YGFNetworkLibraryUtils.getInstance().cancelRequestWithTag("forgotPassword");
    }

    @Override
    public void onClick(View view) {
        if (R.id.bt_next == view.getId()) {
            String password = et_password.getText().toString();
            // checkPassword is the real format check: an eight-character string it rejects still
            // gets the format error toast, even though the button was enabled.
            if (YGUUtils.checkPassword(password)) {
                if (yguCodeTYpe == 3) {
                    //新用户注册
                    newUserCreate(password);
                } else if (yguCodeTYpe == 4) {
                    //忘记密码
                    forgetPassword(password);
                }
            } else {
                showErrorToast("密码格式错误，请重新设置");
            }
        }
    }


}
