/*
 * Defines five service-progress codes running 0 through 4 in step order, with an IntDef annotation
 * that restricts an int to them under lint.
 */
package com.dramerex.driver.yg_basic_service_d.entity.order;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface YGSOrderServiceStatus {
    /**
     * 已接单
     */
    int order_service_status_received = 0;
    /**
     * 已出发
     */
    int order_service_status_departed = 1;
    /**
     * 已到达
     */
    int order_service_status_origin_arrived = 2;
    /**
     * 开始服务
     */
    int order_service_status_start_service = 3;
    /**
     * 已完成
     */
    int order_service_status_completed = 4;

    /**
     * SOURCE retention keeps this check at compile time only; at runtime the codes are plain ints.
     */
    @IntDef({order_service_status_received,order_service_status_departed,
            order_service_status_origin_arrived,order_service_status_start_service,
            order_service_status_completed})
    @Retention(RetentionPolicy.SOURCE)
    @interface OrderServiceStatus{}
}
