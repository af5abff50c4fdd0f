/*
 * Server status codes that tell the login flow which device-check step comes next; YGUCodeType
 * maps them to local code types.
 */
package com.dramerex.driver.yg_bizapp_usercenter.login;

public interface CheckDeviceCode {
    /**
     * 10200 注册
     * 10201 验证码
     * 10202 老手机号
     * 4 忘记密码
     * 10203 旧设备解绑
     * 10204 密码登录
     */
    int REGISTE = 10200;
    int VERIFICATION_LOGIN = 10201;
    int OLE_PHONE_NUMBER_UNTYING = 10202;
    int FORGET_PASSWORD = 4;
    int OLD_DEVICE_UNTYING = 10203;
    int PASSWORD_LOGIN = 10204;


}
