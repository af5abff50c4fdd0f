/*
 * Declares the contract between the home screen and its presenter. The view receives the
 * push-handling value once the server accepts it, and a list of ads. The presenter owns the calls
 * that fetch version, ad and push-handling data.
 */
package com.ralnoza.driver.activity.home;

import com.android.jryghq.framework.mvp.presenter.YGFAbsPresenter;
import com.android.jryghq.framework.mvp.view.YGFIBaseView;
import com.dramerex.driver.yg_basic_service_d.entity.ad.YGSAdEntity;

import java.util.List;

public interface YGAHomeActivityContrats {
    interface YGAHomeActivityView extends YGFIBaseView{
        public void initDriveOut(int handlePush);
        public void showAd(List<YGSAdEntity> list);

    }

    /**
     * Typed on the view interface, so subclasses can call initDriveOut on mvpBaseView without a
     * cast.
     */
    abstract class YGAHomeAtivityPresenter extends YGFAbsPresenter<YGAHomeActivityView>{
        abstract void saveRegistrationId();
        /**检查版本升级*/
        abstract void checkVersionUpdata();
        /**处理司机接单*/
        abstract void setHandlePush(int handlePush);
        abstract void getAppAds();

    }
}
