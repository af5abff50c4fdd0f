package com.ralnoza.driver.global;

/**
 * 旧接口(FinalFetch/Volley)的公共常量
 * WEBBASEAPI comes from the setting ralnoza.api.url when it is given (it must end with "/").
 */
public class Constant {

    /** 调试模式，登录页长按标题切换 */
    public static boolean DEBUG = false;

    /** 接口根地址，接口名直接拼在后面，如 WEBBASEAPI + "CarVendor/Login" */
    public static String WEBBASEAPI = System.getProperty("ralnoza.api.url", "https://api.driver.example/api/");

    /** 应用标识，请求头 Uid，也参与签名 */
    public static final String APPSDK = "ralnozadriverandroid";

    /** 默认的 DES 密钥(8 字节以上)，未登录及登录、注册等接口用它加密 body */
    public static final String SECRETKEY = "ralnozadriverkey";

    public static final String CONNECT_FAILURE = "网络连接失败";
    public static final String CONNECT_SUCCESS_DATA_FAILURE = "连接成功，数据返回失败";
    public static final String CONNECT_SUCCESS_DATA_IMPTY = "连接成功，数据为空";

    /** 从手机找回密码页返回登录页时带的标记 */
    public static final String IS_FROM_PhoneFindPasswordActivity = "IS_FROM_PhoneFindPasswordActivity";
}
