/*
 * Opens app screens through ARouter by route path, with static helpers that attach the intent
 * flags and extras each target reads. The main entry, startActivityByYGSItemInfo, takes a
 * configurable list item and logs an Umeng event for its id. It then either routes to a native
 * screen chosen by id or builds an H5 URL with query parameters and passes it to
 * openWebViewActivity. Login id, user info and the secret key are looked up from YGSUserProvider
 * and YGSAppProvider through ARouter on each call. The home-page helpers choose the captain,
 * driver or not-joined screen from a location type, and the user center chooses its screen from
 * the login type; the class keeps no state between calls.
 */
package com.dramerex.driver.yg_basic_service_d.startactivity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.jryghq.framework.mvp.YGFAbsBaseActivity;
import com.android.jryghq.framework.permission.YGFPermissionManager;
import com.dramerex.driver.yg_basic_service_d.entity.login.YGSUserInfoBean;
import com.dramerex.driver.yg_basic_service_d.entity.message.YGSMessageEntity;
import com.dramerex.driver.yg_basic_service_d.entity.system.YGSAppVersionUpdateData;
import com.dramerex.driver.yg_basic_service_d.entity.system.YGSItemInfo;
import com.dramerex.driver.yg_basic_service_d.pathcons.YGSActivityPathConts;
import com.dramerex.driver.yg_basic_service_d.pathcons.YGSH5UrlPathConstant;
import com.dramerex.driver.yg_basic_service_d.provider.YGSAppProvider;
import com.dramerex.driver.yg_basic_service_d.provider.YGSUserProvider;
import com.umeng.analytics.MobclickAgent;

import static com.dramerex.driver.yg_basic_service_d.pathcons.YGSActivityPathConts.PATH_YGA_APP_UPDATE_ACTIVITY;
import static com.dramerex.driver.yg_basic_service_d.pathcons.YGSActivityPathConts.PATH_YGA_CAPTAIN_HOMEPAGE_ACTIVITY;
import static com.dramerex.driver.yg_basic_service_d.pathcons.YGSActivityPathConts.PATH_YGA_CAPTION_CENTER_PAGE_ACTIVITY;
import static com.dramerex.driver.yg_basic_service_d.pathcons.YGSActivityPathConts.PATH_YGA_CAPTION_ORDER_LIST_ACTIVITY;
import static com.dramerex.driver.yg_basic_service_d.pathcons.YGSActivityPathConts.PATH_YGA_DRIVER_CENTER_PAGE_ACTIVITY;
import static com.dramerex.driver.yg_basic_service_d.pathcons.YGSActivityPathConts.PATH_YGA_HOMEPAGE_ACTIVITY;
import static com.dramerex.driver.yg_basic_service_d.pathcons.YGSActivityPathConts.PATH_YGA_NOT_JOINED_HOMEPAGE_ACTIVITY;
import static com.dramerex.driver.yg_basic_service_d.pathcons.YGSActivityPathConts.PATH_YGA_ORDER_LIST_ACTIVITY;
import static com.dramerex.driver.yg_basic_service_d.pathcons.YGSActivityPathConts.PATH_YGA_RECOMMEND_ACTIVITY;
import static com.dramerex.driver.yg_basic_service_d.pathcons.YGSActivityPathConts.PATH_YGA_SCHEDULING_ACTIVITY;
import static com.dramerex.driver.yg_basic_service_d.pathcons.YGSActivityPathConts.PATH_YGBW_WEBVIEW_ACTIVITY;
import static com.dramerex.driver.yg_basic_service_d.pathcons.YGSActivityPathConts.PATH_YGLbs_Test;
import static com.dramerex.driver.yg_basic_service_d.pathcons.YGSActivityPathConts.PATH_YGU_ACCOUNT_EXCEPTION_ACTIVITY;
import static com.dramerex.driver.yg_basic_service_d.pathcons.YGSActivityPathConts.PATH_YGU_LOGIN_ACTIVITY;
import static com.dramerex.driver.yg_basic_service_d.pathcons.YGSActivityPathConts.PATH_YGU_SHUNLU_ACTIVITY;

