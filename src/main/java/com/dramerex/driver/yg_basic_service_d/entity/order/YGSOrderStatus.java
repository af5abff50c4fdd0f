/*
 * Defines nine order status codes numbered 1 through 9, and an IntDef annotation that lets lint
 * restrict an int to them.
 */
package com.dramerex.driver.yg_basic_service_d.entity.order;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * These codes differ from YGSOrderServiceStatus: here departed is 3 and origin arrived is 4, while
 * there they are 1 and 2. A value from one set must not be read with the other's constants.
 */
public interface YGSOrderStatus {
    /**
     * 待接单
     */
    int order_status_pending_order = 1;
    /**
     * 待服务
     */
    int order_status_pending_service = 2;
    /**
     * 已出发
     */
    int order_status_departed = 3;
    /**
     * 已到达
     */
    int order_status_origin_arrived = 4;
    /**
     * 服务中
     */
    int order_status_servicing = 5;
    /**
     * 服务完成
     */
    int order_status_service_finished = 6;
    /**
     * 订单确认
     */
    int order_status_confirm_bill = 7;
    /**
     * 已完成
     */
    int order_status_completed = 8;
    /**
     * 已取消
     */
    int order_status_cancel = 9;

    /**
     * 0 is none of these codes, so an int field left at its default never equals a valid status.
     */
    @IntDef({order_status_pending_order, order_status_pending_service, order_status_departed,
            order_status_origin_arrived,order_status_servicing,order_status_service_finished,
            order_status_confirm_bill,order_status_completed,order_status_cancel})
    @Retention(RetentionPolicy.SOURCE)
    @interface OrderStatus{}
}
