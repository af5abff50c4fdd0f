/*
 * Holds one chart value in hours as a float, so 1.5 keeps its half hour; a missing key reads as 0.
 */
package com.dramerex.driver.yg_basic_service_d.entity.order;

import java.io.Serializable;

/**
 * 在线时长统计图的一个点（小时）。
 */
public class YGSChargingValueEntity implements Serializable {
    private float value;

    public float getValue() {
        return value;
    }
}
