/*
 * Issues the driver account requests declared in YGSLoginService: sign-in, sign-up, code and
 * image-captcha checks, device check and removal, password and phone changes, and logout. It also
 * fetches the driver info, the IM account and the secret key. Every request method follows one
 * pattern: obtain a YGSLoginService from YGFServiceGenerator, build the map with
 * YGSLoginParmsMaker when the endpoint takes fields, call the interface method for an Observable,
 * and pass it with the callback to YGFServiceExecutor. Apart from the singleton there is no shared
 * state, and in this class no method needs another to have been called first. Any flow order, such
 * as verifying a code before sign-up, is left to callers.
 */
package com.dramerex.driver.yg_basic_service_d.api.login;

import com.android.jryghq.framework.network.callback.YGFRequestCallBack;
import com.android.jryghq.framework.network.entity.YGFBaseResult;
import com.android.jryghq.framework.network.service.YGFServiceExecutor;
import com.android.jryghq.framework.network.service.YGFServiceGenerator;
import com.dramerex.driver.yg_basic_service_d.entity.im.YGSImuserInfoResult;
import com.dramerex.driver.yg_basic_service_d.entity.login.YGSCheckDeviceResult;
import com.dramerex.driver.yg_basic_service_d.entity.login.YGSGetImgCodeResult;
import com.dramerex.driver.yg_basic_service_d.entity.login.YGSPasswordLoginResult;
import com.dramerex.driver.yg_basic_service_d.entity.login.YGSSecretKeyResult;
import com.dramerex.driver.yg_basic_service_d.entity.login.YGSSignupResult;
import com.dramerex.driver.yg_basic_service_d.entity.login.YGSUserInfoResult;

import java.util.HashMap;

import rx.Observable;

/**
 * desc : 登陆服务
 */
public class YGSLoginServiceImp {
    /**
     * Set once by getInstance and never reset.
     */
    private static YGSLoginServiceImp instance;

    private YGSLoginServiceImp() {
    }

    public static YGSLoginServiceImp getInstance() {
        // The outer check avoids the lock after the first call. The inner check, under the class
        // lock, prevents a second construction when two threads race past the outer check.
        if (instance == null) {
            synchronized (YGSLoginServiceImp.class) {
                if (instance == null) {
                    instance = new YGSLoginServiceImp();
                }
            }
        }
        return instance;
    }

    public void deviceCheckByPhoneNumber(String mobile, YGFRequestCallBack registerCallBack) {
        YGSLoginService loginService = YGFServiceGenerator.createService(YGSLoginService.class);
        // Only mobile is sent to the device-check endpoint, and the reply is read as a plain
        // YGFBaseResult.
        HashMap<String, Object> loginParms = YGSLoginParmsMaker.getCheckDeviceParms(mobile);
        Observable<YGFBaseResult> resultObservable = loginService.deviceCheck(loginParms);
        // This method returns void, so registerCallBack is the caller's only view of the response.
        YGFServiceExecutor.getInstance().execute(resultObservable, registerCallBack);
    }

    public void passwordLogin(String mobile, String password, YGFRequestCallBack registerCallBack) {
        YGSLoginService loginService = YGFServiceGenerator.createService(YGSLoginService.class);
        HashMap<String, Object> loginParms = YGSLoginParmsMaker.getPasswordLoginParms(mobile, password);
        // Mobile and password go as form fields to the signin endpoint, and the reply is parsed as
        // YGSPasswordLoginResult.
        Observable<YGSPasswordLoginResult> resultObservable = loginService.passwordLogin(loginParms);
        YGFServiceExecutor.getInstance().execute(resultObservable, registerCallBack);
    }

    public void verifyCode(String mobile, String code, int codeType, YGFRequestCallBack registerCallBack) {
        YGSLoginService loginService = YGFServiceGenerator.createService(YGSLoginService.class);
        HashMap<String, Object> loginParms = YGSLoginParmsMaker.verifyCode(mobile, code, codeType);
        // Verification replies are parsed as YGSCheckDeviceResult, unlike the plain YGFBaseResult
        // used by deviceCheck.
        Observable<YGSCheckDeviceResult> checkDeviceResultObservable = loginService.verifyCode(loginParms);
        YGFServiceExecutor.getInstance().execute(checkDeviceResultObservable, registerCallBack);
    }

