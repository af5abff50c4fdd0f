package com.android.jryghq.bussiness.webview;

/**
 * 协议的常量表
 */

public class YGWH5SchemeType {
    /**
     * 订单改派  受理的时候
     */
    public static final String ORDER_REASSIFN = "/order-reassign";
    public static final String LOGIN = "/Login";
    public static final String FINISH = "/finish";
    //顾客电话
    public static final String PHONE_CUSTOMER = "/phone";
    public static final String ONLINE_SERVICE = "/openOnlineService";

    //分享
    public static final String SHARE = "/share";
    //拍照
    public static final String IMAGE = "/image";
    public static final String C_OPT = "/commond_opt";
    public static final String PAY_FOR_RECHARGE = "/pay";
    /**
     * Equal to PHONE_CUSTOMER; parseUrl's switch names this constant, since one switch cannot hold
     * two cases with the same value.
     */
    public static final String PHONE = "/phone";
    public static final String R_SHOW_TEXT = "/righttext";

    public @interface SchemeType {
    }
}
