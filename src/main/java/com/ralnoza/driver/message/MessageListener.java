package com.ralnoza.driver.message;

import com.dramerex.driver.yg_basic_service_d.entity.message.YGSMessageEntity;

/**
 * 订阅的消息到达；返回 true 表示已处理，不再交给其他订阅者和通用处理
 */
public interface MessageListener {
    boolean onMessageReceived(YGSMessageEntity message);
}
