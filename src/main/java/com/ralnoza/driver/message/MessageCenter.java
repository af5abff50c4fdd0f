package com.ralnoza.driver.message;

import com.dramerex.driver.yg_basic_service_d.entity.message.YGSMessageEntity;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 按消息类型订阅消息，订阅登记在 YGAMessageCenter 上
 */
public class MessageCenter {

    private static final MessageCenter instance = new MessageCenter();

    private final Map<MessageListener, YGAMessageListening> listenings = new ConcurrentHashMap<>();

    public static MessageCenter getInstance() {
        return instance;
    }

    public void register(final MessageListener listener, String... types) {
        unregister(listener);
        YGAMessageListening listening = new YGAMessageListening() {
            @Override
            public boolean dispatchMessage(YGSMessageEntity messageEntity) {
                return listener.onMessageReceived(messageEntity);
            }
        };
        listenings.put(listener, listening);
        YGAMessageCenter.getInstance().subscribeMessage(listening, types);
    }

    public void unregister(MessageListener listener) {
        if (listener == null) {
            return;
        }
        YGAMessageListening listening = listenings.remove(listener);
        if (listening != null) {
            YGAMessageCenter.getInstance().unsubsribeMessageByListening(listening);
        }
    }
}
