/*
 * Declares the view callbacks the presenter drives and the operations the activity calls for the
 * code verification step.
 */
package com.dramerex.driver.yg_bizapp_usercenter.chanagePhoneNumber;

import com.android.jryghq.framework.mvp.presenter.YGFAbsPresenter;
import com.android.jryghq.framework.mvp.view.YGFIBaseView;

public interface YGUCodeVerificationContract {
    interface VerificationView extends YGFIBaseView {
        /**
         * min is seconds remaining; 0 means the countdown has ended.
         */
        void refreshVerificationCodeTiming(int min);//更新获取验证码的倒计时

        void clearVerificatioCode();//清除验证码输入框

        void showSendVerificationTips(boolean visible);//显示发送验证码成功的提示

        void changePhoneSuccess();//修改手机号成功

        void showErrorTips(String errorTips);


    }

    abstract class VerificationPersent extends YGFAbsPresenter<VerificationView> {

        /**
         * time is in seconds; 0 or less selects the default of 60.
         */
        public abstract void verifyCodeJob(long time);//验证码倒计时

        public abstract void sendVerificationCode(String phone);//发送验证码

        public abstract void changePhoneNumber(String phone, String verificationCode);//修改手机号

        public abstract void onDestory();
    }
}
