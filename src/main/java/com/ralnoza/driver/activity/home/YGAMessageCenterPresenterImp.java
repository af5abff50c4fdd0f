/*
 * Fetches one page of message-center entries and passes the outcome to the attached view. On a
 * successful response the list goes to showMessages or noMessages, depending on whether it is the
 * first page and has rows. The next-page cursor is then handed back through returnNextParams.
 */
package com.ralnoza.driver.activity.home;

import android.text.TextUtils;

import com.android.jryghq.framework.network.callback.YGFRequestCallBack;
import com.android.jryghq.framework.network.entity.YGFBaseResult;
import com.dramerex.driver.yg_basic_service_d.api.messagecenter.YGSMessageCenterServiceImp;
import com.dramerex.driver.yg_basic_service_d.entity.message.YGSMessageCenterData;
import com.dramerex.driver.yg_basic_service_d.entity.message.YGSMessageCenterResult;

public class YGAMessageCenterPresenterImp extends YGAMessageCenterContrats.YGAMessageCenterPresenter {
    public String TAG;

    public YGAMessageCenterPresenterImp(YGAMessageCenterContrats.YGAMessageCenterView ygaMessageCenterView) {
        attachView(ygaMessageCenterView);
        // The class name plus the current time gives each presenter its own request tag, so the
        // activity cancels only this presenter's requests on destroy.
        TAG = YGAMessageCenterPresenterImp.class.getSimpleName() + System.currentTimeMillis();
    }


    @Override
    public void getMessageList(String params, final boolean isFirstLoadData, boolean showLoading) {
        if (mvpBaseView != null && showLoading) {
            mvpBaseView.showLoading();
        }
        YGSMessageCenterServiceImp.getMessages(params, new YGFRequestCallBack(TAG) {
            @Override
            public void onFailed(int requestId, String error) {
                if (mvpBaseView != null) {
                    mvpBaseView.dismissLoading();
                }
                if (mvpBaseView != null) mvpBaseView.showFailedMessages(isFirstLoadData);
            }

            @Override
            public void onSuccess(YGFBaseResult result) {
                super.onSuccess(result);
                if (mvpBaseView != null) {
                    mvpBaseView.dismissLoading();
                }
                // Only result code 10000 is handled as a normal page. Any other code with a
                // non-empty message is shown as an error, and one with an empty message leads to
                // no view call beyond dismissing the loading dialog.
                if (result.getCode() == 10000) {
                    YGSMessageCenterData data = ((YGSMessageCenterResult) result).getData();
                    if (isFirstLoadData) {
                        if (data != null) {
                            // Example: a first page with 3 rows calls showMessages(true, list),
                            // while a first page with 0 rows or no data calls noMessages, which
                            // hides the list.
                            if (data.getList() != null && data.getList().size() > 0) {
                                ((YGAMessageCenterContrats.YGAMessageCenterView) mvpBaseView).showMessages(true, data.getList());
                            } else {
                                mvpBaseView.noMessages();
                            }
                        } else {
                            mvpBaseView.noMessages();
                        }
                    } else {
                        // An empty later page changes nothing on screen. If its cursor is also
                        // null or empty, the next load-more reports no more data.
                        if (data != null && data.getList() != null && data.getList().size() > 0) {
                            ((YGAMessageCenterContrats.YGAMessageCenterView) mvpBaseView).showMessages(false, data.getList());
                        }
                    }
                    // A null data object passes a null cursor, which the activity treats like an
                    // empty one.
                    mvpBaseView.returnNextParams(data != null ? data.getNext() : null);
                } else if (!TextUtils.isEmpty(result.getCodeMessage())) {
                    mvpBaseView.showErrorMessages(result.getCodeMessage());
                }
            }
        });
    }

    /**
     * The lifecycle hooks from the base presenter are left empty, and every request starts from
     * getMessageList.
     */
    @Override
    public void presenterStart() {

    }

    @Override
    public void presenterStop() {

    }

    @Override
    public void start() {
    }

    @Override
    public void presenterResume() {

    }

    @Override
    public String getTag() {
        return TAG;
    }
}
