/*
 * Groups two parts of one charging-time payload, today's work figures and a statistics block, each
 * null until set.
 */
package com.dramerex.driver.yg_basic_service_d.entity.order;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class YGSChargingTimeData implements Serializable{
    /**
     * Maps the key today_work onto todayWork, while statistics relies on its field name already
     * matching its key.
     */
    @SerializedName("today_work")
    YGSChargTodayEntity todayWork;
    YGSCTStatitsticsData statistics;

    public YGSChargTodayEntity getTodayWork() {
        return todayWork;
    }

    public void setTodayWork(YGSChargTodayEntity todayWork) {
        this.todayWork = todayWork;
    }

    public YGSCTStatitsticsData getStatistics() {
        return statistics;
    }

    public void setStatistics(YGSCTStatitsticsData statistics) {
        this.statistics = statistics;
    }
}
