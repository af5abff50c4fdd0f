/*
 * Holds the order block of an in-service order: an int status with its display name, schedule
 * text, addresses, flight fields and the trip endpoints. All of it is read-only and filled by Gson
 * under the snake_case field names.
 */
package com.dramerex.driver.yg_basic_service_d.entity.order;

import java.io.Serializable;

/**
 * 服务中订单的订单信息块。
 */
public class YGSOrderInfoEntity implements Serializable {
    /**
     * This is an int code paired with order_status_name. Logic should compare the code, while the
     * UI shows the name; a missing key reads as 0.
     */
    private int order_status;
    private String order_status_name;
    private String use_days;
    private String use_time_format;
    private String start_address;
    private String end_address;
    private String flight_number;
    private String flight_status;
    /**
     * Coordinates arrive as strings and must be parsed before use on a map. Guard against null or
     * empty values, because Double.parseDouble throws on both.
     */
    private String start_lat;
    private String start_lng;
    private String end_lat;
    private String end_lng;

    public int getOrder_status() {
        return order_status;
    }

    public String getOrder_status_name() {
        return order_status_name;
    }

    public String getUse_days() {
        return use_days;
    }

    public String getUse_time_format() {
        return use_time_format;
    }

    public String getStart_address() {
        return start_address;
    }

    public String getEnd_address() {
        return end_address;
    }

    public String getFlight_number() {
        return flight_number;
    }

    public String getFlight_status() {
        return flight_status;
    }

    public String getStart_lat() {
        return start_lat;
    }

    public String getStart_lng() {
        return start_lng;
    }

    public String getEnd_lat() {
        return end_lat;
    }

    public String getEnd_lng() {
        return end_lng;
    }
}
