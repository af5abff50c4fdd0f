/*
 * Fragment that takes a phone number, requests an SMS code for it, sends the typed code for
 * checking and then routes by the result. newInstance packs the number, check type and a send-now
 * flag into the arguments. initData reads them and either asks the presenter to send a code or
 * enables the resend button. The presenter drives the resend countdown through
 * refreshVerificationCodeTiming and reports outcomes back through handleVerificatioCodeResult,
 * gotoYGUPictureVerificationActivity, clearVerificatioCode and showSendVerificationTips. The host
 * activity must implement OnYGUVerificationFragmentListener, which receives results this fragment
 * does not finish itself, and onDetach stops the countdown and pending requests.
 */
package com.dramerex.driver.yg_bizapp_usercenter.login.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.jryghq.framework.base.YGFAppManager;
import com.android.jryghq.framework.mvp.YGFAbsBaseFragment;
import com.android.jryghq.framework.network.YGFNetworkLibraryUtils;
import com.android.jryghq.framework.utils.YGFNoDoubleClickListener;
import com.dramerex.driver.yg_basic_service_d.entity.login.YGSCheckDeviceBean;
import com.dramerex.driver.yg_basic_service_d.provider.YGSAppProvider;
import com.dramerex.driver.yg_basic_service_d.startactivity.YGSStartActivityManager;
import com.dramerex.driver.yg_bizapp_usercenter.R;
import com.dramerex.driver.yg_bizapp_usercenter.login.YGUCodeType;
import com.dramerex.driver.yg_bizapp_usercenter.login.YGUDeviceUntyingActivity;
import com.dramerex.driver.yg_bizapp_usercenter.login.YGUPictureVerificationActivity;
import com.dramerex.driver.yg_bizapp_usercenter.util.YGUInputUtils;
import com.dramerex.driver.yg_bizapp_usercenter.view.VerificationCodeView;

/**
 * 验证码登录的Fragment
 */
public class YGUVerificationFragment extends YGFAbsBaseFragment<YGUVerificationPresent> implements YGUVerificationContract.VerificationView, View.OnClickListener {

    /**
     * The resend button also shows the countdown, and the tip text is visible only after a send
     * succeeds.
     */
    TextView tv_regain,tv_send_verification_tip;
    /**
     * 手机号码
     */
    String phone_number;
    /**
     * 登录类型
     */
    int login_type = 2;
    VerificationCodeView vcv_verifivation_code;
    /**
     * The host activity, cast in onAttach and set to null in onDetach so that late results are not
     * forwarded.
     */
    OnYGUVerificationFragmentListener mOnPwdLoginFragmentListener;
    /**
     * When false, initData skips the automatic send and enables the resend button at once.
     */
    boolean sendCode = true;