    public void forgotPassword(String mobile, String password, YGFRequestCallBack callBack) {
        YGSLoginService loginService = YGFServiceGenerator.createService(YGSLoginService.class);
        // forgotPassword and signup build identical mobile-and-password maps through
        // getFindLoginParms and differ only in endpoint and result type.
        HashMap<String, Object> loginParms = YGSLoginParmsMaker.getFindLoginParms(mobile, password);
        Observable<YGFBaseResult> checkDeviceResultObservable = loginService.forgotPassword(loginParms);
        YGFServiceExecutor.getInstance().execute(checkDeviceResultObservable, callBack);
    }

    public void signup(String mobile, String password, YGFRequestCallBack callBack) {
        YGSLoginService loginService = YGFServiceGenerator.createService(YGSLoginService.class);
        HashMap<String, Object> loginParms = YGSLoginParmsMaker.getFindLoginParms(mobile, password);
        // Sign-up replies are parsed as YGSSignupResult, the same type that removeDevice returns.
        Observable<YGSSignupResult> checkDeviceResultObservable = loginService.signup(loginParms);
        YGFServiceExecutor.getInstance().execute(checkDeviceResultObservable, callBack);
    }

    public void sendCode(String mobile, YGFRequestCallBack callBack) {
        // sendCode posts only mobile to send-code, and the reply carries no typed payload beyond
        // YGFBaseResult.
        YGSLoginService loginService = YGFServiceGenerator.createService(YGSLoginService.class);
        HashMap<String, Object> loginParms = YGSLoginParmsMaker.getLoginCodeParms(mobile);
        Observable<YGFBaseResult> checkDeviceResultObservable = loginService.sendCode(loginParms);
        YGFServiceExecutor.getInstance().execute(checkDeviceResultObservable, callBack);
    }

    public void getImgCode(String mobile, YGFRequestCallBack callBack) {
        YGSLoginService loginService = YGFServiceGenerator.createService(YGSLoginService.class);
        // Reuses the mobile-only map that sendCode and changePhoneSendCode send, but this reply is
        // parsed as YGSGetImgCodeResult.
        HashMap<String, Object> loginParms = YGSLoginParmsMaker.getLoginCodeParms(mobile);
        Observable<YGSGetImgCodeResult> ygsGetImgCodeResult = loginService.getImgCode(loginParms);
        YGFServiceExecutor.getInstance().execute(ygsGetImgCodeResult, callBack);
    }

    public void checkVerifyImage(String mobile, String imgcaptcha, YGFRequestCallBack callBack) {
        YGSLoginService loginService = YGFServiceGenerator.createService(YGSLoginService.class);
        // imgcaptcha is sent as imgCode together with mobile.
        HashMap<String, Object> loginParms = YGSLoginParmsMaker.checkImageCodeParms(mobile, imgcaptcha);
        Observable<YGFBaseResult> checkVerifyImageObservable = loginService.checkVerifyImage(loginParms);
        YGFServiceExecutor.getInstance().execute(checkVerifyImageObservable, callBack);
    }

    public void removeDevice(String deviceId, String mobile, YGFRequestCallBack callBack) {
        YGSLoginService ygsLoginService = YGFServiceGenerator.createService(YGSLoginService.class);
        // The maker takes deviceId first and mobile second, the same order as this method's own
        // parameters.
        HashMap<String, Object> removeDeviceParms = YGSLoginParmsMaker.getRemoveDeviceParms(deviceId, mobile);
        Observable<YGSSignupResult> ygsSignupResultObservable = ygsLoginService.removeDevice(removeDeviceParms);
        YGFServiceExecutor.getInstance().execute(ygsSignupResultObservable, callBack);
    }

