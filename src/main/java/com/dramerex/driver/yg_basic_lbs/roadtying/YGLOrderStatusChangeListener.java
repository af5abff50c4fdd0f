/*
 * Callback reporting an order's id, start and end points, and status.
 */
package com.dramerex.driver.yg_basic_lbs.roadtying;

import com.amap.api.maps.model.LatLng;

public interface YGLOrderStatusChangeListener {

    public void changed(String orderId, LatLng StartP, LatLng endP, int status);

}
