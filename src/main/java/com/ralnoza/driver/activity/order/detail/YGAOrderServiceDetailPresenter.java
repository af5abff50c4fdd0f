/*
 * Moves an order to its next service status and reloads order details, feeding the results into
 * the attached view. didNextService checks the shared current location, shows loading and calls
 * postNextService. That method sends the order number, order type, next status and coordinates,
 * then reports through a FetchNextServiceCallBack. On success, the view gets the new detail, and
 * order audio is started or stopped depending on the returned order status. refreshOrderDetail
 * fetches a detail and either hands it to the view or finishes the screen. presenterDestory
 * cancels both requests by their tags.
 */
package com.ralnoza.driver.activity.order.detail;

import android.location.Location;
import android.text.TextUtils;

import com.android.jryghq.framework.log.YGFLogger;
import com.android.jryghq.framework.network.YGFNetworkLibraryUtils;
import com.android.jryghq.framework.network.callback.YGFRequestCallBack;
import com.android.jryghq.framework.network.entity.YGFBaseResult;
import com.ralnoza.driver.activity.audio.YGAAudioManage;
import com.ralnoza.driver.activity.order.detail.YGAOrderServiceDetailContract.FetchNextServiceCallBack;
import com.ralnoza.driver.util.playSound.SoundPoolUtils;
import com.dramerex.driver.yg_basic_lbs.YGLLocationMananger;
import com.dramerex.driver.yg_basic_service_d.api.order.YGSOrderServiceImp;
import com.dramerex.driver.yg_basic_service_d.entity.order.YGSOrderServiceDetailData;
import com.dramerex.driver.yg_basic_service_d.entity.order.YGSOrderServiceDetailResult;

public class YGAOrderServiceDetailPresenter extends YGAOrderServiceDetailContract.ServiceDetailPresenter {

    public YGAOrderServiceDetailPresenter(YGAOrderServiceDetailContract.ServiceDetailView mvpBaseView) {
        attachView(mvpBaseView);
    }

    @Override
    public void presenterDestory() {
        super.presenterDestory();
        // These tags match the ones given to the YGFRequestCallBack instances created below.
        YGFNetworkLibraryUtils.getInstance().cancelRequestWithTag("orderServiceStatusExchange");
        YGFNetworkLibraryUtils.getInstance().cancelRequestWithTag("refreshOrderDetail");
    }

    @Override
    public void start() {

    }


    @Override
    public void presenterStop() {

    }


    @Override
    public void presenterStart() {


    }

    @Override
    public void presenterResume() {

    }

    @Override
    void postNextService(final FetchNextServiceCallBack callBack) {
        // With no view attached, nothing is sent and callBack is never called.
        if (mvpBaseView != null) {
            final YGSOrderServiceDetailData serviceDetailData = mvpBaseView.getOrderServiceDetail();
            Location location = YGLLocationMananger.currentLocation;
            // 定位为空、超过180秒未更新或精度过差时不提交（定位时间以秒存储，见 YGLLocationMananger.onLocationChanged）
            if (location == null || System.currentTimeMillis() / 1000 - location.getTime() > 180 || location.getAccuracy() > 1000) {
                // For example, with now at 1000 s, a fix taken at 790 s is 210 s old and is
                // rejected, as is an accuracy of 1200; the same message goes to a toast and to the
                // callback.
                mvpBaseView.showToast("获取不到您的位置信息，请确认开启GPS定位并移动至开阔区域");
                callBack.onFail("获取不到您的位置信息，请确认开启GPS定位并移动至开阔区域");
                return;
            }
            // Sends order number, order type, the service's next status, then longitude and
            // latitude; getService() must not be null here.
            YGSOrderServiceImp.getInstance().orderServiceStatusExchange(serviceDetailData.getOrder_no(),
                    serviceDetailData.getOrder_type(),
                    serviceDetailData.getService().getNext_service_status(),
                    location.getLongitude(),
                    location.getLatitude(),
                    new YGFRequestCallBack("orderServiceStatusExchange") {
                        @Override
                        public void onSuccess(YGFBaseResult result) {
                            super.onSuccess(result);
                            // Only code 10000 counts as success; a success result without data is
                            // still reported as a failure with the server's message.
                            if (result.getCode() == 10000) {
                                YGSOrderServiceDetailResult detailResult = (YGSOrderServiceDetailResult) result;
                                if (detailResult != null && detailResult.getData() != null) {
                                    callBack.onSuccess(detailResult);
                                } else {
                                    callBack.onFail(result.getCodeMessage());
                                }

                            } else {
                                callBack.onFail(result.getCodeMessage());
                            }
                        }

                        @Override
                        public void onFailed(int code, String message) {
                            super.onFailed(code, message);
                            // Transport failures pass only the message text on; the numeric code
                            // is dropped.
                            callBack.onFail(message);
                        }
                    });
        }
    }

