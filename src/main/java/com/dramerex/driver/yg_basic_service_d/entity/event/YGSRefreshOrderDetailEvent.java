/*
 * Immutable carrier of one order number, set at construction and only read afterwards; it may be
 * null.
 */
package com.dramerex.driver.yg_basic_service_d.entity.event;

/**
 * 通知订单详情页按订单号重新拉取详情的事件。
 */
public class YGSRefreshOrderDetailEvent {
    private String orderNo;

    public YGSRefreshOrderDetailEvent(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderNo() {
        return orderNo;
    }
}