    public void getDriverInfo(YGFRequestCallBack callBack) {
        YGSLoginService ygsLoginService = YGFServiceGenerator.createService(YGSLoginService.class);
        // getDriverInfo, logout, imAccountLogin and getSecretKey take no request parameters. Their
        // endpoints are GETs declared without a field or query map, so only the callback is
        // needed.
        Observable<YGSUserInfoResult> driverInfo = ygsLoginService.getDriverInfo();
        YGFServiceExecutor.getInstance().execute(driverInfo, callBack);
    }

    public void logout(YGFRequestCallBack callBack) {
        YGSLoginService ygsLoginService = YGFServiceGenerator.createService(YGSLoginService.class);
        Observable<YGFBaseResult> logout = ygsLoginService.logout();
        YGFServiceExecutor.getInstance().execute(logout, callBack);
    }

    public void imAccountLogin(YGFRequestCallBack callBack) {
        YGSLoginService ygsLoginService = YGFServiceGenerator.createService(YGSLoginService.class);
        Observable<YGSImuserInfoResult> imuserInfoResultObservable = ygsLoginService.imAccountLogin();
        // IM account data comes back as YGSImuserInfoResult from the im-account-import endpoint.
        YGFServiceExecutor.getInstance().execute(imuserInfoResultObservable, callBack);
    }

    public void getSecretKey(YGFRequestCallBack callBack) {
        YGSLoginService ygsLoginService = YGFServiceGenerator.createService(YGSLoginService.class);
        Observable<YGSSecretKeyResult> secretKeyResultObservable = ygsLoginService.getSecretKey();
        YGFServiceExecutor.getInstance().execute(secretKeyResultObservable, callBack);
    }


    /**
     * 校验密码是否正确
     *
     * @param password 密码
     */
    public void checkPassword(String password, YGFRequestCallBack callBack) {
        YGSLoginService ygsLoginService = YGFServiceGenerator.createService(YGSLoginService.class);
        // The check-password endpoint is a GET with @QueryMap, so the password map is sent as URL
        // query parameters instead of form fields.
        HashMap<String, Object> checkPasswordParms = YGSLoginParmsMaker.getCheckPasswordParms(password);
        Observable<YGFBaseResult> checkPasswordResultObservable = ygsLoginService.checkPassword(checkPasswordParms);
        YGFServiceExecutor.getInstance().execute(checkPasswordResultObservable, callBack);

    }

    public void changePhoneNumber(String newMobile, String code, YGFRequestCallBack callBack) {
        YGSLoginService ygsLoginService = YGFServiceGenerator.createService(YGSLoginService.class);
        // The maker puts the new number under newMobile, next to code.
        HashMap<String, Object> changePhoneNumberParms = YGSLoginParmsMaker.getChangePhoneNumberParms(newMobile, code);
        Observable<YGFBaseResult> changePhoneNumberResult = ygsLoginService.changePhoneNumber(changePhoneNumberParms);
        YGFServiceExecutor.getInstance().execute(changePhoneNumberResult, callBack);
    }

    public void changePhoneSendCode(String mobile, YGFRequestCallBack callBack) {
        YGSLoginService loginService = YGFServiceGenerator.createService(YGSLoginService.class);
        // Sends the same mobile-only map as sendCode, but posts it to the modify-mobile-send-code
        // endpoint.
        HashMap<String, Object> loginParms = YGSLoginParmsMaker.getLoginCodeParms(mobile);
        Observable<YGFBaseResult> checkDeviceResultObservable = loginService.changePhoneSendCode(loginParms);
        YGFServiceExecutor.getInstance().execute(checkDeviceResultObservable, callBack);
    }

    public void changePassword(String newPassword, String oldPassword, YGFRequestCallBack callBack) {
        YGSLoginService ygsLoginService = YGFServiceGenerator.createService(YGSLoginService.class);
        // newPassword must come first here and in the maker; reversing the two arguments would
        // send each password under the other key.
        HashMap<String, Object> changePhoneNumberParms = YGSLoginParmsMaker.changePassword(newPassword, oldPassword);
        Observable<YGFBaseResult> changePhoneNumberResult = ygsLoginService.changePassword(changePhoneNumberParms);
        YGFServiceExecutor.getInstance().execute(changePhoneNumberResult, callBack);
    }
}
