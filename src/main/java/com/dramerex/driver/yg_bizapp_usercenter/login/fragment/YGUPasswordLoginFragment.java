/*
 * Password login screen for a phone number passed in at creation. The next button unlocks at eight
 * characters, and a tap sends the phone number with the lowercased MD5 of the password to the
 * login service. The response decides what happens next. A success with an access token hands the
 * sign info to the app provider and opens the home page. Code 10209 clears the field and shows a
 * retry popup, and any other code clears the field and shows the server message. The host activity
 * must implement OnPasswordLoginFragmentListener, and pending login requests are cancelled on
 * detach.
 */
package com.dramerex.driver.yg_bizapp_usercenter.login.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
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
import com.android.jryghq.framework.utils.YGFMD5;
import com.android.jryghq.framework.utils.YGFNoDoubleClickListener;
import com.dramerex.driver.yg_basic_service_d.api.login.YGSLoginServiceImp;
import com.dramerex.driver.yg_basic_service_d.entity.login.YGSPasswordLoginBean;
import com.dramerex.driver.yg_basic_service_d.entity.login.YGSPasswordLoginResult;
import com.dramerex.driver.yg_basic_service_d.provider.YGSAppProvider;
import com.dramerex.driver.yg_basic_service_d.startactivity.YGSStartActivityManager;
import com.dramerex.driver.yg_bizapp_usercenter.R;
import com.dramerex.driver.yg_bizapp_usercenter.login.YGUForgetPasswordActivity;
import com.dramerex.driver.yg_bizapp_usercenter.util.YGUInputUtils;
import com.dramerex.driver.yg_bizapp_usercenter.view.PasswordLoginPopWindow;

public class YGUPasswordLoginFragment extends YGFAbsBaseFragment implements View.OnClickListener {

    View tv_forgetPassword;
    EditText et_password;
    CheckBox cb_password;
    Button bt_next;
    /**
     * Host callback, taken from the context in onAttach and cleared in onDetach, so it is null
     * whenever the fragment is detached; callers check it first.
     */
    OnPasswordLoginFragmentListener mOnPasswordLoginFragmentListener;
    @Override
    protected YGFIPresenter getImpPresenter() {
        return null;
    }
    /**
     * Built lazily on the first retry prompt and reused afterwards, so later failures show the
     * same popup with a new count.
     */
    PasswordLoginPopWindow mPasswordLoginPopWindow;
    /**
     * The phone number travels in the arguments Bundle so it survives fragment recreation;
     * initData reads it back.
     */
    public static YGUPasswordLoginFragment newInstance(String phone_number) {
        YGUPasswordLoginFragment fragment = new YGUPasswordLoginFragment();
        Bundle args = new Bundle();
        args.putString("phone_number", phone_number);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Null until initData runs, and stays null if no arguments were set; it goes with every login
     * request and into the forgot-password intent.
     */
    String phone_number;
    public YGUPasswordLoginFragment() {
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_pwd_login;
    }

    @Override
    protected void initView(View view) {
        bt_next = view.findViewById(R.id.bt_next);
        tv_forgetPassword = view.findViewById(R.id.tv_forgetPassword);
        et_password = view.findViewById(R.id.et_password);
        cb_password = view.findViewById(R.id.cb_password);


    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            phone_number = getArguments().getString("phone_number");
        }
    }
    public void showTryLoginPopWindow(int canTryCount) {
        // The popup is only created while the host activity is alive; if it is finishing, nothing
        // is built and the early return skips the prompt.
        if (mPasswordLoginPopWindow == null&&mActivity!=null&&!mActivity.isFinishing()) {
            mPasswordLoginPopWindow = new PasswordLoginPopWindow(getActivity());
        }
        if (mPasswordLoginPopWindow == null) {
            return;
        }
        mPasswordLoginPopWindow.show(canTryCount,new PasswordLoginPopWindow.PasswordLoginPopWindowCallBack() {
            @Override
            public void findPassword() {
                //忘记密码
                forgotPassword();
            }

            @Override
            public void verificationLogin() {
                //验证码登录
                if (mOnPasswordLoginFragmentListener != null) {
                    // Switching to code login is left to the host; nothing happens if the fragment
                    // has already been detached.
                    mOnPasswordLoginFragmentListener.gotoVerificationCodeLogin(10201);
                }
            }
        });

    }
    public void forgotPassword() {
        // Guards against starting an activity from a finishing host; the phone number is forwarded
        // under the same phone_number key.
        if (mActivity!=null&&!mActivity.isFinishing()) {
            Intent intent = new Intent(mActivity,YGUForgetPasswordActivity.class);
            intent.putExtra("phone_number", phone_number);
            mActivity.startActivity(intent);
        }
    }

