/*
 * Implements the code verification presenter. It owns one CountDownTimer for the resend countdown
 * and sends the send-code and change-number requests, each tagged so onDestory can cancel it.
 * Every callback checks that the view is still attached before using it. Sending starts the
 * countdown before the request returns and stops it on any failure, so resend becomes available
 * again.
 */
package com.dramerex.driver.yg_bizapp_usercenter.chanagePhoneNumber;

import android.os.CountDownTimer;

import com.android.jryghq.framework.network.YGFNetworkLibraryUtils;
import com.android.jryghq.framework.network.callback.YGFRequestCallBack;
import com.android.jryghq.framework.network.entity.YGFBaseResult;
import com.dramerex.driver.yg_basic_service_d.api.login.YGSLoginServiceImp;

public class YGUCodeVerificationPresent extends YGUCodeVerificationContract.VerificationPersent {
    /**
     * 验证码倒计时
     */
    private CountDownTimer mVerifyCodeTimer;
    /**
     * True from start until onFinish runs; cancelVerifyCodeJob uses it to decide whether there is
     * a running timer to stop.
     */
    private boolean isTimer = false;

    public YGUCodeVerificationPresent(YGUCodeVerificationContract.VerificationView view) {
        attachView(view);
    }

    @Override
    public void start() {

    }

    @Override
    public void sendVerificationCode(String phone) {
        // The countdown starts before the response arrives, so resend is disabled at once.
        verifyCodeJob(0);
        YGSLoginServiceImp.getInstance().changePhoneSendCode(phone, new YGFRequestCallBack("changePhoneSendCode") {
            @Override
            public void onSuccess(YGFBaseResult result) {
                if (mvpBaseView != null) {
                    if (result != null) {
                        // Code 10000 shows the tip. Any other code hides the tip, shows the server
                        // message and stops the countdown.
                        if (result.getCode() == 10000) {
                            mvpBaseView.showSuccessToast(result.getCodeMessage());
                            mvpBaseView.showSendVerificationTips(true);
                        } else {
                            mvpBaseView.showSendVerificationTips(false);
                            mvpBaseView.showErrorToast(result.getCodeMessage());
                            cancelVerifyCodeJob();
                        }
                    } else {
                        mvpBaseView.showSendVerificationTips(false);
                        cancelVerifyCodeJob();
                        mvpBaseView.showErrorToast("获取验证码失败");
                    }
                }
            }

            @Override
            public void onFailed(int resultCode, String message) {
                // Hides the tip and stops the countdown even if the view has been detached.
                super.onFailed(resultCode, message);
                if (mvpBaseView != null) {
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
    public void presenterStop() {

    }

    @Override
    public void presenterResume() {

    }

    @Override
    public void verifyCodeJob(long time) {
        if (time <= 0) {
            // For example, 0 becomes 60, which gives a 60000 ms timer that ticks every 1000 ms.
            time = 60;
        }
        // The timer is built only on the first call. Later calls restart it with that first
        // duration, and the time passed in is not used.
        if (mVerifyCodeTimer == null) {
            mVerifyCodeTimer = new CountDownTimer(time * 1000, 1 * 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (mvpBaseView != null) {
                        // Integer division drops the remainder, so 59999 ms shows as 59.
                        mvpBaseView.refreshVerificationCodeTiming(new Long(millisUntilFinished / 1000).intValue());
                    }
                }

                @Override
                public void onFinish() {
                    isTimer = false;
                    if (mvpBaseView != null) {
                        mvpBaseView.refreshVerificationCodeTiming(0);
                    }
                }
            };
        }
        isTimer = true;
        mVerifyCodeTimer.start();
    }

    public void cancelVerifyCodeJob() {
        if (mVerifyCodeTimer != null) {
            if (isTimer) {
                // Calls onFinish directly to clear isTimer and reset the view to 0, then cancel
                // stops any further ticks.
                mVerifyCodeTimer.onFinish();
                mVerifyCodeTimer.cancel();
            }
        }
        // The view is reset to 0 even when no timer was running.
        if (mvpBaseView != null) {
            mvpBaseView.refreshVerificationCodeTiming(0);
        }
    }

    @Override
    public void changePhoneNumber(String phone, String verificationCode) {
        if (mvpBaseView != null) {
            mvpBaseView.showLoading();
        }
        YGSLoginServiceImp.getInstance().changePhoneNumber(phone, verificationCode, new YGFRequestCallBack("changePhoneNumber") {
            @Override
            public void onSuccess(YGFBaseResult result) {
                if (mvpBaseView != null) {
                    mvpBaseView.dismissLoading();
                    if (result != null) {
                        // 10000 reports success; 10217 shows its message inline and keeps the
                        // entered code; any other code clears the input and shows a toast.
                        if (result.getCode() == 10000) {
                            mvpBaseView.showSuccessToast(result.getCodeMessage());
                            mvpBaseView.changePhoneSuccess();
                        } else if (result.getCode() == 10217) {
                            mvpBaseView.showErrorTips(result.getCodeMessage());
                        } else {
                            mvpBaseView.clearVerificatioCode();
                            mvpBaseView.showErrorToast(result.getCodeMessage());
                        }
                    } else {
                        mvpBaseView.clearVerificatioCode();
                        mvpBaseView.showErrorToast("修改手机号失败");
                    }
                }
            }

            @Override
            public void onFailed(int resultCode, String message) {
                // Only hides the loading indicator; the entered code and tips are left unchanged.
                super.onFailed(resultCode, message);
                if (mvpBaseView != null) {
                    mvpBaseView.dismissLoading();
                }
            }
        });
    }

    @Override
    public void onDestory() {
        // Stops the countdown first, then cancels both in-flight requests by their tags.
        cancelVerifyCodeJob();
        YGFNetworkLibraryUtils.getInstance().cancelRequestWithTag("changePhoneSendCode");
        YGFNetworkLibraryUtils.getInstance().cancelRequestWithTag("changePhoneNumber");
    }
}
