/*
 * Carries the driver's answer to turning a booked order into an immediate one; true means
 * accepted.
 */
package com.ralnoza.driver.activity.order.pool.event;

/**
 * 预约单改即时单的答复：confirmed 为 true 表示司机同意改为即时单
 */
public class AppointChangeEvent {

    private boolean confirmed;

    public boolean isConfirmed() {
        return confirmed;
    }

    public void setConfirmed(boolean confirmed) {
        this.confirmed = confirmed;
    }
}
