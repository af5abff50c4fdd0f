/*
 * Serializable pair of an identifier and a short nickname, held as the imdetail part of
 * YGSOrderServiceDetailData.
 */
package com.dramerex.driver.yg_basic_service_d.entity.order;

import java.io.Serializable;

public class YGSOrderImdetailEntity implements Serializable {
    private String short_nick;
    private String identifier;

    public String getShort_nick() {
        return short_nick;
    }

    public void setShort_nick(String short_nick) {
        this.short_nick = short_nick;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }
}
