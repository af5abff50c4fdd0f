package com.ralnoza.driver.activity.order.detail;

import com.android.jryghq.framework.mvp.presenter.YGFAbsPresenter;
import com.android.jryghq.framework.mvp.view.YGFIBaseView;
import com.dramerex.driver.yg_basic_service_d.entity.order.YGSOrderServiceDetailData;
import com.dramerex.driver.yg_basic_service_d.entity.order.YGSOrderServiceDetailResult;

/**
 * Groups the view, presenter and callback types of the order service detail screen. The presenter
 * reads the current detail through getOrderServiceDetail and pushes new data with
 * setOrderServiceDetail. It then drives view reactions such as didDragSuccessCase or
 * didDragFailCase. A status change reports to FetchNextServiceCallBack, with either the server
 * result or an error text.
 */
public interface YGAOrderServiceDetailContract {

    interface ServiceDetailView extends YGFIBaseView {

        void playReceivePassenger();//语音播报接到乘客

        void finishAct();

        void changeBarText(String status);//修改title

        void setOrderServiceDetail(YGSOrderServiceDetailData orderDetail);//设置详情

        YGSOrderServiceDetailData getOrderServiceDetail();//获取详情

        void refreshInfoView();//刷新详情界面

        void didOrderServiceControls();

        void didDragSuccessCase(String name);//滑动解锁成功后的执行情况

        void didDragFailCase(String name);//滑动解锁失败后的情况

        void didMapController();//地图执行部分

        void naviToDriverNavi();//导航到司机服务单目的地

        void naviOrderDetailAct();//去往订单流程详情界面

        void didRefreshTips();//刷新提示信息

        void initMapViews();

        void showSendBillViews();//发送详单

    }

    /**
     * 服务明细视图
     */
    abstract class ServiceDetailPresenter extends YGFAbsPresenter<ServiceDetailView> {

        /**
         * These abstract methods have package access, so only a subclass in this package can
         * implement them.
         */
        abstract void didNextService();

        abstract void postNextService(FetchNextServiceCallBack callBack);

        abstract void sendBill();

        abstract void refreshOrderDetail(String orderNumber);

    }

    interface FetchNextServiceCallBack {

        /**
         * Receives the full detail result after the server accepted the status change.
         */
        void onSuccess(YGSOrderServiceDetailResult result);

        void onFail(String errorMsg);

    }
}
