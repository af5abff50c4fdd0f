/*
 * Loads driver home data for the home fragment: the constructor attaches the view, and
 * requestHomeInfo calls the system service and forwards the outcome to showContent, with null
 * standing for any failure. The lifecycle hooks are empty, so nothing happens on start, resume or
 * stop.
 */
package com.ralnoza.driver.activity.home.fragment;

import com.android.jryghq.framework.network.callback.YGFRequestCallBack;
import com.android.jryghq.framework.network.entity.YGFBaseResult;
import com.dramerex.driver.yg_basic_service_d.api.system.YGSSystemServiceImp;
import com.dramerex.driver.yg_basic_service_d.entity.home.YGSDriverHomeData;
import com.dramerex.driver.yg_basic_service_d.entity.home.YGSDriverHomeResult;

public class YGAHomeFragmentPresenterImp extends YGAHomeFragmentContrats.YGAHomeFragmentPresenter {

    public YGAHomeFragmentPresenterImp(YGAHomeFragmentContrats.YGAHomeFragmentView homeFragmentView) {
        attachView(homeFragmentView);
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

    @Override
    public void start() {

    }

    @Override
    public void requestHomeInfo() {
        YGSSystemServiceImp.getInstance().getDriverHomeInfo(new YGFRequestCallBack("requestHomeInfo") {

            @Override
            public void onSuccess(YGFBaseResult result) {
                // Only code 10000 counts as success, and only then is the result cast to
                // YGSDriverHomeResult; a null result or any other code sends null to the view.
                if (result != null && result.getCode() == 10000) {
                    YGSDriverHomeResult driverHomeResult = (YGSDriverHomeResult) result;
                    YGSDriverHomeData driverHomeData = driverHomeResult.getData();

                    // The null check skips the update when no view is attached at the time the
                    // reply arrives.
                    if (mvpBaseView != null) {
                        mvpBaseView.showContent(driverHomeData);
                    }
                } else if (mvpBaseView != null) {
                    mvpBaseView.showContent(null);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                // Failures also send null, so the view hides its order cards and still ends its
                // refresh animation.
                super.onFailed(code, msg);
                if (mvpBaseView != null) {
                    mvpBaseView.showContent(null);
                }
            }
        });
    }


}
