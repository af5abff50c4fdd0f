/*
 * Fetches the vendor home info from the system service and hands its data, or null on any failure,
 * to the attached view.
 */
package com.ralnoza.driver.activity.caption.fragment;

import com.android.jryghq.framework.network.callback.YGFRequestCallBack;
import com.android.jryghq.framework.network.entity.YGFBaseResult;
import com.dramerex.driver.yg_basic_service_d.api.system.YGSSystemServiceImp;
import com.dramerex.driver.yg_basic_service_d.entity.home.YGSDriverHomeData;
import com.dramerex.driver.yg_basic_service_d.entity.home.YGSDriverHomeResult;

public class YGACaptainHomeFragmentPresenterImp extends YGACaptainHomeFragmentContrats.YGAHomeFragmentPresenter {
    public YGACaptainHomeFragmentPresenterImp(YGACaptainHomeFragmentContrats.YGACaptainHomeFragmentView view) {
        // Attaching in the constructor sets mvpBaseView before any request is made; the lifecycle
        // hooks below do nothing.
        attachView(view);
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
        YGSSystemServiceImp.getInstance().getVendorHomeInfo(new YGFRequestCallBack("requestHomeInfo") {
            @Override
            public void onSuccess(YGFBaseResult result) {
                // Only code 10000 counts as success. A null result or any other code sends null,
                // so the view hides its cards and stops the spinner.
                if(result == null || result.getCode() != 10000) {
                    if(mvpBaseView != null) {
                        mvpBaseView.showContent(null);
                    }
                } else {
                    // This cast relies on the service returning a YGSDriverHomeResult for this
                    // call.
                    YGSDriverHomeResult ygsDriverHomeResult = (YGSDriverHomeResult) result;
                    YGSDriverHomeData ygsDriverHomeData = ygsDriverHomeResult.getData();
                    // Every callback checks mvpBaseView before using it, in case no view is
                    // attached.
                    if(mvpBaseView != null) {
                        mvpBaseView.showContent(ygsDriverHomeData);
                    }
                }
            }

            @Override
            public void onFailed(int code, String message) {
                // After the base handling runs, a transport failure follows the same null path as
                // an error code.
                super.onFailed(code, message);
                if(mvpBaseView != null) {
                    mvpBaseView.showContent(null);
                }
            }
        });
    }
}
