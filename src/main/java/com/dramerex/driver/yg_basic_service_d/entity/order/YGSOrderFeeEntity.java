/*
 * Serializable fee block of an order: the fee as text, a tip line about it, and a flag for showing
 * a breakdown.
 */
package com.dramerex.driver.yg_basic_service_d.entity.order;

import java.io.Serializable;

public class YGSOrderFeeEntity implements Serializable {
    /**
     * Kept as a String, so this class does no parsing or arithmetic on the amount.
     */
    private String fee;
    private String fee_tips;
    private boolean show_fee_detail;

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public boolean isShow_fee_detail() {
        return show_fee_detail;
    }

    public void setShow_fee_detail(boolean show_fee_detail) {
        this.show_fee_detail = show_fee_detail;
    }

    public String getFee_tips() {
        return fee_tips;
    }

    public void setFee_tips(String fee_tips) {
        this.fee_tips = fee_tips;
    }
}
