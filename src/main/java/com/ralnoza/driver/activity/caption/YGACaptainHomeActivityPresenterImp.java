/*
 * Presenter for the captain home screen that sends two system-service requests and reacts to their
 * callbacks. checkVersionUpdata first requests the secret key, then asks for a version update with
 * a fixed version string and opens the update screen when a link is present and an update is
 * required. getAppAds fetches ads and hands them to the attached view. Each callback is built with
 * a tag string, and the home activity cancels requests by those same tags in onDestroy; the
 * lifecycle hooks here are empty.
 */
package com.ralnoza.driver.activity.caption;

import android.text.TextUtils;

import com.android.jryghq.framework.network.callback.YGFRequestCallBack;
import com.android.jryghq.framework.network.entity.YGFBaseResult;
import com.dramerex.driver.yg_basic_service_d.api.system.YGSSystemServiceImp;
import com.dramerex.driver.yg_basic_service_d.entity.ad.YGSAdResult;
import com.dramerex.driver.yg_basic_service_d.entity.system.YGSAppVersionUpdateResult;
import com.dramerex.driver.yg_basic_service_d.startactivity.YGSStartActivityManager;
import com.dramerex.driver.yg_bizapp_usercenter.store.YGUGetSecretKey;

public class YGACaptainHomeActivityPresenterImp extends YGACaptainHomeActivityContrats.YGACaptainHomeAtivityPresenter {

    public String TAG = YGACaptainHomeActivityPresenterImp.class.getSimpleName();

    @Override
    public void checkVersionUpdata() {
        // Called with a null callback, so nothing here waits on its result before the version
        // request goes out.
        YGUGetSecretKey.getInstance().getSecretKey(null);
        String version = "4.6.1";
        YGSSystemServiceImp.getInstance().getVersionUpdate(2, version, new YGFRequestCallBack("checkVersionUpdata") {
            @Override
            public void onSuccess(YGFBaseResult resultDes) {
                super.onSuccess(resultDes);
                if (resultDes == null) {
                    return;
                }
                // A null result or any code other than 10000 is ignored.
                if (10000 == resultDes.getCode()) {
                    // The cast relies on the service returning this result subtype for the version
                    // request.
                    YGSAppVersionUpdateResult result = (YGSAppVersionUpdateResult) resultDes;
                    if (result.getData() != null) {
                        // Both must hold: an empty link with need_update true, or a link with
                        // need_update false, opens nothing.
                        if (!TextUtils.isEmpty(result.getData().getUpdate_link()) && result.getData().isNeed_update()) {
                            YGSStartActivityManager.startAppVersionUpDate(result.getData());
                        }
                    }
                }
            }

            @Override
            public void onFailed(int error, String failMsg) {
                super.onFailed(error, failMsg);
            }
        });
    }

    @Override
    public void getAppAds() {
        YGSSystemServiceImp.getInstance().getAppAd(new YGFRequestCallBack("getAppAds"){
            @Override
            public void onSuccess(YGFBaseResult result) {
                super.onSuccess(result);
                if(result == null){
                    return;
                }
                if(10000 == result.getCode()){
                    YGSAdResult adResult = (YGSAdResult) result;
                    // Skipped when no view is attached or the list is null or empty, so showAd is
                    // never called with zero entries.
                    if(mvpBaseView!= null && adResult.getData() != null && adResult.getData().size() > 0){
                        mvpBaseView.showAd(adResult.getData());
                    }

                }
            }
        });
    }

    @Override
    public void start() {

    }

    @Override
    public void presenterStart() {

    }

    @Override
    public void presenterResume() {

    }

    @Override
    public void presenterStop() {

    }
}