//所有跳界面的入口
public class YGSStartActivityManager {
    /**
     * 根据配置跳转不同界面（主要用于首页和中心页所有的可配置条目点击事件）
     * @param mActivity 条目所在的页面（需要 activity 进行权限判定等等依赖）
     * @param info 点击条目所依赖的内容信息
     */
    public static void startActivityByYGSItemInfo(YGFAbsBaseActivity mActivity, YGSItemInfo info) {
        // A null item returns before any analytics event is logged.
        if (info == null) return;

        //添加统计数据
        addUMengData(mActivity, info.getId());
        // isNativeEnable decides the route: true opens an app screen chosen by id, and false opens
        // the item's URL in the web view.
        if (info.isNativeEnable()) {
            //跳转 native 的跳转
            if (info.getId() == 7) {
                //行程
                startOrderList(1);
            } else if (info.getId() == 22) {//车队
                // Ids 7 and 22 both open their order list with strokeType 1, the driver list and
                // the captain list respectively; native ids not matched here do nothing.
                startCaptionOrderList(1);
            } else if (info.getId() == 25) {//顺路单 setting_byway
                // The by-way settings screen opens with no extras and no flags.
                startByWay();
            } else if (info.getId() == 23) {//召唤车队
                // The provider is looked up fresh, and the check below guards it against null.
                YGSUserProvider mYGSUserProvider = ARouter.getInstance().navigation(YGSUserProvider.class);
                // Each link of the chain is checked, so a missing provider, user info or vendor
                // info, or an empty vendor phone, makes this item do nothing at all: no permission
                // request and no toast.
                if (mYGSUserProvider != null && mYGSUserProvider.getUserInfo() != null
                        && mYGSUserProvider.getUserInfo().getVendorInfo() != null
                        && !TextUtils.isEmpty(mYGSUserProvider.getUserInfo().getVendorInfo().getVendorPhone())) {
                    // Asks for CALL_PHONE at runtime. onContinue places the call and onInterrupt
                    // only shows a toast.
                    YGFPermissionManager.getInstance()
                            .requestPermissions(new String[]{Manifest.permission
                                    .CALL_PHONE}, new YGFPermissionManager.CallBack() {
                                @Override
                                public void onContinue() {
                                    // The phone number is read from the provider again when the
                                    // callback runs, so any exception from that read or from
                                    // starting the call lands in the catch.
                                    try {
                                        //拨打电话的意图的封装类
                                        Intent intent = new Intent(
                                                Intent.ACTION_CALL,
                                                Uri.parse("tel:" + mYGSUserProvider.getUserInfo()
                                                        .getVendorInfo().getVendorPhone()));
                                        // ACTION_CALL dials straight away rather than opening the
                                        // dialer, and takes a URI such as tel:12345 built from the
                                        // vendor phone.
                                        mActivity.startActivity(intent);
                                    } catch (Exception e) {
                                        // This toast is shown for any failure in the try block,
                                        // not only a malformed number.
                                        mActivity.showToast("电话号码有误");
                                        e.printStackTrace();
                                    }
                                }

                                // The denied permission string passed in is not used.
                                @Override
                                public void onInterrupt(String permission) {
                                    mActivity.showToast("没有开启拨打电话的权限");
                                }
                            });
                }

            }
        } else {//H5 界面跳转
            // This is the configured base URL; the branches below append query parameters for some
            // ids, and other ids use the URL unchanged.
            String url = info.getUrl();
            // Ids 4 and 21 append with an ampersand, so the configured URL must already carry a
            // query, for example ...?a=1 becomes ...?a=1&LoginID=42.
            if (info.getId() == 4 || info.getId() == 21) {
                //账户信息
                YGSUserProvider userProvider =
                        ARouter.getInstance().navigation(YGSUserProvider.class);
                // getLoginId returns a long, and it is written into the URL in decimal.
                url += "&LoginID=" + userProvider.getLoginId();
            } else if (info.getId() == 9) {
                //服务评分，percent 固定传 96
                YGSUserInfoBean userInfo = ARouter.getInstance().navigation(YGSUserProvider.class).getUserInfo();
                // When user info or driver info is missing, the URL is left as configured and
                // opened without these parameters.
                if (userInfo!=null&&userInfo.getDriverInfo()!= null) {
                    // For example, a score of 4.8 and city X turn the URL into
                    // url?score=4.8&city=X&percent=96.
                    url = url +"?score="+userInfo.getDriverInfo().getServiceScore()+"&city="+userInfo.getDriverInfo().getCity()+"&percent="+"96";
                }
            } else if (info.getId() == 8) {
                //司机等级
                YGSUserProvider userProvider =
                        ARouter.getInstance().navigation(YGSUserProvider.class);
                // Id 8 needs both providers, the user provider for the login id and the app
                // provider for the secret key.
                YGSAppProvider appProvider =
                        ARouter.getInstance().navigation(YGSAppProvider.class);
                // Parameter names differ in case across branches (LoginID, loginid, LoginId), so
                // changing one changes the name the page receives.
                url = url
                        + "?loginid=" + userProvider.getLoginId()
                        + "&secretkey=" + appProvider.getSecretKey();
            } else if (info.getId() == 12) {
                //我要报单进度状态
                YGSUserProvider userProvider = ARouter.getInstance().navigation(YGSUserProvider
                        .class);
                // Id 12 always sends StepCode=1 along with the login id.
                url += "?StepCode=1&LoginId=" + userProvider.getLoginId();
            } else if (info.getId() == 10) {
                //车辆证件
                YGSAppProvider appProvider =
                        ARouter.getInstance().navigation(YGSAppProvider.class);
                // Id 10 builds the same pair of values as id 8, but names the login parameter
                // LoginId.
                YGSUserProvider userProvider = ARouter.getInstance().navigation(YGSUserProvider
                        .class);
                // With login id 42, the URL becomes url?LoginId=42&secretkey= followed by the key.
                url = url
                        + "?LoginId=" + userProvider.getLoginId()
                        + "&secretkey=" + appProvider.getSecretKey();
            }

            // Every H5 item ends here with an empty title, and an empty URL is dropped inside
            // openWebViewActivity.
            openWebViewActivity(url);
        }

    }

