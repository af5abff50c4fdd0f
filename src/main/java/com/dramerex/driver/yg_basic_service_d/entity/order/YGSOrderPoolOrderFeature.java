/*
 * Serializable set of three boolean flags for a pool order, bound from the JSON keys vip,
 * risk_order and on_the_way_order.
 */
package com.dramerex.driver.yg_basic_service_d.entity.order;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class YGSOrderPoolOrderFeature implements Serializable{

    /**
     * Has no SerializedName, so Gson matches it on the field name vip itself. All three flags read
     * false when their key is absent, since they are primitives.
     */
    boolean vip;
    @SerializedName(value = "risk_order")
    boolean riskOrder;
    @SerializedName(value = "on_the_way_order")
    boolean onTheWayOrder;

    public boolean isRiskOrder() {
        return riskOrder;
    }

    public void setRiskOrder(boolean riskOrder) {
        this.riskOrder = riskOrder;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public boolean isOnTheWayOrder() {
        return onTheWayOrder;
    }

    public void setOnTheWayOrder(boolean onTheWayOrder) {
        this.onTheWayOrder = onTheWayOrder;
    }
}
