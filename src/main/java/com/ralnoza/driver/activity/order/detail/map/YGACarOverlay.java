/*
 * Wraps one map marker so it can be removed once. destroy clears the reference, so repeat calls do
 * nothing.
 */
package com.ralnoza.driver.activity.order.detail.map;

import com.amap.api.maps.model.Marker;

/**
 * 订单地图上的车辆标记，destroy 时从地图移除
 */
public class YGACarOverlay {

    private Marker carMarker;

    public YGACarOverlay(Marker carMarker) {
        this.carMarker = carMarker;
    }

    public void destroy() {
        if (carMarker != null) {
            carMarker.remove();
            carMarker = null;
        }
    }
}
