/*
 * Declares the home screen's view/presenter contract: the view takes home data through
 * showContent, and the presenter offers requestHomeInfo, package-private so it is reached from
 * this package.
 */
package com.ralnoza.driver.activity.home.fragment;

import com.android.jryghq.framework.mvp.presenter.YGFAbsPresenter;
import com.android.jryghq.framework.mvp.view.YGFIBaseView;
import com.dramerex.driver.yg_basic_service_d.entity.home.YGSDriverHomeData;

public interface YGAHomeFragmentContrats {

    interface YGAHomeFragmentView extends YGFIBaseView{

        void showContent(YGSDriverHomeData data);

    }

    abstract class YGAHomeFragmentPresenter extends YGFAbsPresenter<YGAHomeFragmentView> {

        abstract void requestHomeInfo();


    }

}
