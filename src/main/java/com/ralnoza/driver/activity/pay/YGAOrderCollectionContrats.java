/*
 * MVP contract for the collection screen: the presenter fetches QR content per pay type and polls
 * pay status until stopped or detached, and the view shows a QR code, an error or the paid popup.
 */
package com.ralnoza.driver.activity.pay;

import com.android.jryghq.framework.mvp.presenter.YGFAbsPresenter;
import com.android.jryghq.framework.mvp.view.BaseView;

public interface YGAOrderCollectionContrats {
    abstract class YGAOrderCollectionPresenter extends YGFAbsPresenter<OrderCollectionView> {
        abstract void requestQRCode(String orderNo, int payType);

        abstract void queryPayStatus(String orderNo);

        abstract void stopPolling();

        abstract void detach();
    }

    interface OrderCollectionView extends BaseView {
        void showQRCode(int type, String qrcode, String price);

        void showError();

        void showPopup();
    }
}
