/*
 * Serializable risk-priority block of a pool order: a text description and an integer priority,
 * bound from snake_case keys.
 */
package com.dramerex.driver.yg_basic_service_d.entity.order;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class YGSOrderPoolRishOrder implements Serializable {
    @SerializedName(value = "priority_desc")
    String priorityDesc;
    /**
     * Primitive int, so a missing priority_number reads as 0 and cannot be told apart from a 0
     * that was actually sent.
     */
    @SerializedName(value = "priority_number")
    int priorityNumber;

    public String getPriorityDesc() {
        return priorityDesc;
    }

    public void setPriorityDesc(String priorityDesc) {
        this.priorityDesc = priorityDesc;
    }

    public int getPriorityNumber() {
        return priorityNumber;
    }

    public void setPriorityNumber(int priorityNumber) {
        this.priorityNumber = priorityNumber;
    }
}
