/*
 * Drives order reassignment through OrderServiceClient and reports to ReassignView. applyReassign
 * sends the request and, unless the reply already says failed, shows waiting and starts
 * queryReassignStatus. Each status reply either ends the loop on success or failure or schedules
 * another query three seconds later through scheduleQuery. The querying flag is the shared switch
 * that makes late replies and timers do nothing. stopQuery clears it, drops the timer and cancels
 * both tagged requests.
 */
package com.ralnoza.driver.activity.order.reassignment;

import com.android.jryghq.framework.network.YGFNetworkLibraryUtils;
import com.android.jryghq.framework.network.callback.ResponseCallback;
import com.android.jryghq.framework.network.callback.YGFRequestCallBack;
import com.android.jryghq.framework.network.entity.YGFBaseResult;
import com.dramerex.driver.yg_basic_service_d.api.order.OrderServiceClient;
import com.dramerex.driver.yg_basic_service_d.api.system.YGSSystemServiceImp;
import com.dramerex.driver.yg_basic_service_d.entity.order.YGSGetReassiginStatusResult;
import com.dramerex.driver.yg_basic_service_d.entity.order.YGSReassignResultType;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 改派流程：发起改派，改派中每 3 秒查询一次状态直到成功或失败；改派成功后可收车（停止听单）。
 * 状态码见 YGSReassignResultType
 */
public class ReassignPresenter {

    private static final String TAG_APPLY = "applyReassign";
    private static final String TAG_QUERY = "queryReassignStatus";
    private static final String TAG_FINISH_WORK = "reassignFinishWork";
    /**
     * Delay between a reply and the next query. The wait counts from each reply, so a slow request
     * stretches the cycle.
     */
    private static final long QUERY_INTERVAL_SECONDS = 3;

    private ReassignContract.ReassignView view;
    private Subscription querySubscription;
    /**
     * True while polling should go on. Every callback checks it, so clearing it makes late
     * responses and pending timers do nothing.
     */
    private boolean querying;

    public ReassignPresenter(ReassignContract.ReassignView view) {
        this.view = view;
    }

    public void applyReassign(final String orderNo) {
        view.showLoading();
        OrderServiceClient.getInstance().applyReassign(orderNo, new ResponseCallback(TAG_APPLY) {
            @Override
            public void onSuccess(YGFBaseResult result) {
                super.onSuccess(result);
                view.hideLoading();
                // A null reply only hides the loading indicator and leaves the view as it was.
                if (result == null) {
                    return;
                }
                // Any code other than 10000 is shown as an error message, and no polling starts.
                if (result.getCode() != 10000) {
                    view.showError(result.getCodeMessage());
                    return;
                }
                // statusOf reports in-progress unless the reply carries status data, so only an
                // explicit failure skips the waiting state and polling.
                if (statusOf(result) == YGSReassignResultType.RESSIGNMENT_FAIL) {
                    view.showFailedState();
                } else {
                    view.showWaitingState();
                    queryReassignStatus(orderNo);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                view.hideLoading();
                view.showError(msg);
            }
        });
    }

    /**
     * 开始轮询改派状态，改派中持续查询，直到成功、失败或 stopQuery
     */
    public void queryReassignStatus(final String orderNo) {
        querying = true;
        OrderServiceClient.getInstance().getReassignStatus(orderNo, new ResponseCallback(TAG_QUERY) {
            @Override
            public void onSuccess(YGFBaseResult result) {
                super.onSuccess(result);
                if (!querying) {
                    return;
                }
                // A null reply or a non-10000 code counts as still in progress, so polling goes on
                // instead of ending on a bad response.
                int status = result != null && result.getCode() == 10000 ? statusOf(result) : YGSReassignResultType.RESSIGNMENTING;
                if (status == YGSReassignResultType.RESSIGNMENT_SUCCESS) {
                    querying = false;
                    view.showSuccessState();
                } else if (status == YGSReassignResultType.RESSIGNMENT_FAIL) {
                    querying = false;
                    view.showFailedState();
                } else {
                    // Example: replies of in-progress, in-progress, then success give queries
                    // about three seconds apart. The last reply clears querying and calls
                    // showSuccessState.
                    scheduleQuery(orderNo);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // While polling is active, network failures are retried on the same schedule and
                // never show an error.
                if (querying) {
                    scheduleQuery(orderNo);
                }
            }
        });
    }

    private void scheduleQuery(final String orderNo) {
        // Each call replaces querySubscription. The timer fires once, and its action runs on the
        // main thread.
        querySubscription = Observable.timer(QUERY_INTERVAL_SECONDS, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long tick) {
                        if (querying) {
                            queryReassignStatus(orderNo);
                        }
                    }
                });
    }

    private int statusOf(YGFBaseResult result) {
        // Falls back to in-progress when the reply is another result type or has no data.
        if (result instanceof YGSGetReassiginStatusResult && ((YGSGetReassiginStatusResult) result).getData() != null) {
            return ((YGSGetReassiginStatusResult) result).getData().getStatus();
        }
        return YGSReassignResultType.RESSIGNMENTING;
    }

    public void stopQuery() {
        querying = false;
        // Unsubscribing drops a pending timer so no further query is sent.
        if (querySubscription != null && !querySubscription.isUnsubscribed()) {
            querySubscription.unsubscribe();
        }
        querySubscription = null;
        // Cancelling by tag covers an apply or a query still in flight.
        YGFNetworkLibraryUtils.getInstance().cancelRequestWithTag(TAG_APPLY);
        YGFNetworkLibraryUtils.getInstance().cancelRequestWithTag(TAG_QUERY);
    }

    /**
     * 收车：停止听单，成功后关闭订单详情和弹窗
     */
    public void finishWork() {
        view.showLoading();
        // Loading is hidden on both the success and the failure path.
        YGSSystemServiceImp.getInstance().setHandlePush(0, new YGFRequestCallBack(TAG_FINISH_WORK) {
            @Override
            public void onSuccess(YGFBaseResult result) {
                super.onSuccess(result);
                view.hideLoading();
                // Only code 10000 moves on to openOrderDetail. Another code shows its message, and
                // a null reply shows nothing.
                if (result != null && result.getCode() == 10000) {
                    view.openOrderDetail();
                } else if (result != null) {
                    view.showError(result.getCodeMessage());
                }
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                view.hideLoading();
                view.showError(msg);
            }
        });
    }
}
