/*
 * Pairs the captain home presenter and view: the presenter makes a single home-info request, and
 * the view receives the result and redraws.
 */
package com.ralnoza.driver.activity.caption.fragment;

import com.android.jryghq.framework.mvp.presenter.YGFAbsPresenter;
import com.android.jryghq.framework.mvp.view.YGFIBaseView;
import com.dramerex.driver.yg_basic_service_d.entity.home.YGSDriverHomeData;

public interface YGACaptainHomeFragmentContrats {

    abstract  class  YGAHomeFragmentPresenter extends YGFAbsPresenter<YGACaptainHomeFragmentView> {
        abstract  void requestHomeInfo();
    }

    interface YGACaptainHomeFragmentView extends YGFIBaseView {

        /**
         * Called with null when the request fails or the result code shows an error.
         */
        void showContent(YGSDriverHomeData ygsDriverHomeData);


        void refreshFile();
    }
}
