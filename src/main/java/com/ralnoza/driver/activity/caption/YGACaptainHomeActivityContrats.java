/*
 * Contract for the captain home screen: the presenter side declares a version check and an ad
 * fetch, and the view side exposes showAd, which the presenter calls with the fetched ads.
 */
package com.ralnoza.driver.activity.caption;

import com.android.jryghq.framework.mvp.presenter.YGFAbsPresenter;
import com.android.jryghq.framework.mvp.view.YGFIBaseView;
import com.dramerex.driver.yg_basic_service_d.entity.ad.YGSAdEntity;

import java.util.List;

public interface YGACaptainHomeActivityContrats {


    abstract class YGACaptainHomeAtivityPresenter extends YGFAbsPresenter<YGACaptionHomeActivityView>{

        abstract void checkVersionUpdata();

        abstract void getAppAds();
    }

    interface  YGACaptionHomeActivityView extends YGFIBaseView {

        void showAd(List<YGSAdEntity> adList);
    }
}
