/*
 * Holds the driver home screen payload that YGSDriverHomeResult carries. It includes flags for a
 * serving order and a finished order, the order objects behind them, and counts of orders waiting
 * to be served or dispatched. It also holds a lock message and the message-center list. Gson fills
 * each field from the JSON key named in its @SerializedName. Fields absent from the JSON keep Java
 * defaults, so both booleans read false and every object or list reads null.
 */
package com.dramerex.driver.yg_basic_service_d.entity.home;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class YGSDriverHomeData  implements Serializable{

    @SerializedName("has_seriving_order")
    boolean hasSerivingOrder;

    @SerializedName("has_finish_order")
    boolean hasFinisOrder;// 行程结束并且没有被评价

    YGSDriverHomeServing serving;

    @SerializedName("finish")
    YGSDriverHomeServing orderFinish;

    @SerializedName("ready_serve")
    YGSDriverHomeReadyServe readyServe;

    @SerializedName("lock_message")
    YGSHomeMessageInfo lockMessage;

    /**
     * Shares YGSDriverHomeReadyServe with readyServe, so both carry only a total count.
     */
    @SerializedName("ready_dispatch")
    YGSDriverHomeReadyServe readyDispatch;

    @SerializedName("message_center")
    List<YGSMessageCenterInfo> messageCenterInfos;


    public boolean isHasSerivingOrder() {
        return hasSerivingOrder;
    }

    public void setHasSerivingOrder(boolean hasSerivingOrder) {
        this.hasSerivingOrder = hasSerivingOrder;
    }

    public YGSDriverHomeServing getServing() {
        return serving;
    }

    public YGSDriverHomeServing getOrderFinish() {
        return orderFinish;
    }

    public void setOrderFinish(YGSDriverHomeServing orderFinish) {
        this.orderFinish = orderFinish;
    }

    public void setServing(YGSDriverHomeServing serving) {
        this.serving = serving;
    }

    public YGSDriverHomeReadyServe getReadyServe() {
        return readyServe;
    }

    public void setReadyServe(YGSDriverHomeReadyServe readyServe) {
        this.readyServe = readyServe;
    }

    public YGSHomeMessageInfo getLockMessage() {
        return lockMessage;
    }

    public void setLockMessage(YGSHomeMessageInfo lockMessage) {
        this.lockMessage = lockMessage;
    }

    public YGSDriverHomeReadyServe getReadyDispatch() {
        return readyDispatch;
    }

    public void setReadyDispatch(YGSDriverHomeReadyServe readyDispatch) {
        this.readyDispatch = readyDispatch;
    }

    public boolean isHasFinisOrder() {
        return hasFinisOrder;
    }

    public void setHasFinisOrder(boolean hasFinisOrder) {
        this.hasFinisOrder = hasFinisOrder;
    }

    public List<YGSMessageCenterInfo> getMessageCenterInfos() {
        return messageCenterInfos;
    }

    public void setMessageCenterInfos(List<YGSMessageCenterInfo> messageCenterInfos) {
        this.messageCenterInfos = messageCenterInfos;
    }
}
