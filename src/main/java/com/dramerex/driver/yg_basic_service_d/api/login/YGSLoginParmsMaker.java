/*
 * Builds the parameter maps for the driver login, registration, verification and account-change
 * requests. Each method creates a new HashMap and stores its arguments under server field names,
 * which sometimes differ from the parameter names. It returns the result of YGFUtils.checkedParams
 * on that map. No method here validates its input, so empty or null strings are put into the map
 * as given.
 */
package com.dramerex.driver.yg_basic_service_d.api.login;

import com.android.jryghq.framework.network.utils.YGFUtils;

import java.util.HashMap;

/**
 * desc : 登录post请求配置
 */
public class YGSLoginParmsMaker {
    /**
     * @param mobile   手机号
     * @param password 登录密码
     * @return 密码登录
     */
    public static HashMap<String, Object> getPasswordLoginParms(String mobile, String password) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("mobile", mobile);
        hashMap.put("password", password);
        return YGFUtils.checkedParams(hashMap);
    }

    /**
     * 修改手机号
     */
    public static HashMap<String, Object> getChangePhoneNumberParms(String phoneNumber, String code) {
        HashMap<String, Object> hashMap = new HashMap<>();
        // phoneNumber is sent under newMobile, not mobile.
        hashMap.put("newMobile", phoneNumber);
        hashMap.put("code", code);
        return YGFUtils.checkedParams(hashMap);
    }

    /**
     * 验证密码是否正确
     * @param password 密码
     */
    public static HashMap<String, Object> getCheckPasswordParms(String password) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("password", password);
        return YGFUtils.checkedParams(hashMap);
    }


    /**
     * 校验验证码
     */
    public static HashMap<String, Object> verifyCode(String mobile, String code, int codeType) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("mobile", mobile);
        hashMap.put("code", code);
        // codeType is stored as a boxed Integer, unlike the String fields beside it.
        hashMap.put("codeType", codeType);
        return YGFUtils.checkedParams(hashMap);
    }

    /**
     * 忘记密码，注册的请求参数
     */
    public static HashMap<String, Object> getFindLoginParms(String mobile, String password) {
        // Produces the same mobile and password map as getPasswordLoginParms. YGSLoginServiceImp
        // uses it for both forgotPassword and signup.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("mobile", mobile);
        hashMap.put("password", password);
        return YGFUtils.checkedParams(hashMap);
    }


    /**
     * 获取退出登录的请求参数
     */
    public static HashMap<String, Object> getLogoutParms(int loginId) {
        HashMap<String, Object> hashMap = new HashMap<>();
        // The key is loginID with a capital ID, and here the id is an int; getSecretKey puts a
        // String under the same key.
        hashMap.put("loginID", loginId);
        return YGFUtils.checkedParams(hashMap);
    }

    /**
     * 获取验证码的请求参数
     *
     * @param mobile 手机号
     */
    public static HashMap<String, Object> getLoginCodeParms(String mobile) {
        HashMap<String, Object> hashMap = new HashMap<>();
        // YGSLoginServiceImp shares this mobile-only map among sendCode, getImgCode and
        // changePhoneSendCode.
        hashMap.put("mobile", mobile);
        return YGFUtils.checkedParams(hashMap);
    }

    /**
     * 校验图片验证码的请求参数
     */
    public static HashMap<String, Object> checkImageCodeParms(String mobile, String imgcaptcha) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("mobile", mobile);
        // imgcaptcha is sent under the key imgCode.
        hashMap.put("imgCode", imgcaptcha);
        return YGFUtils.checkedParams(hashMap);
    }

    /**
     * 解除设备验证
     */
    public static HashMap<String, Object> getRemoveDeviceParms(String deviceId, String mobile) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("deviceId", deviceId);
        hashMap.put("mobile", mobile);
        return YGFUtils.checkedParams(hashMap);
    }

    /**
     * 查询设备信息
     *
     * @return 查询设备信息
     */
    public static HashMap<String, Object> getCheckDeviceParms(String mobile) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("mobile", mobile);
        return YGFUtils.checkedParams(hashMap);
    }

    /**
     * 获取加密key
     */
    public static HashMap<String, Object> getSecretKey(String loginId) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("loginID", loginId);
        return YGFUtils.checkedParams(hashMap);
    }

    /**
     * 修改密码
     */
    public static HashMap<String, Object> changePassword(String newPassword, String oldPassword) {
        HashMap<String, Object> hashMap = new HashMap<>();
        // The parameters come in the order new then old, the reverse of the insertion order here.
        // Callers must pass newPassword first, or the two values are swapped on the wire.
        hashMap.put("oldPassword", oldPassword);
        hashMap.put("newPassword", newPassword);
        return YGFUtils.checkedParams(hashMap);
    }
}
