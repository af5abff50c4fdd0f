/*
 * Pairs the message center's view callbacks with its abstract presenter, so the activity and
 * presenter depend only on these signatures.
 */
package com.ralnoza.driver.activity.home;

import com.android.jryghq.framework.mvp.presenter.YGFAbsPresenter;
import com.android.jryghq.framework.mvp.view.YGFIBaseView;
import com.dramerex.driver.yg_basic_service_d.entity.home.YGSMessageCenterInfo;

import java.util.List;

public interface YGAMessageCenterContrats {
    interface YGAMessageCenterView extends YGFIBaseView {
        void showMessages(boolean isFirstLoad, List<YGSMessageCenterInfo> ygsMessageCenterInfoList);

        void showErrorMessages(String message);

        void noMessages();

        void returnNextParams(String nextParams);

        void showFailedMessages(boolean isFirstLoadData);
    }

    abstract class YGAMessageCenterPresenter extends YGFAbsPresenter<YGAMessageCenterView> {
        /**
         * An empty params asks for the first page. isFirstLoadData chooses between replacing and
         * appending in the view, and showLoading shows the loading dialog.
         */
        abstract void getMessageList(String params, boolean isFirstLoadData, boolean showLoading);

        /**
         * The returned tag is what the activity uses to cancel this presenter's network requests.
         */
        abstract String getTag();
    }
}