    @Override
    void didNextService() {
        Location location = YGLLocationMananger.currentLocation;

        // Repeats the location check from postNextService so that loading is not shown for an
        // unusable fix.
        if (location != null && System.currentTimeMillis() / 1000 - location.getTime() <= 180 && !(location.getAccuracy() > 1000)) {
            // Logs the age of the fix in seconds.
            YGFLogger.e("app", "----------->>" + (System.currentTimeMillis() / 1000 - location.getTime()));
            if (mvpBaseView != null) {
                mvpBaseView.showLoading();
            }
            postNextService(new FetchNextServiceCallBack() {
                @Override
                public void onSuccess(YGSOrderServiceDetailResult result) {
                    if (mvpBaseView != null) {
                        mvpBaseView.dismissLoading();
                        // Stores the new detail first, then passes didDragSuccessCase the name of
                        // the status that now comes next.
                        mvpBaseView.setOrderServiceDetail(result.getData());
                        mvpBaseView.didDragSuccessCase(result.getData().getService().getNext_service_status_name());
                    }

                    // Order status 3 starts audio for this order number; status 5, on an order
                    // type other than 4, plays the pickup prompt and starts driver navigation
                    // instead.
                    if(result.getData().getOrder().getOrder_status() == 3) {
                        YGAAudioManage.getInstance().startAudioingByOrderNo(result.getData().getOrder_no());
                    } else if(result.getData().getOrder().getOrder_status() == 5 && result.getData().getOrder_type() != 4){
                        if (mvpBaseView != null){
                            mvpBaseView.playReceivePassenger();
                            mvpBaseView.naviToDriverNavi();

                        }

                    }
                    if(result.getData().getService().getService_status() == 4){//调用到达目的地调用语音播报
                        SoundPoolUtils.playArriveAddress();
                    }
                    // Stops audio for any order status except 3, 4 and 5; for example, status 7
                    // stops it, while status 4 leaves it playing.
                    if(result.getData().getOrder().getOrder_status() != 5 && result.getData().getOrder().getOrder_status() != 4 && result.getData().getOrder().getOrder_status() != 3) {
                        YGAAudioManage.getInstance().stopAudio();

                    }
                }

                @Override
                public void onFail(String errorMsg) {
                    // Hides loading, shows the error only if it is non-empty, and reports a failed
                    // drag with the next status name still held by the view.
                    if (mvpBaseView != null) {
                        mvpBaseView.dismissLoading();
                        if (!TextUtils.isEmpty(errorMsg)) {
                            mvpBaseView.showToast(errorMsg);
                        }
                        YGSOrderServiceDetailData data = mvpBaseView.getOrderServiceDetail();
                        if (data != null && data.getService() != null) {
                            mvpBaseView.didDragFailCase(data.getService().getNext_service_status_name());
                        }
                    }
                }
            });
        } else {
            // No loading was shown on this path, so only the toast and the failed-drag call run.
            mvpBaseView.showToast("获取不到您的位置信息，请确认开启GPS定位并移动至开阔区域");
            YGSOrderServiceDetailData data = mvpBaseView.getOrderServiceDetail();
            if (data != null && data.getService() != null) {
                mvpBaseView.didDragFailCase(data.getService().getNext_service_status_name());
            }
        }
    }

    @Override
    void sendBill() {

    }

    @Override
    void refreshOrderDetail(String orderNumber) {
        // Fetches the detail for orderNumber under the "refreshOrderDetail" tag, which
        // presenterDestory cancels.
        YGSOrderServiceImp.getInstance().orderServiceDetail(orderNumber, new YGFRequestCallBack("refreshOrderDetail") {
            @Override
            public void onSuccess(YGFBaseResult result) {
                super.onSuccess(result);
                if (result.getCode() == 10000) {
                    YGSOrderServiceDetailResult detailResult = (YGSOrderServiceDetailResult) result;
                    if(detailResult.getData() != null && detailResult.getData().getOrder() != null){
                        // Status 1 leaves the view as it is, 2 through 8 replace its detail, 9
                        // finishes the screen, and any other value is ignored.
                        switch (detailResult.getData().getOrder().getOrder_status()) {
                            case 1:// 待支付
                                break;
                            case 2:// 待服务
                                mvpBaseView.setOrderServiceDetail(detailResult.getData());
                                break;
                            case 3://服务中
                                mvpBaseView.setOrderServiceDetail(detailResult.getData());
                                break;
                            case 4://已下车
                                mvpBaseView.setOrderServiceDetail(detailResult.getData());
                                break;
                            case 5://接到乘客
                                mvpBaseView.setOrderServiceDetail(detailResult.getData());
                                break;
                            case 6://已取消
                                mvpBaseView.setOrderServiceDetail(detailResult.getData());
                                break;
                            case 7://已完成
                                mvpBaseView.setOrderServiceDetail(detailResult.getData());
                                break;
                            case 8://被转单
                                mvpBaseView.setOrderServiceDetail(detailResult.getData());
                                break;
                            case 9://未接单
                                mvpBaseView.finishAct();
                                break;
                        }
                    }
                }

            }

            // A failed refresh changes nothing, so the view keeps the detail it already shows.
            @Override
            public void onFailed(int code, String message) {

            }
        });
    }
}
