/*
 * Implements the home-screen presenter by sending requests through the system service singleton
 * and turning their asynchronous callbacks into view calls. Each request method builds a named
 * callback, and each callback checks the result code before acting; only 10000 counts as success.
 * setHandlePush wraps its request in a loading indicator, the version check may open the upgrade
 * screen, and ads reach the view only when the list is non-empty. The lifecycle hooks and
 * saveRegistrationId do nothing.
 */
package com.ralnoza.driver.activity.home;

import android.text.TextUtils;

import com.android.jryghq.framework.log.YGFLogger;
import com.android.jryghq.framework.network.callback.YGFRequestCallBack;
import com.android.jryghq.framework.network.entity.YGFBaseResult;
import com.dramerex.driver.yg_basic_service_d.api.system.YGSSystemServiceImp;
import com.dramerex.driver.yg_basic_service_d.entity.ad.YGSAdResult;
import com.dramerex.driver.yg_basic_service_d.entity.system.YGSAppVersionUpdateResult;
import com.dramerex.driver.yg_basic_service_d.startactivity.YGSStartActivityManager;
import com.dramerex.driver.yg_bizapp_usercenter.store.YGUGetSecretKey;

public class YGAHomeActivityPresenterImp extends YGAHomeActivityContrats.YGAHomeAtivityPresenter {
    public String TAG = YGAHomeActivityPresenterImp.class.getSimpleName();
    /**
     * Attaching the view here lets the request methods use mvpBaseView from their first call.
     */
    public YGAHomeActivityPresenterImp (YGAHomeActivityContrats.YGAHomeActivityView baseView){
        attachView(baseView);
    }
    @Override
    public void start() {

    }

    @Override
    public void presenterStop() {

    }

    @Override
    public void presenterStart() {

    }

    @Override
    public void presenterResume() {

    }

    @Override
    void saveRegistrationId() {

    }

    @Override
    public void checkVersionUpdata() {
        YGUGetSecretKey.getInstance().getSecretKey(null);

        YGFRequestCallBack requestCallBack = new YGFRequestCallBack("checkVersionUpdata") {
            @Override
            public void onSuccess(YGFBaseResult responseObjects) {
                super.onSuccess(responseObjects);
                // Only a non-null result with code 10000 is handled, and any other code is
                // ignored. The cast relies on the service returning a version-update result for
                // this request.
                if(responseObjects != null && 10000 == responseObjects.getCode()) {
                    YGSAppVersionUpdateResult versionUpdateResult = (YGSAppVersionUpdateResult)responseObjects;
                    // The upgrade screen opens only when data exists, the update link is non-empty
                    // and need_update is true. For example, need_update true with an empty link is
                    // logged as no upgrade needed.
                    if(versionUpdateResult.getData() != null && !TextUtils.isEmpty(versionUpdateResult.getData().getUpdate_link()) && versionUpdateResult.getData().isNeed_update()){
                        YGFLogger.e(YGAHomeActivityPresenterImp.this.TAG, "2.1app需要升级");
                        YGSStartActivityManager.startAppVersionUpDate(versionUpdateResult.getData());
                    } else {
                        YGFLogger.e(YGAHomeActivityPresenterImp.this.TAG, "2.1app不需要升级");
                    }
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                super.onFailed(errorCode, errorMsg);
            }
        };

        // The reply arrives through the callback, so this method returns before any upgrade
        // decision is made.
        YGSSystemServiceImp.getInstance().getVersionUpdate(2, "4.6.1", requestCallBack);
    }

    @Override
    public void setHandlePush(final int handlePush) {
        // The loading indicator shown here is dismissed in both onSuccess and onFailed, so each
        // reply path clears it.
        if(mvpBaseView != null) {
            mvpBaseView.showLoading();
        }
        YGFRequestCallBack callBack = new YGFRequestCallBack("setHandlePush") {
            @Override
            public void onSuccess(YGFBaseResult responseObjects) {
                super.onSuccess(responseObjects);
                if(mvpBaseView != null) {
                    mvpBaseView.dismissLoading();
                }
                // On code 10000 the view gets back the same handlePush value that was sent,
                // captured as final for the callback. Any other code shows the server's message as
                // an error toast.
                if(responseObjects != null && mvpBaseView != null) {
                    if(responseObjects.getCode() == 10000){
                        mvpBaseView.initDriveOut(handlePush);
                    }else{
                        mvpBaseView.showErrorToast(responseObjects.getCodeMessage());
                    }
                }

            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                super.onFailed(errorCode, errorMsg);
                // Failures only dismiss the loading indicator, and initDriveOut is not called.
                if(mvpBaseView != null) {
                    mvpBaseView.dismissLoading();
                }
            }
        };
        YGSSystemServiceImp.getInstance().setHandlePush(handlePush,  callBack);
    }

    @Override
    public void getAppAds() {
        YGFRequestCallBack requestCallBack = new YGFRequestCallBack("getAppAds") {
            @Override
            public void onSuccess(YGFBaseResult responseObjects) {
                super.onSuccess(responseObjects);
                if(responseObjects != null && 10000 == responseObjects.getCode()) {
                    YGSAdResult adResult = (YGSAdResult)responseObjects;
                    if(adResult != null && mvpBaseView != null){
                        // A missing or empty list skips showAd, so the view is never asked to show
                        // zero ads.
                        if(adResult.getData() != null && adResult.getData().size() > 0) {
                            ((YGAHomeActivityContrats.YGAHomeActivityView)mvpBaseView).showAd(adResult.getData());
                        }
                    }
                }
            }

            // Ad failures are dropped without calling the base onFailed, unlike the other two
            // callbacks.
            @Override
            public void onFailed(int errorCode, String errorMsg) {
            }
        };
        YGSSystemServiceImp.getInstance().getAppAd(requestCallBack);
    }


}
