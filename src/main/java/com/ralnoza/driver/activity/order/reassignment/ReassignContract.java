/*
 * Callbacks that the reassignment presenter drives: state changes for success, failure and
 * waiting, plus loading and error display.
 */
package com.ralnoza.driver.activity.order.reassignment;

/**
 * 订单改派弹窗的界面契约
 */
public interface ReassignContract {

    interface ReassignView {
        /**
         * 改派成功：继续接单 / 收车
         */
        void showSuccessState();

        /**
         * 改派失败：照常服务乘客
         */
        void showFailedState();

        /**
         * 改派中
         */
        void showWaitingState();

        void showError(String errorMessage);

        void showLoading();

        void hideLoading();

        /**
         * 关闭订单详情页和弹窗
         */
        void openOrderDetail();
    }
}
