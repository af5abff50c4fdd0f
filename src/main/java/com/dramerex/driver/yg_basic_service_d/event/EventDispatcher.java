/*
 * Eagerly created singleton that forwards any event object to EventBus's default bus. Only
 * subscribers registered on EventBus.getDefault() receive these events.
 */
package com.dramerex.driver.yg_basic_service_d.event;

import org.greenrobot.eventbus.EventBus;

/**
 * 跨模块事件分发，交给 EventBus 的默认总线。
 */
public class EventDispatcher {
    private static final EventDispatcher INSTANCE = new EventDispatcher();

    private EventDispatcher() {
    }

    public static EventDispatcher getInstance() {
        return INSTANCE;
    }

    public void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
