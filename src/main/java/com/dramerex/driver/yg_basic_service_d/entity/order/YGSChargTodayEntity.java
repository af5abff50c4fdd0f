/*
 * Holds today's online time split into hours and minutes, for example 2 and 35 for 155 minutes.
 * The setters let it be filled in code, and both values default to 0.
 */
package com.dramerex.driver.yg_basic_service_d.entity.order;

import java.io.Serializable;

/**
 * 今日在线（计费）时长：小时 + 分钟。
 */
public class YGSChargTodayEntity implements Serializable {
    private int hour;
    private int minute;

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }
}
