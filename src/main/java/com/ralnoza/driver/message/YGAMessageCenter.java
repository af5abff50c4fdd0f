/*
 * Shared message hub, created lazily by getInstance. receiverMessage parses a payload, drops
 * repeats by message id and hands the rest to the dispatcher. The hub keeps a bounded history of
 * recent ids and a registry of listeners with the types each one wants. It also holds one parked
 * bean for an order the dispatcher saved while in background. Listeners are asked newest first,
 * and the first one that reports handling a message ends the search.
 */
package com.ralnoza.driver.message;

import android.text.TextUtils;

import com.android.jryghq.framework.log.YGFLogger;
import com.dramerex.driver.yg_basic_service_d.entity.message.YGSMessageBean;
import com.dramerex.driver.yg_basic_service_d.entity.message.YGSMessageEntity;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * 消息处理中心
 */
public class YGAMessageCenter {


    static YGAMessageCenter instance = null;

    String TAG = YGAMessageCenter.class.getSimpleName();

    /**
     * Capacity of the id history. The deque is bounded to this size and the oldest id is evicted
     * when it is full.
     */
    int MAX_MESSAGE_LENGTH = 30;

    /**
     * Order message set by the dispatcher and read through getOrderMessage. Nothing in this class
     * clears it.
     */
    volatile YGSMessageBean mYGSMessageBean;

    /**
     * Recent message ids in arrival order, with the oldest at the head.
     */
    protected LinkedBlockingDeque<String> actionQueue = null;

    public YGAMessageCenter() {
        actionQueue = new LinkedBlockingDeque<>(MAX_MESSAGE_LENGTH);
    }

    //定义一个Map,被监听的对象和对应的标识key组成
    Map<YGAMessageListening, List<String>> messageListeningMap = new ConcurrentHashMap<>();
    //定义一个Vector,被监听的对象的集合
    protected Vector<YGAMessageListening> vector = new Vector<>();
    //分发器
    YGADispatchMessage mYGAMessageHandler = new YGADispatchMessage();

    public static YGAMessageCenter getInstance() {
        if (instance == null) {
            synchronized (YGAMessageCenter.class) {
                if (instance == null) {
                    instance = new YGAMessageCenter();
                }
            }
        }
        return instance;
    }

    /**
     * Beans without a msg_id are neither checked nor dispatched. A repeated id stops handling
     * before any sound or UI work.
     */
    public void receiverMessage(String message, String source) {

        YGFLogger.e("MessageCenter", "收到消息 message=" + message);
        YGSMessageBean bean = YGADispatchMessage.pareseMessage(message, source);
        if (bean != null && !TextUtils.isEmpty(bean.getMsg_id())) {
            if (isDuplicateMessage(bean.getMsg_id())) return;//验证是否重复消息
            //分发消息
            mYGAMessageHandler.dispatchMessage(bean);
        }

    }

    /** 分发已查过重复的消息 */
    public void dispatchMessage(YGSMessageBean bean) {
        mYGAMessageHandler.dispatchMessage(bean);
    }

    /**
     * 判断是否是重复的消息
     *
     * @param msgId
     * @return
     */
    public synchronized boolean isDuplicateMessage(String msgId) {
        // The check and the recording happen in one synchronized step, so two threads with the
        // same id cannot both treat it as new. After 30 distinct ids, the 31st evicts the first,
        // and that first id would then count as new again.
        if (actionQueue.contains(msgId)) {
            return true;
        } else {
            if (actionQueue.size() == MAX_MESSAGE_LENGTH) {
                try {
                    // The queue is full here, so takeFirst returns at once instead of blocking.
                    actionQueue.takeFirst();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // An empty id is reported as new but is not stored.
            if (!TextUtils.isEmpty(msgId))
                actionQueue.offerLast(msgId);
            return false;
        }
    }

    /**
     * 注册订阅消息
     *
     * @param messageListening
     * @param msgTypes
     */
    public synchronized void subscribeMessage(YGAMessageListening messageListening, String
            ...msgTypes) {
        //将被监听的对象注册进集合中
        vector.add(messageListening);
        // The list is a fixed-size view of the varargs array. Subscribing the same listener again
        // replaces its types in the map.
        List<String> strList = Arrays.asList(msgTypes);

        //将被监听的对象和他注册的key放置到map中
        messageListeningMap.put(messageListening, strList);
    }

    /**
     * 取消消息
     *
     * @param messageListening
     */
    public synchronized void unsubsribeMessageByListening(YGAMessageListening messageListening) {
        vector.remove(messageListening);
        messageListeningMap.remove(messageListening);
    }

    /**
     * 分发订阅消息
     */
    protected synchronized boolean dispatchSubscribeMessageHandle(YGSMessageEntity messageEntity) {
        // Walks backwards, so the most recently added listener is asked first. A listener whose
        // type list is missing or empty has its map entry removed and is skipped. Only listeners
        // whose types include the message type are called.
        for (int i = vector.size() - 1; i >= 0; i--) {
            YGAMessageListening messageListening = vector.get(i);
            if (messageListening == null) continue;
            List<String> strList = messageListeningMap.get(messageListening);
            if (strList == null || strList.size() <= 0) {
                messageListeningMap.remove(messageListening);
                continue;
            }
            if (strList.contains(messageEntity.getType())) {
                boolean isDo = messageListening.dispatchMessage(messageEntity);
                if (isDo) {
                    //被处理了
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 清除所有
     */
    public void clearMessage() {
        // Forgets all recorded ids, so messages seen before will be accepted again. Listeners and
        // the parked bean are left as they are.
        if (actionQueue != null) {
            actionQueue.clear();
        }
    }


    /**
     * 获取消息
     *
     * @return
     */
    public synchronized YGSMessageBean getOrderMessage() {
        return mYGSMessageBean;
    }

    public void setYGSMessageBean(YGSMessageBean messageBean) {
        this.mYGSMessageBean = messageBean;
    }

}
