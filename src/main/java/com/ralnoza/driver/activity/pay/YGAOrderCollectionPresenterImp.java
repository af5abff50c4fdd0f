/*
 * Serves the collection screen through OrderServiceClient: one call fetches QR content for a pay
 * type, and a loop polls the order's pay status every 3 seconds. queryPayStatus either tells the
 * view to show the popup or hands off to scheduleStatusQuery, which queries again after the delay,
 * so an unfinished or failed response keeps the loop going. stopPolling and detach end the loop by
 * cancelling the tagged status request and the timer. QR requests carry a unique tag kept in
 * requestTag, so each new request cancels the one before it.
 */
package com.ralnoza.driver.activity.pay;

import android.text.TextUtils;
import android.util.Log;

import com.android.jryghq.framework.network.YGFNetworkLibraryUtils;
import com.android.jryghq.framework.network.callback.HttpResultCallback;
import com.android.jryghq.framework.network.entity.YGFBaseResult;
import com.dramerex.driver.yg_basic_service_d.api.order.OrderServiceClient;
import com.dramerex.driver.yg_basic_service_d.entity.order.YGFGetQRCodeContentEntity;
import com.dramerex.driver.yg_basic_service_d.entity.order.YGFGetQRCodeContentResult;
import com.dramerex.driver.yg_basic_service_d.entity.order.YGFOrderPayStatusEntity;
import com.dramerex.driver.yg_basic_service_d.entity.order.YGFOrderPayStatusResult;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class YGAOrderCollectionPresenterImp extends YGAOrderCollectionContrats.YGAOrderCollectionPresenter {

    /**
     * Empty until the first QR request; afterwards it holds the tag of the latest one.
     */
    String requestTag = "";
    /**
     * The pending 3-second timer; each scheduleStatusQuery call replaces it.
     */
    Subscription statusSubscription;

    public YGAOrderCollectionPresenterImp(YGAOrderCollectionContrats.OrderCollectionView view) {
        attachView(view);
    }

    @Override
    void requestQRCode(String orderNO, int payType) {

        // Cancels the previous QR request, found by its stored tag, before starting another.
        if (!TextUtils.isEmpty(requestTag)) {
            YGFNetworkLibraryUtils.getInstance().cancelRequestWithTag(requestTag);
        }

        if (view != null) {
            view.showLoading();
        }
        // Appends the current milliseconds so each request gets its own tag that detach can
        // cancel.
        requestTag = "getQRCodeContent" + System.currentTimeMillis();
        OrderServiceClient.getInstance().getQRCodeContent(orderNO, payType, new HttpResultCallback(requestTag) {
            @Override
            public void onSuccess(YGFBaseResult baseResult) {
                super.onSuccess(baseResult);
                // Success needs code 10000, non-null data and an attached view; every other
                // outcome hides loading and shows the error layout.
                if (baseResult != null && 10000 == baseResult.getCode()) {
                    YGFGetQRCodeContentEntity entity = ((YGFGetQRCodeContentResult) baseResult).getData();
                    if (entity != null && view != null) {
                        view.hideLoading();
                        // Returns the requested payType so the view caches the bitmap under that
                        // type, even if the selection changed meanwhile.
                        view.showQRCode(payType, entity.getQrcode(), String.valueOf(entity.getTotalFee()));
                        return;
                    }
                }
                if (view != null) {
                    view.hideLoading();
                    view.showError();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                if (view != null) {
                    view.hideLoading();
                    view.showError();
                }
            }
        });
    }

    @Override
    void queryPayStatus(final String orderNo) {
        // All status queries share one fixed tag, so stopPolling can cancel whichever one is in
        // flight.
        OrderServiceClient.getInstance().getOrderPayStatus(orderNo, new HttpResultCallback("getOrderPayStatus") {
            @Override
            public void onSuccess(YGFBaseResult baseResult) {
                super.onSuccess(baseResult);
                if (baseResult != null && 10000 == baseResult.getCode()) {
                    YGFOrderPayStatusResult result = (YGFOrderPayStatusResult) baseResult;
                    YGFOrderPayStatusEntity statusEntity = result.getData();
                    // Polling ends only when payStatus is 1 and orderStatus is at least 6; for
                    // example payStatus 1 with orderStatus 5 schedules another query.
                    if (statusEntity != null && statusEntity.getPayStatus() == 1
                            && statusEntity.getOrderStatus() >= 6) {

                        if (view != null) {
                            view.showPopup();
                        }
                        return;
                    }
                }

                scheduleStatusQuery(orderNo);


            }

            @Override
            public void onFailure(int code, String msg) {
                // Failures also reschedule, so network errors are retried every 3 seconds until
                // polling is stopped.
                scheduleStatusQuery(orderNo);
            }

        });
    }


    /**
     * The timer emits once after 3000 ms, map swaps the tick for the order number, and onNext runs
     * on the main thread and starts the next queryPayStatus.
     */
    public void scheduleStatusQuery(final String orderNo) {
        Log.d("delaySubscribe", "---delaySubscribe----1--time=" + System.currentTimeMillis());

        statusSubscription = Observable.timer(3000L, TimeUnit.MILLISECONDS)
                .map(new Func1<Long, String>() {

                    @Override
                    public String call(Long aLong) {
                        return orderNo;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onNext(String s) {
                        queryPayStatus(orderNo);
                        Log.d("delaySubscribe", "---delaySubscribe----2--time=" + System.currentTimeMillis());
                        Log.d("delaySubscribe", "orderNo=" + s);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    @Override
    public void stopPolling() {
        // Both are cancelled because at any moment the loop is waiting either on a request or on
        // the timer.
        YGFNetworkLibraryUtils.getInstance().cancelRequestWithTag("getOrderPayStatus");
        if (statusSubscription != null && !statusSubscription.isUnsubscribed()) {
            statusSubscription.unsubscribe();
        }
    }

    @Override
    public void detach() {
        // Also cancels the last QR request, which stopPolling leaves alone.
        YGFNetworkLibraryUtils.getInstance().cancelRequestWithTag(requestTag);
        stopPolling();
    }

    /**
     * Empty hooks; polling is started and stopped from the activity's onResume and onPause
     * instead.
     */
    @Override
    public void presenterStart() {

    }

    @Override
    public void presenterResume() {

    }

    @Override
    public void presenterStop() {

    }
}
