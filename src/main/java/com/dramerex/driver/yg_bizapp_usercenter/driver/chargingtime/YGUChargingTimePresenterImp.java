/*
 * Loads charging-time data from the order service and passes it to the attached view. loadWeek and
 * loadMonth differ only in the type code they send, 1 or 2, and the same code later picks which
 * view method receives the statistics. Each successful result also sends today's total, which the
 * view ignores once non-zero time has been shown. The lifecycle hooks take no action.
 */
package com.dramerex.driver.yg_bizapp_usercenter.driver.chargingtime;

import com.android.jryghq.framework.network.callback.HttpResultCallback;
import com.android.jryghq.framework.network.entity.YGFBaseResult;
import com.dramerex.driver.yg_basic_service_d.api.order.OrderServiceClient;
import com.dramerex.driver.yg_basic_service_d.entity.order.YGSChargingTimeData;
import com.dramerex.driver.yg_basic_service_d.entity.order.YGSChargingTimeResult;

public class YGUChargingTimePresenterImp extends YGUChargingTimeContrats.YGUChargingTimePresenter {

    public YGUChargingTimePresenterImp(YGUChargingTimeContrats.ChargingTimeView view){
        // Attaches the view in the constructor, so the view is set before any load can start.
        attachView(view);
    }

    @Override
    public void loadWeek() {
        loadChargeTime(1);
    }

    @Override
    void loadMonth() {
        loadChargeTime(2);
    }

    public void loadChargeTime(final int type){
        OrderServiceClient.getInstance().getChargeTimeDetail(type, new HttpResultCallback("getChargeTimeDetail"){

            @Override
            public void onResult(YGFBaseResult data) {
                // Only code 10000 is passed on to the view; results with any other code are
                // dropped here.
                if (data != null && data.getCode() == 10000){

                    // The cast relies on the service returning a YGSChargingTimeResult for this
                    // request.
                    YGSChargingTimeData chargingTimeData = ((YGSChargingTimeResult)data).getData();

                    if (chargingTimeData != null && view != null){
                        // Today's work is sent before the statistics, and it is sent even when the
                        // statistics are absent.
                        view.showTodayWork(chargingTimeData.getTodayWork());

                        if (chargingTimeData.getStatistics() != null){
                            // type is captured from the request, so a week reply always goes to
                            // the week chart even if the user has since switched tabs.
                            if (type == 1){
                                view.showWeekStats(chargingTimeData.getStatistics());
                            }else{
                                view.showMonthStats(chargingTimeData.getStatistics());
                            }

                        }
                    }
                }
            }

            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
            }
        });
    }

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
