/*
 * An MVP contract for the loading screen. The presenter walks through data, permission and login
 * checks, then calls exactly one of the view's goto methods. The view exposes the timer state
 * through isisDelayedComplete.
 */
package com.ralnoza.driver.activity.loading;

import com.android.jryghq.framework.mvp.presenter.YGFAbsPresenter;
import com.android.jryghq.framework.mvp.view.YGFIBaseView;

public interface YGALoadingContrats {
    interface YGALoadingView extends YGFIBaseView{
        /** 去司机首页*/
        void gotoDriverPage();
        /** 去车主首页*/
        void gotoVertorPage();
        /** 去登录页面*/
        void gotoLoginPage();
        /** 去认证中页面 */
        void gotoInAuditPage();

        /** 2秒后是否停止了*/
        boolean isisDelayedComplete();

        /** 启动服务获取应用数据*/
        void startServiceGetAppData();

        /** 去引导页面*/
        void gotoGuidePage();
    }

    /**
     * The abstract steps are package-private, so only classes in this package can implement or
     * call them.
     */
    abstract class YGALoadingPresenter extends YGFAbsPresenter<YGALoadingView>{

        /** 检查应用数据，开始初始化流程*/
        abstract void startCheckData();
        /** 走判断接口进行分配去那个页面*/
        abstract void gotoPage();
        /** 初始化登录信息*/
        abstract void initLoginInfo();
        /** 销毁*/
        abstract void onDestory();
    }

}