    /**
     * These keys must match the ones initData reads, where a missing int falls back to 2 and a
     * missing boolean to true.
     */
    public static YGUVerificationFragment newInstance(String phone_number, int login_type,boolean isSendCode) {
        YGUVerificationFragment fragment = new YGUVerificationFragment();
        Bundle bundle = new Bundle();
        bundle.putString("phone_number",phone_number);
        bundle.putInt("login_type",login_type);
        bundle.putBoolean("login_send_code",isSendCode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected YGUVerificationPresent getImpPresenter() {
        return new YGUVerificationPresent(this);
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_verification_login;
    }

    @Override
    protected void initView(View view) {
        vcv_verifivation_code = (VerificationCodeView) view.findViewById(R.id.vcv_verifivation_code);
        tv_regain = (TextView) view.findViewById(R.id.tv_regain);
        tv_send_verification_tip = (TextView) view.findViewById(R.id.tv_send_verification_tip);

    }

    @Override
    protected void initData() {
        if(getArguments()!=null){
            phone_number = getArguments().getString("phone_number");
            // The stored value is mapped through YGUCodeType before use, so checkVerificationCode
            // receives the mapped code and not the raw argument.
            login_type = YGUCodeType.getCodeTypeByCheckDeviceCode(getArguments().getInt("login_type",2));
            sendCode = getArguments().getBoolean("login_send_code",true);
        }
        // A send starts the presenter's 60-second countdown, which disables the button. Without a
        // send no timer will ever enable it, so the button is enabled here directly.
        if(sendCode){
            mBasePresenter.sendVerificationCode(phone_number);
        }else{
            tv_regain.setText("重新获取");
            tv_regain.setEnabled(true);
        }

    }

    @Override
    protected void initAction() {
        // Fires once the full code has been entered, and each completion sends the phone, the code
        // and the mapped type to the server.
        vcv_verifivation_code.setOnCodeFinishListener(new VerificationCodeView.OnCodeFinishListener() {
            @Override
            public void onComplete(String content) {
                mBasePresenter.checkVerificationCode(phone_number,content,login_type);
            }
        });

        tv_regain.setOnClickListener(new YGFNoDoubleClickListener(this));

        // Focus must come before showInput, which opens the keyboard on the code view's focused
        // child. Any exception it throws is only logged.
        vcv_verifivation_code.focus();
        try {
            showInput();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This makes sure that the container activity has implemented the callback
        // interface. If not, it throws an exception
        if (context instanceof OnYGUVerificationFragmentListener) {
            mOnPwdLoginFragmentListener = (OnYGUVerificationFragmentListener) context;
        } else {
            // A host without the listener fails here at attach time rather than at the first
            // result callback.
            throw new RuntimeException(context.toString() + " must implement OnYGUVerificationFragmentListener");
        }
    }
    @Override
    public void onDetach() {
        super.onDetach();
        mOnPwdLoginFragmentListener = null;
        // Resets the button text and enabled state before the presenter stops its timer and
        // requests.
        refreshVerificationCodeTiming(0);
        if(mBasePresenter!=null){
            mBasePresenter.onDestory();
        }
        // Cancels requests under this fragment's own tag, while the presenter's onDestory cancels
        // its sendCode and checkVerificationCode tags.
        YGFNetworkLibraryUtils.getInstance().cancelRequestWithTag("YGUVerificationFragment_request");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void refreshVerificationCodeTiming(int time) {
        if(tv_regain != null){
            // Zero means the countdown ended or was cancelled. Any other value, e.g. 42, shows
            // "42s" and keeps the button disabled.
            if(time==0){
                tv_regain.setText("重新获取");
                tv_regain.setEnabled(true);
            }else {
                tv_regain.setText(time+"s");
                tv_regain.setEnabled(false);
            }
        }
    }

    @Override
    public void handleVerificatioCodeResult(YGSCheckDeviceBean checkDeviceBean) {
        //处理验证码结果
        if(checkDeviceBean!=null){
            hideSoftInput();
            // Logic type 2 is a login only when the sign info has a non-empty access token. The
            // app provider then stores the sign, driver and vendor info, the home page for the
            // sign info's login type opens and this activity finishes.
            if(checkDeviceBean.getLogicType()== 2){
                //登录成功需要有效的accessToken
                if(checkDeviceBean.getSignInfo()!=null && !TextUtils.isEmpty(checkDeviceBean.getSignInfo().getAccessToken())){
                    showSuccessToast("登录成功");
                    ARouter.getInstance().navigation(YGSAppProvider.class).loginSuccess(checkDeviceBean.getSignInfo(), checkDeviceBean.getDriverInfo(),checkDeviceBean.getVendorInfo());
                    // Activities are matched by the host activity's simple class name, so the host
                    // survives until the finish() call below.
                    YGFAppManager.getAppManager().killAllActivityExceptTop(getActivity().getClass().getSimpleName());
                    YGSStartActivityManager.startHomePage(checkDeviceBean.getSignInfo().getLoginType());
                    getActivity().finish();
                }else{
                    showToast("accessToken 为空");
                }
            }else if(checkDeviceBean.getLogicType()== 4 || checkDeviceBean.getLogicType()== 3){
                // Types 3 and 4, and any type not matched below, are passed to the host activity
                // unchanged.
                if(mOnPwdLoginFragmentListener!=null){
                    mOnPwdLoginFragmentListener.verificationCodeSuccess(checkDeviceBean.getLogicType());
                }
            }else if(checkDeviceBean.getLogicType()== 1){
                //跳转设备解绑界面
                if(mActivity!=null && checkDeviceBean.getRemoveDeviceInfo()!=null){
                    // Type 1 opens the device-unbinding screen with the number and removal info
                    // and closes this activity. If the activity or the info is null, nothing
                    // happens.
                    YGUDeviceUntyingActivity.goYGUDeviceUntyingActivity(mActivity, phone_number,checkDeviceBean.getRemoveDeviceInfo());
                    mActivity.finish();
                }
            }else{
                if(mOnPwdLoginFragmentListener!=null){
                    mOnPwdLoginFragmentListener.verificationCodeSuccess(checkDeviceBean.getLogicType());
                }
            }
        }
    }

    @Override
    public void gotoYGUPictureVerificationActivity() {
        //前往图形验证码界面
        Intent intent = new Intent(getContext(), YGUPictureVerificationActivity.class);
        intent.putExtra("phone_number",phone_number);
        // The picture-check constant serves as both the request code and the expected result code,
        // and onActivityResult requires both to match.
        startActivityForResult(intent,YGUPictureVerificationActivity.PictureVerification_RESULT_CODE);
    }

    @Override
    public void clearVerificatioCode() {
        if(vcv_verifivation_code!=null){
            vcv_verifivation_code.clearText();
        }
    }

    @Override
    public void showSendVerificationTips(boolean visible) {
        // The presenter shows the tip after a successful send and hides it on any failure, and
        // showing it also reopens the keyboard.
        tv_send_verification_tip.setVisibility(visible ? View.VISIBLE :View.GONE);
        if(visible){
            showInput();
        }
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if(R.id.tv_regain==vId){
            // A manual resend goes through the same presenter path, restarting the countdown
            // before the request.
            mBasePresenter.sendVerificationCode(phone_number);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a true img_code_check extra triggers a new send. A false or missing extra leaves
        // the button as the presenter reset it when it asked for the picture check.
        if (requestCode == YGUPictureVerificationActivity.PictureVerification_RESULT_CODE && resultCode==YGUPictureVerificationActivity.PictureVerification_RESULT_CODE) {
            //前往图形验证码界面返回
           boolean isSuccess =  data.getBooleanExtra("img_code_check",false);
           if(isSuccess){
               //验证通过再次发送验证码
               if(mBasePresenter!=null){
                   mBasePresenter.sendVerificationCode(phone_number);
               }
           }

        }
    }
    public void showInput(){
        // Targets the code view's focused child, which relies on the focus() call in initAction.
        YGUInputUtils.showInput(getContext(),vcv_verifivation_code.getFocusedChild());
    }
    protected void hideSoftInput() {
        Activity activity = getActivity();
        if(activity!=null){
            View focusView = activity.getCurrentFocus();
            // There is nothing to hide when no view holds focus or the focused view is not
            // attached to a window.
            if (focusView == null || focusView.getWindowToken() == null) {
                return;
            }
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(focusView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }

    }
    /**
     * Implemented by the host activity. logicType is the server's value for the cases this
     * fragment hands off, such as 3 and 4.
     */
    public interface OnYGUVerificationFragmentListener {
        void verificationCodeSuccess(int logicType);
    }
}
