/*
 * Holds one row of the trip list: ids, type and status codes with their display names, schedule,
 * risk note, addresses and fee text. It is read-only and filled by Gson under the snake_case field
 * names.
 */
package com.dramerex.driver.yg_basic_service_d.entity.order;

import java.io.Serializable;

/**
 * 行程列表的一项。
 */
public class YGSOrderListItemEntity implements Serializable {
    /**
     * order_id is a numeric long and order_no is a string; they are two separate identifiers.
     */
    private long order_id;
    private String order_no;
    private int order_type;
    private String order_type_name;
    private int order_status;
    private String order_status_name;
    private String use_days;
    private String use_time;
    /**
     * Defaults to false when missing; risk_desc is the text shown alongside it.
     */
    private boolean risk_order;
    private String risk_desc;
    private String start_address;
    private String end_address;
    /**
     * This is preformatted text, not a number, so parse it before doing any arithmetic.
     */
    private String fee;

    public long getOrder_id() {
        return order_id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public int getOrder_type() {
        return order_type;
    }

    public String getOrder_type_name() {
        return order_type_name;
    }

    public int getOrder_status() {
        return order_status;
    }

    public String getOrder_status_name() {
        return order_status_name;
    }

    public String getUse_days() {
        return use_days;
    }

    public String getUse_time() {
        return use_time;
    }

    public boolean isRisk_order() {
        return risk_order;
    }

    public String getRisk_desc() {
        return risk_desc;
    }

    public String getStart_address() {
        return start_address;
    }

    public String getEnd_address() {
        return end_address;
    }

    public String getFee() {
        return fee;
    }
}
