/*
 * A presenter that runs the loading checks as a chain of callbacks. If the data check finds data,
 * it requests permissions. First launches then go to the guide page; otherwise the cached login is
 * read. A logged-in user's type is refreshed from the network, falling back to the cached type.
 * gotoPage(int) merges this result with the view's two-second timer and navigates at most once.
 */
package com.ralnoza.driver.activity.loading;

import android.Manifest;

import com.android.jryghq.framework.log.YGFLogger;
import com.android.jryghq.framework.network.YGFNetworkLibraryUtils;
import com.android.jryghq.framework.network.callback.YGFRequestCallBack;
import com.android.jryghq.framework.network.entity.YGFBaseResult;
import com.android.jryghq.framework.permission.YGFPermissionManager;
import com.ralnoza.driver.activity.guide.YGAGuidePageActivity;
import com.dramerex.driver.yg_basic_service_d.api.login.YGSLoginServiceImp;
import com.dramerex.driver.yg_basic_service_d.entity.login.YGSUserInfoResult;
import com.dramerex.driver.yg_basic_service_d.store.YGSAppDataManager;
import com.dramerex.driver.yg_bizapp_usercenter.store.YGUUserInfoStore;

public class YGALoadingPresentImp extends YGALoadingContrats.YGALoadingPresenter {
    static final String TAG = "YGALoadingPresentImp";

    public YGALoadingPresentImp(YGALoadingContrats.YGALoadingView mvpBaseView) {
        // This attaches the view, so the callbacks can reach it through mvpBaseView.
        attachView(mvpBaseView);
    }

    @Override
    public void start() {

    }

    @Override
    void startCheckData() {
        YGSAppDataManager.getInstance().checkAppData(new YGSAppDataManager.CheckAppDataCallBack() {
            @Override
            public void isHasData(boolean isHasData) {
                YGFLogger.e(TAG, "1.app data 检查是否拥有 hasData=" + isHasData);
                // Without app data only a toast is shown, and the chain stops here.
                if (isHasData) {
                    checkPermission();//开始app权限检查
                } else if (mvpBaseView != null) {
                    mvpBaseView.showToast("数据异常，请重新打开应用或者重新安装");
                }
            }

            @Override
            public void startServiceGetAppData() {
                if (mvpBaseView != null)
                    mvpBaseView.startServiceGetAppData();
            }

        });
    }