    public void clearPassword() {
        // The null check covers calls made before initView has bound the field.
        if (et_password != null) {
            et_password.setText("");
        }
    }

    public void passwordLogin(String pwd) {
        showLoading();
        // The service only receives the lowercased MD5 hex of the password, never the raw text;
        // the "passwordLogin" tag is what onDetach cancels.
        YGSLoginServiceImp.getInstance().passwordLogin(phone_number, YGFMD5.MD5(pwd).toLowerCase(), new YGFRequestCallBack("passwordLogin") {
            @Override
            public void onSuccess(YGFBaseResult ygfBaseResult) {
                super.onSuccess(ygfBaseResult);
                dismissLoading();
                if (ygfBaseResult != null) {
                    YGSPasswordLoginResult data = (YGSPasswordLoginResult) ygfBaseResult;
                    if (ygfBaseResult.getCode() == 10000) {
                        YGSPasswordLoginBean result = data.getData();
                        // Code 10000 alone is not enough: sign info and a non-empty access token
                        // must both be present, otherwise an error toast is shown and the user
                        // stays here.
                        if (result != null && result.getSignInfo() != null && !TextUtils.isEmpty(result.getSignInfo().getAccessToken())) {
                            showSuccessToast("登录成功");
                            ARouter.getInstance().navigation(YGSAppProvider.class).loginSuccess(result.getSignInfo(), result.getDriverInfo(), result.getVendorInfo());
                            // Order matters: the provider stores the login first, then every
                            // activity but this one is closed, the home page for the returned
                            // login type is started, and this activity finishes last.
                            YGFAppManager.getAppManager().killAllActivityExceptTop(getActivity().getClass().getSimpleName());
                            YGSStartActivityManager.startHomePage(result.getSignInfo().getLoginType());
                            getActivity().finish();
                        } else {
                            showErrorToast("accessToken 为空");
                        }
                    } else if (ygfBaseResult.getCode() == 10209) {
                        clearPassword();
                        if (data.getData() != null) {
                            showTryLoginPopWindow(data.getData().getCanTryLoginNumber());
                        } else {
                            showErrorToast(ygfBaseResult.getCodeMessage());
                        }

                    } else {
                        clearPassword();
                        showErrorToast(ygfBaseResult.getCodeMessage());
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
    protected void initAction() {
        bt_next.setOnClickListener(new YGFNoDoubleClickListener(this));
        tv_forgetPassword.setOnClickListener(new YGFNoDoubleClickListener(this));

        et_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Seven characters keeps next disabled, eight or more enables it, and clearing the
                // field disables it again.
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
                // Checked masks the text and unchecked reveals it, so the box means hidden rather
                // than shown.
                if (checked) {
                    et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }

            }
        });

        // Focus and the keyboard are requested after the listeners are set; the keyboard call is
        // skipped when no activity is attached.
        et_password.setFocusable(true);
        et_password.setFocusableInTouchMode(true);
        et_password.requestFocus();
        if (mActivity!=null) {
            YGUInputUtils.showInput(mActivity,et_password);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host without the listener fails here at attach time rather than later, when the popup
        // tries to switch to code login.
        if (context instanceof OnPasswordLoginFragmentListener) {
            mOnPasswordLoginFragmentListener = (OnPasswordLoginFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnPasswordLoginFragmentListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mOnPasswordLoginFragmentListener = null;
        // Cancelling by tag stops the login callback from touching views or the activity after
        // detach.
        YGFNetworkLibraryUtils.getInstance().cancelRequestWithTag("passwordLogin");
        YGFNetworkLibraryUtils.getInstance().cancelRequestWithTag("YGUPasswordLoginFragment_request");
    }

    @Override
    public void onClick(View view) {
        if (R.id.bt_next == view.getId()) {
            passwordLogin(et_password.getText().toString());
        } else if (R.id.tv_forgetPassword == view.getId()) {
            forgotPassword();
        }
    }

    public interface OnPasswordLoginFragmentListener {
        void gotoVerificationCodeLogin(int parsSort);
    }
}
