/*
 * Serializable passenger contact block held by YGSOrderServiceDetailData: two strings and a
 * boolean flag, with no logic linking them.
 */
package com.dramerex.driver.yg_basic_service_d.entity.order;

import java.io.Serializable;

public class YGSOrderPassengerEntity implements Serializable{
    private String tail_num;
    private String mobile;
    /**
     * Primitive boolean, so a missing value reads as false rather than null.
     */
    private boolean use_virtual_number;

    public String getTail_num() {
        return tail_num;
    }

    public void setTail_num(String tail_num) {
        this.tail_num = tail_num;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public boolean isUse_virtual_number() {
        return use_virtual_number;
    }

    public void setUse_virtual_number(boolean use_virtual_number) {
        this.use_virtual_number = use_virtual_number;
    }
}
