/*
 * Holds the ARouter route paths that app screens are registered under, which
 * YGSStartActivityManager uses to build its navigation requests. Each value is a two-segment path
 * whose first segment is the ARouter route group, such as yga, ygu, ygbw, ygim, yglbs or app. A
 * constant here must match the route declared on the target activity, or ARouter will not find the
 * route when navigating.
 */
package com.dramerex.driver.yg_basic_service_d.pathcons;

/**
 * Fields of an interface are implicitly public static final, so these paths are compile-time
 * constants and callers can pull them in by static import.
 */
public interface YGSActivityPathConts {
    /*
     * homePage 资讯  web页面 ***********************************************************
     */
    String PATH_YGAW_WEBVIEW_ACTIVITY = "/yga/YGAOrderDetailWebActivity";

    /*
     * homePage H5 web页面 ***********************************************************
     */
    String PATH_YGBW_WEBVIEW_ACTIVITY = "/ygbw/Webview";


    /*
     * homePage 司机订单列表 ***********************************************************
     */
    String PATH_YGA_ORDER_LIST_ACTIVITY = "/yga/YGAOrderListActivity";

    /*
     * homePage 车队订单列表 ***********************************************************
     */
    String PATH_YGA_CAPTION_ORDER_LIST_ACTIVITY = "/yga/YGACaptionOrderListActivity";

    /*
     * homePage 车队 中心页面 ***********************************************************
     */
    String PATH_YGA_CAPTION_CENTER_PAGE_ACTIVITY = "/ygu/YGUCaptionActivity";

    /**
     * 登录界面
     */

    String PATH_YGU_LOGIN_ACTIVITY = "/ygu/YGULoginActivity";

    /*
     * homePage 司机 中心页面 ***********************************************************
     */
    String PATH_YGA_DRIVER_CENTER_PAGE_ACTIVITY = "/ygu/YGUDriverActivity";

    String PATH_APP_MAIN_ACTIVITY = "/app/test1";

    /**
     * 我的收藏-常用地址
     */
    String PATH_YGA_FREQUENT_USE_ADDRESS_ACTIVITY = "/yga/FrequentUseAddressActivity";

    /**
     * 我的收藏-司导收藏
     */
    String PATH_YGA_FAVORITE_GUIDE_LIST_ACTIVITY = "/yga/FavoriteGuideListActivity";


    /**
     * Opened by startHomePageActivity with a showOrderPool boolean, or by
     * startHomePageActivityWithMessage with a message_body serializable, on the same route.
     */
    String PATH_YGA_HOMEPAGE_ACTIVITY = "/yga/YGAHomePageActivity";

    String PATH_YGA_CAPTAIN_HOMEPAGE_ACTIVITY = "/yga/YGACaptainHomePageActivity";

    String PATH_YGA_NOT_JOINED_HOMEPAGE_ACTIVITY = "/yga/YGANotJoinedHomePageActivity";

    /**
     * Opened by accountExceptionActivity, which passes the prompt text under the key content.
     */
    String PATH_YGU_ACCOUNT_EXCEPTION_ACTIVITY = "/ygu/TranslucentPromptNoCloseActivity";
    //优惠券
    String PATH_YGA_COUPON_ALL_ACTIVITY = "/yga/CouponAllActivity";

    /**
     * 司导端推送IM信息通知路径
     */
    String PATH_YGIM_CHATE_ACTVITY = "/ygim/YGIMChatActivity";

    /**
     * Opened by startAppVersionUpDate, which uses only NEW_TASK, so this screen stacks above
     * whatever is already open.
     */
    String PATH_YGA_APP_UPDATE_ACTIVITY = "/yga/YGAAppAutoUpdateActivity";

    /**
     * Opened by startRecommendActivity with the login id sent as a string under the key loginid.
     */
    String PATH_YGA_RECOMMEND_ACTIVITY = "/yga/RecommendActivity";
    /**
     * LBS 测试页面
     */
    String PATH_YGLbs_Test = "/yglbs/LbsTest";

    /**
     * 顺路页面
     */
    String PATH_YGU_SHUNLU_ACTIVITY = "/ygu/YGUIncidentallyOrderSettingActivity";
    /**
     * 顺路地址页面
     */
    String PATH_YGU_ADDRESS_ACTIVITY = "/ygu/YGUIncidentallyAddressActivity";

    /*
     * 司机端 日程设置 ***********************************************************
     */
    String PATH_YGA_SCHEDULING_ACTIVITY = "/yga/SchedulingActivity";

    /**
     * 推单-发送消息 页面
     */
    String PATH_YGA_SENDADDRESS_ACTIVITY = "/yga/YGASendAddressActivty";
}