    public void checkPermission() {
        YGFPermissionManager.getInstance().requestPermissions(new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE,
        }, new YGFPermissionManager.CallBack() {
            @Override
            public void onContinue() {
                YGFLogger.e(TAG, "2.权限检查通过，先进行app 升级检查");

                // The granted and interrupted branches match, so the permission result does not
                // change where the user goes.
                if (YGAGuidePageActivity.isFirstIn()) {
                    if (mvpBaseView != null) {
                        mvpBaseView.gotoGuidePage();
                    }
                } else {
                    initLoginInfo();
                }

            }

            @Override
            public void onInterrupt(String reason) {
                YGFLogger.e(TAG, "2.权限检查失败");
                if (YGAGuidePageActivity.isFirstIn()) {
                    if (mvpBaseView != null) {
                        mvpBaseView.gotoGuidePage();
                    }
                } else {
                    initLoginInfo();
                }

            }
        }, true, "loading_permissions_request");

    }



    @Override
    public void initLoginInfo() {
        YGUUserInfoStore.getInstance().getDriverInfoCache(new YGUUserInfoStore.GetUserCacheCallback() {
            @Override
            public void onSuccess() {
                YGFLogger.e(TAG, "3.登录信息检查 成功");
                if (YGUUserInfoStore.getInstance().isLogin()) {
                    YGFLogger.e(TAG, "4.登录信息检查 已经登录");
                    initUserInfo(YGUUserInfoStore.getInstance().getLoginType());
                } else {
                    YGFLogger.e(TAG, "4.登录信息检查 没有登录");
                    // Type 4 matches none of gotoPage's cases, so it falls through to the login
                    // page.
                    gotoPage(4);//跳转到登陆页面
                }
            }

            @Override
            public void faile() {
                YGFLogger.e(TAG, "3.登录信息检查 失败");
                gotoPage(4);//跳转到登陆页面
            }
        });
    }

    boolean isGoHome = false;//标识是否已经去home页

    /**
     * -1 means no destination is known yet. gotoPage(int) stores any other value here so the
     * timer's gotoPage() can reuse it.
     */
    volatile int loginType = -1;//默认加载已 无效类型

    @Override
    public void gotoPage() {
        // The view's timer calls this entry point, passing the type remembered from earlier
        // results.
        gotoPage(loginType);
    }

    /**
     * 根据登录类型跳转页面，需等待2秒延时结束
     */
    public synchronized void gotoPage(int loginType) {
        // The parameter shadows the field, so the checks below test the passed value. For example,
        // type 3 arriving at 800 ms is stored but the delay is not complete. At 2000 ms gotoPage()
        // passes 3 back in and the driver page opens. isGoHome then blocks any later call.
        if (mvpBaseView == null) return;
        if (loginType != -1) this.loginType = loginType;
        if (mvpBaseView.isisDelayedComplete() && !isGoHome &&
                (loginType != -1)) {
            isGoHome = true;
            if (mvpBaseView != null) {
                // Type 1 opens the in-audit page, 3 the driver page and 2 the vendor page. Any
                // other non -1 value, such as 4, opens login.
                if (loginType == 1) {
                    mvpBaseView.gotoInAuditPage();
                } else if (loginType == 3) {
                    mvpBaseView.gotoDriverPage();
                } else if (loginType == 2) {//车主
                    mvpBaseView.gotoVertorPage();
                } else {
                    mvpBaseView.gotoLoginPage();
                }
            }
        }
    }

    @Override
    public void presenterResume() {

    }

    @Override
    public void presenterStart() {

    }

    @Override
    public void presenterStop() {

    }

    @Override
    void onDestory() {
        // The driver-info request from initUserInfo is cancelled by its tag, along with requests
        // under the YGSAppDataManager tag.
        YGFNetworkLibraryUtils.getInstance().cancelRequestWithTag("request_driver_info");
        YGFNetworkLibraryUtils.getInstance().cancelRequestWithTag("YGSAppDataManager");
    }

    public void initUserInfo(final int finalLoginType) {
        YGSLoginServiceImp.getInstance().getDriverInfo(new YGFRequestCallBack("request_driver_info") {
            @Override
            public void onSuccess(YGFBaseResult result) {
                super.onSuccess(result);
                // A server answer with code 10000 and data is stored in the cache first, then its
                // login type picks the page.
                if (result != null && result.getCode() == 10000) {
                    YGSUserInfoResult infoResult = (YGSUserInfoResult) result;
                    if (infoResult.getData() != null) {
                        YGFLogger.e(TAG, "5.网络请求用户身份检查 成功");
                        // 将数据保存到本地
                        YGUUserInfoStore.getInstance().storeDriverInCache(infoResult.getData());
                        gotoPage(infoResult.getData().getLoginType());
                        return;
                    }
                }

                // When the server gives nothing usable, a known cached type is used. A type of -1
                // rereads the cache instead.
                if (finalLoginType == -1) {
                    getUserInfoInCache();
                } else {
                    gotoPage(finalLoginType);
                }
            }

            @Override
            public void onFailed(int code, String errorStr) {
                YGFLogger.e(TAG, "5.网络请求用户身份检查 失败，用上一次的身份");
                if (finalLoginType == -1) {
                    getUserInfoInCache();
                } else {
                    gotoPage(finalLoginType);
                }
            }
        });
    }

    public void getUserInfoInCache() {
        YGUUserInfoStore.getInstance().getDriverInfoCache(new YGUUserInfoStore.GetUserCacheCallback() {
            @Override
            public void onSuccess() {
                YGFLogger.e(TAG, "6.本地请求用户身份检查 成功");
                if (mvpBaseView != null) {
                    gotoPage(YGUUserInfoStore.getInstance().getLoginType());
                }
            }

            @Override
            public void faile() {
                // This path only logs; no page is chosen.
                YGFLogger.e(TAG, "6.本地请求用户身份检查 失败");
            }
        });
    }

}
