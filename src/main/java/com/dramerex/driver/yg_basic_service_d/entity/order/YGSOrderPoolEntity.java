/*
 * Serializable entry of the order pool list, mapped from JSON by Gson. Snake_case keys are bound
 * to camelCase fields through SerializedName, while order has no annotation and binds to the key
 * order by its field name. Each entry nests feature flags, order info and a risk-priority block.
 */
package com.dramerex.driver.yg_basic_service_d.entity.order;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class YGSOrderPoolEntity implements Serializable {

    @SerializedName(value = "real_driver")
    private boolean realDriver;

    /**
     * order_id is read as a long here, unlike YGSOrderServiceDetailData, where order_id is a
     * String.
     */
    @SerializedName(value = "order_id")
    long orderId;
    @SerializedName(value = "order_no")
    String orderNo;

    @SerializedName(value = "order_feature")
    YGSOrderPoolOrderFeature orderFeature;
    YGSOrderPoolOrderInfo order;
    /**
     * Both this object and the riskOrder boolean in YGSOrderPoolOrderFeature bind to the key
     * risk_order, each at its own level of the JSON.
     */
    @SerializedName(value = "risk_order")
    YGSOrderPoolRishOrder riskOrder;

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public YGSOrderPoolOrderFeature getOrderFeature() {
        return orderFeature;
    }

    public void setOrderFeature(YGSOrderPoolOrderFeature orderFeature) {
        this.orderFeature = orderFeature;
    }

    public YGSOrderPoolOrderInfo getOrder() {
        return order;
    }

    public void setOrder(YGSOrderPoolOrderInfo order) {
        this.order = order;
    }

    public YGSOrderPoolRishOrder getRiskOrder() {
        return riskOrder;
    }

    public void setRiskOrder(YGSOrderPoolRishOrder riskOrder) {
        this.riskOrder = riskOrder;
    }

    public boolean isRealDriver() {
        return realDriver;
    }

    public void setRealDriver(boolean realDriver) {
        this.realDriver = realDriver;
    }
}