    /**
     * Maps item ids to Umeng event names and is called for every non-null item before routing. Ids
     * not listed here, such as 10, 12, 21 and 22, log nothing.
     */
    public static void addUMengData(YGFAbsBaseActivity activity, int Id) {
        // The activity is passed to MobclickAgent.onEvent as the context.
        if (Id == 1) {
            //常见问题
            MobclickAgent.onEvent(activity, "home_common_problem");
        } else if (Id == 2) {
            //学堂
            MobclickAgent.onEvent(activity, "home_study_classroom");
        } else if (Id == 3) {
            //权益
            MobclickAgent.onEvent(activity, "personal_rights");
        } else if (Id == 4) {
            //账户信息
            MobclickAgent.onEvent(activity, "personal_account");
        } else if (Id == 7) {
            //行程
            MobclickAgent.onEvent(activity, "personal_trips");
        } else if (Id == 8) {
            //司机等级
            MobclickAgent.onEvent(activity, "personal_level");
        } else if (Id == 9) {
            //服务评分
            MobclickAgent.onEvent(activity, "personal_score_service");
        } else if (Id == 19) {
            //航班状态
            MobclickAgent.onEvent(activity, "personal_flight_status");
        } else if (Id == 23) {
            //召唤车队
            MobclickAgent.onEvent(activity, "personal_call_captain");
        }  else if (Id == 24) {
            //认证
            MobclickAgent.onEvent(activity, "personal_deriver_certification");
        }else if (Id == 25) {
            //设置 顺路单
            MobclickAgent.onEvent(activity, "home_setting_byway");
        }
    }

