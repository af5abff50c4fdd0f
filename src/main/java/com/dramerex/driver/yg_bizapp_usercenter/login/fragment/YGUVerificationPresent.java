/*
 * Presenter for the code screen: it sends the SMS code, runs the 60-second resend countdown,
 * checks the entered code and reports to the attached view. sendVerificationCode starts the
 * countdown before the request and cancels it on any reply other than code 10000. Code 10205 sends
 * the view to picture verification. checkVerificationCode wraps its request in the view's loading
 * indicator and passes the data of a 10000 result to handleVerificatioCodeResult. Requests carry
 * the tags sendCode and checkVerificationCode so that onDestory can cancel them along with the
 * timer.
 */
package com.dramerex.driver.yg_bizapp_usercenter.login.fragment;

import android.os.CountDownTimer;

import com.android.jryghq.framework.network.YGFNetworkLibraryUtils;
import com.android.jryghq.framework.network.callback.YGFRequestCallBack;
import com.android.jryghq.framework.network.entity.YGFBaseResult;
import com.dramerex.driver.yg_basic_service_d.api.login.YGSLoginServiceImp;
import com.dramerex.driver.yg_basic_service_d.entity.login.YGSCheckDeviceResult;

/**
 * 登录验证码界面P
 */

public class YGUVerificationPresent extends YGUVerificationContract.VerificationPersent {

    /**
     * Created on the first send and reused afterwards, so its length is fixed by that first call.
     */
    private CountDownTimer mVerifyCodeTimer;;
    /**
     * True from start until onFinish, so cancelVerifyCodeJob only finishes a timer that is
     * running.
     */
    private boolean isTimer = false;

    public YGUVerificationPresent(YGUVerificationContract.VerificationView view){
        attachView(view);
    }

    @Override
    public void sendVerificationCode(String phone) {
        //发送验证码
        verifyCodeJob(0);
        YGSLoginServiceImp.getInstance().sendCode(phone, new YGFRequestCallBack("sendCode"){

            @Override
            public void onSuccess(YGFBaseResult baseResult) {
                if(mvpBaseView!=null){
                    if(baseResult!=null && baseResult.getCode()==10000){
                        //请求成功 提示验证码发送成功
                        mvpBaseView.showSendVerificationTips(true);
                    }else if(baseResult!=null && baseResult.getCode()==10205){
                        // Code 10205 stops the countdown and hides the tip before picture
                        // verification opens, and a passed picture check makes the fragment send
                        // again.
                        cancelVerifyCodeJob();
                        mvpBaseView.showSendVerificationTips(false);
                        //需要前往图形验证码界面
                        mvpBaseView.gotoYGUPictureVerificationActivity();
                    }else{
                        mvpBaseView.showSendVerificationTips(false);
                        if(baseResult!=null){
                            mvpBaseView.showErrorToast(baseResult.getCodeMessage());
                        }else{
                            mvpBaseView.showErrorToast("获取验证码失败");
                        }
                        cancelVerifyCodeJob();
                    }
                }
            }

            @Override
            public void onFailed(int code, String message) {
                super.onFailed(code, message);
                if(mvpBaseView!=null){
                    mvpBaseView.showSendVerificationTips(false);
                }
                cancelVerifyCodeJob();
            }
        });
    }

    @Override
    public void presenterStart() {

    }

    @Override
    public void presenterResume() {

    }

    @Override
    public void presenterStop() {

    }

    private void verifyCodeJob(long defaultTmie){
        // Non-positive values fall back to 60, e.g. 0 gives a 60,000 ms timer ticking every 1,000
        // ms.
        long s = defaultTmie>0 ? defaultTmie:60;
        if(mVerifyCodeTimer==null){
            mVerifyCodeTimer = new CountDownTimer(s*1000,1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if(mvpBaseView!=null){
                        Long millF = millisUntilFinished;
                        // Whole seconds left, truncated by integer division: 45,300 ms shows 45.
                        mvpBaseView.refreshVerificationCodeTiming(millF.intValue()/1000);
                    }
                }

                @Override
                public void onFinish() {
                    isTimer = false;
                    if(mvpBaseView!=null){
                        mvpBaseView.refreshVerificationCodeTiming(0);
                    }
                }
            };
        }
        isTimer = true;
        mVerifyCodeTimer.start();
    }
    public void cancelVerifyCodeJob(){
        if(mVerifyCodeTimer != null&& isTimer==true){
            // Calling onFinish directly clears isTimer and resets the button, because cancel()
            // stops later ticks but does not invoke onFinish itself.
            mVerifyCodeTimer.onFinish();
            mVerifyCodeTimer.cancel();
        }
        // Runs even when no timer is active, so the resend button is reset in every case.
        if(mvpBaseView!=null){
            mvpBaseView.refreshVerificationCodeTiming(0);
        }
    }

    @Override
    public void checkVerificationCode(String phone, String code, int loginType) {
        //检查验证码
        if(mvpBaseView!=null){
            mvpBaseView.showLoading();
        }
        YGSLoginServiceImp.getInstance().verifyCode(phone, code, loginType, new YGFRequestCallBack("checkVerificationCode"){

            @Override
            public void onSuccess(YGFBaseResult baseResult) {
                if(mvpBaseView!=null){
                    mvpBaseView.dismissLoading();
                    if(baseResult!=null){
                        // The verify reply is read as YGSCheckDeviceResult. A 10000 reply with no
                        // data only dismisses the loading indicator.
                        YGSCheckDeviceResult result = (YGSCheckDeviceResult) baseResult;
                        if(result.getCode()==10000){
                            //验证码校验成功
                            if(result.getData()!=null){
                                mvpBaseView.handleVerificatioCodeResult(result.getData());
                            }
                        }else if(result.getCode()== 10206|| result.getCode()== 10207 ){
                            mvpBaseView.clearVerificatioCode();
                            mvpBaseView.showErrorToast(result.getCodeMessage());
                        }else{
                            mvpBaseView.clearVerificatioCode();
                            mvpBaseView.showErrorToast(result.getCodeMessage());
                        }
                    }
                }
            }

            @Override
            public void onFailed(int code, String message) {
                // A failed request only dismisses the loading indicator and leaves the entered
                // code in place.
                super.onFailed(code, message);
                if(mvpBaseView!=null){
                    mvpBaseView.dismissLoading();
                }
            }
        });

    }

    @Override
    public void start() {

    }

    @Override
    public void onDestory() {
        // Called from the fragment's onDetach so that no ticks or replies reach a detached view.
        cancelVerifyCodeJob();
        YGFNetworkLibraryUtils.getInstance().cancelRequestWithTag("sendCode");
        YGFNetworkLibraryUtils.getInstance().cancelRequestWithTag("checkVerificationCode");
    }
}
