/*
 * Contract between the verification-code presenter and its view. The presenter sends and checks
 * codes for a phone number and code type. It pushes results back through the view: the check
 * result, the switch to picture verification, retry tips and countdown values.
 */
package com.dramerex.driver.yg_bizapp_usercenter.login.fragment;

import com.android.jryghq.framework.mvp.presenter.YGFAbsPresenter;
import com.android.jryghq.framework.mvp.view.YGFIBaseView;
import com.dramerex.driver.yg_basic_service_d.entity.login.YGSCheckDeviceBean;

public interface YGUVerificationContract {
     abstract class VerificationPersent extends YGFAbsPresenter<VerificationView> {

        public abstract void onDestory();

        abstract public void checkVerificationCode(String phone, String verificationCode, int ygu_code_type);

        abstract public void sendVerificationCode(String phone_number);


    }

    interface  VerificationView extends YGFIBaseView{
        void clearVerificatioCode();
        void handleVerificatioCodeResult(YGSCheckDeviceBean data);

        void gotoYGUPictureVerificationActivity();

        void showSendVerificationTips(boolean canTryRetry);
        void refreshVerificationCodeTiming(int yguTiming);
    }


}
