/*
 * Shared keys for intent extras and request tags used by the login screens, plus server result
 * codes for verification-code and password errors. YGUDeviceUntyingActivity reads DEVICES_INFO and
 * PHONE_NUMBER from its launching intent.
 */
package com.dramerex.driver.yg_bizapp_usercenter.login;

/**
 * 页面传递参数
 */
public interface LoginContans {

    // devices_info
    public static final String DEVICES_INFO="devices_info";
    public static final String PIC_CODE_CHECK="img_code_check";//图形验证码 接口
    public static final String LOGIN_SEND_CODE="login_send_code";//短信验证码接口

    public static final  int VerificationCodeError =10206;  //验证码错误
    public static final  int VerificationCodeRequestMoreTimes =10207;  //验证码错误次数超过限制
    public static final  int PASSWORD_ERROR =10208;  //密码错误
    public static final  int PASSWORD_ERROR_SHOW_TIPS =10209; //密码错误达到提示限制
    public static final  int PASSWORD_ERROR_LOGIN_DISPLAY =10210; //密码错误达到最大限制，账户被冻结



    public static final String LOGIN_TYPE="login_type";

    public static final String PHONE_NUMBER="phone_number";
    public static final String YGU_CODE_TYPE="ygu_code_type";
}