    /**
     * 跳转到登录界面 重新登录
     */
    public static void startLoginActivity() {
        // navigation() is called without a context, so ARouter starts the screen from its
        // application context, which needs NEW_TASK. CLEAR_TOP finishes the activities above an
        // existing login screen in the task.
        ARouter.getInstance()
                .build(PATH_YGU_LOGIN_ACTIVITY)
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK)
                .navigation();
    }

    /**
     * 跳转到司导抢单界面
     */
    public static void startHomePageActivity(boolean showOrderPool) {
        // The home page reads the showOrderPool extra, and CLEAR_TOP drops the screens above an
        // existing instance of it.
        ARouter.getInstance()
                .build(PATH_YGA_HOMEPAGE_ACTIVITY)
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK)
                .withBoolean("showOrderPool",showOrderPool)
                .navigation();
    }
    /**
     * This overload opens the driver home page with the order pool not shown.
     */
    public static void startHomePageActivity(){
        // It delegates with false, the same value startHomePage(int) uses.
        startHomePageActivity(false);
    }

    /**
     * The extra key comes from the class's simple name, YGSAppVersionUpdateData, so renaming that
     * class changes the key the update screen must read.
     */
    public static void startAppVersionUpDate(YGSAppVersionUpdateData appVersionUpdateData) {
        // Only NEW_TASK is set, with no CLEAR_TOP, so existing screens stay under the update page.
        ARouter.getInstance()
                .build(PATH_YGA_APP_UPDATE_ACTIVITY)
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .withSerializable(YGSAppVersionUpdateData.class.getSimpleName(),
                        appVersionUpdateData)
                .navigation();
    }

    /**
     * 跳转到司导抢单页面携带消息
     */
    public static void startHomePageActivityWithMessage(YGSMessageEntity messageEntity) {
        // Uses the same route as startHomePageActivity but sends message_body and no showOrderPool
        // extra.
        ARouter.getInstance()
                .build(PATH_YGA_HOMEPAGE_ACTIVITY)
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK)
                .withSerializable("message_body", messageEntity)
                .navigation();
    }

    /**
     * 跳转到车队
     */
    public static void startCaptainHomePageActivity() {
        // The captain home page is opened with no extras.
        ARouter.getInstance()
                .build(PATH_YGA_CAPTAIN_HOMEPAGE_ACTIVITY)
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK)
                .navigation();
    }

    /**
     * 跳转到车队并携带消息
     */
    public static void startCaptainHomePageActivityWithMessage(YGSMessageEntity entity) {
        // Sends the message under the same message_body key the driver home page uses.
        ARouter.getInstance()
                .build(PATH_YGA_CAPTAIN_HOMEPAGE_ACTIVITY)
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK)
                .withSerializable("message_body", entity)
                .navigation();
    }

    /**
     * 在线客服
     */
    public static void startOnlineCustom() {
       // Opens the online service page with no query string.
       openWebViewActivity(YGSH5UrlPathConstant.H5_URL_ONLINE_CUSTOM);
    }

    /**
     *
     * @param orderNo 在线客服带有订单号
     */
    public static void startOnlineCustomWithOrderNo(String orderNo) {
        // The order number is appended as-is; for example, A1 gives
        // .../#/online-service?orderNo=A1, and null becomes the text null.
        openWebViewActivity(YGSH5UrlPathConstant.H5_URL_ONLINE_CUSTOM+"?orderNo="+orderNo);
    }

    /**
     * 跳转到未加入车队
     */
    public static void startNotJoinedHomePageActivity() {
        // This screen is the fallback for every location type other than 2 and 3.
        ARouter.getInstance()
                .build(PATH_YGA_NOT_JOINED_HOMEPAGE_ACTIVITY)
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK)
                .navigation();
    }

    /**
     * 不带消息跳转
     *
     * @param locationType 跳转位置类型 2 车队 3 司机 其他状态全部是等待审核\未加入车队
     * @param showOrderPool 司导显示抢单页
     */
    public static void startHomePage(int locationType,boolean showOrderPool) {
        // Location type 2 opens the captain home page, 3 opens the driver home page, and any other
        // value, such as 0 or 4, opens the not-joined page.
        if (2 == locationType) {
            // The captain page takes no showOrderPool, so the flag is ignored for type 2.
            startCaptainHomePageActivity();
        } else if (3 == locationType) {
            // Only the driver page receives showOrderPool.
            startHomePageActivity(showOrderPool);
        } else {
            // This also covers waiting-for-review states, per the javadoc above.
            startNotJoinedHomePageActivity();
        }
    }
    /**
     * 不带消息跳转
     *
     * @param locationType 跳转位置类型 2 车队 3 司机 其他状态全部是等待审核\未加入车队
     */
    public static void startHomePage(int locationType) {
        // Repeats the mapping of the two-argument overload with showOrderPool fixed to false, so
        // any change to the mapping must be made in both.
        if (2 == locationType) {
            startCaptainHomePageActivity();
        } else if (3 == locationType) {
            // Calls the boolean overload directly with false.
            startHomePageActivity(false);
        } else {
            // Any type other than 2 or 3 opens the not-joined page.
            startNotJoinedHomePageActivity();
        }
    }

    /**
     * 跳转到账号异常提示页面
     *
     * @param content 内容
     */
    public static void accountExceptionActivity(String content) {
        // The prompt text goes out under the key content, and CLEAR_TOP drops the screens above an
        // existing instance of the prompt.
        ARouter.getInstance()
                .build(PATH_YGU_ACCOUNT_EXCEPTION_ACTIVITY)
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK)
                .withString("content", content)
                .navigation();

    }


    /**
     * 跳转到个人中心页面
     */
    public static void startUserCenter() {
        // The login type is read at call time; 3 opens the driver center, and every other value
        // opens the captain center.
        YGSUserProvider userProvider = ARouter.getInstance().navigation(YGSUserProvider.class);
        // 登录类型 3 为司机
        if (userProvider.getLoginType() == 3) {
            // Opens the driver center with CLEAR_TOP and NEW_TASK, like the other top-level pages.
            ARouter.getInstance()
                    .build(PATH_YGA_DRIVER_CENTER_PAGE_ACTIVITY)
                    .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK)
                    .navigation();
        } else {
            // Any login type other than 3 lands on the captain center, including an unset value.
            ARouter.getInstance()
                    .build(PATH_YGA_CAPTION_CENTER_PAGE_ACTIVITY)
                    .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK)
                    .navigation();

        }
    }

    /**
     * 跳转到顺路单设置界面
     */
    public static void startByWay() {
        // No flags are set, so the settings screen stacks on the current task.
        ARouter.getInstance()
                .build(PATH_YGU_SHUNLU_ACTIVITY)
                .navigation();

    }

    /**
     * 跳转到司机端订单列表
     *
     * @param orderStatus 行程类型
     */
    public static void startOrderList(int orderStatus) {
        // The argument goes out under the key strokeType, the same key startCaptionOrderList uses.
        ARouter.getInstance()
                .build(PATH_YGA_ORDER_LIST_ACTIVITY)
                .withInt("strokeType", orderStatus)
                .navigation();
    }



    /**
     * 跳转到车队订单列表
     */
    public static void startCaptionOrderList(int strokeType) {
        // startActivityByYGSItemInfo passes 1 here for id 22.
        ARouter.getInstance()
                .build(PATH_YGA_CAPTION_ORDER_LIST_ACTIVITY)
                .withInt("strokeType", strokeType)
                .navigation();
    }

    /**
     * 跳转到lbs 的测试页面
     */
    public static void startLbsTestActivity() {
        // Opens the LBS test page in the yglbs group, with no extras.
        ARouter.getInstance()
                .build(PATH_YGLbs_Test)
                .navigation();
    }

    /**
     * 打开h5页面
     *
     * @param url
     */
    public static void openWebViewActivity(String url) {
        // The title defaults to an empty string.
        openWebViewActivity(url, "");
    }

    /**
     * 打开web页面
     *
     * @param url   地址
     * @param title 标题
     */
    public static void openWebViewActivity(String url, String title) {
        // TextUtils.isEmpty treats null and an empty string alike, so both return without
        // navigating.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The web view reads the keys web_url and title, and no flags are set.
        ARouter.getInstance().build(PATH_YGBW_WEBVIEW_ACTIVITY)
                .withString("web_url", url)
                .withString("title", title)
                .navigation();
    }

    public static void startSchedulingActivity(){
        // Opens the scheduling screen with no extras.
        ARouter.getInstance()
                .build(PATH_YGA_SCHEDULING_ACTIVITY)
                .navigation();
    }

    /**
     * 跳转到收藏的司机列表
     */
    public static void startFavoriteGuideListActivity() {
        // Refers to the path through the interface rather than a static import, with the same
        // result.
        ARouter.getInstance()
                .build(YGSActivityPathConts.PATH_YGA_FAVORITE_GUIDE_LIST_ACTIVITY)
                .navigation();
    }

    /**
     * 推荐页面
     */
    public static void startRecommendActivity() {
        // The long login id is turned into a string with + "", so 42 is sent as "42".
        ARouter.getInstance()
                .build(PATH_YGA_RECOMMEND_ACTIVITY)
                .withString("loginid", ARouter.getInstance().navigation(YGSUserProvider.class).getLoginId() + "")
                .navigation();
    }

}
