/*
 * A singleton that links per-order location work to an order number. removeOrder stops the
 * road-snapping manager only when that manager is working on the given order.
 */
package com.dramerex.driver.yg_basic_lbs.location;

import com.dramerex.driver.yg_basic_lbs.roadtying.YGPointRoadTyingManager;

/**
 * 按订单管理定位相关的工作（道路吸附 / 导航）。
 */
public class OrderLocationManager {
    private static final OrderLocationManager INSTANCE = new OrderLocationManager();

    private OrderLocationManager() {
    }

    public static OrderLocationManager getInstance() {
        return INSTANCE;
    }

    /**
     * 订单不再由本司机服务（如改派成功）：正在为它做的道路吸附停止，定位上报回到空闲间隔。
     */
    public void removeOrder(String orderNo) {
        YGPointRoadTyingManager manager = YGPointRoadTyingManager.getInstance();
        // Calling equals on orderNo copes with the manager holding no order; a null orderNo does
        // nothing.
        if (orderNo != null && orderNo.equals(manager.getOrderNo())) {
            manager.onStop();
        }
    }
}
