/*
 * Holds the driver's current in-service order. order_type and service_status are int codes that
 * read as 0 when missing. Unlike the other entities, this class does not implement Serializable,
 * so it cannot go into a Serializable extra as it is.
 */
package com.dramerex.driver.yg_basic_service_d.entity.order;

/**
 * 司机当前服务中的订单（/v4/driver/current-service）。
 * service_status 1 去接乘客、3 送乘客；坐标为文本。
 */
public class YGSOrderCurrentServiceEntity {
    private int order_type;
    private String order_no;
    private int service_status;
    private String start_lat;
    private String start_lng;
    private String end_lat;
    private String end_lng;

    public int getOrder_type() {
        return order_type;
    }

    public String getOrder_no() {
        return order_no;
    }

    public int getService_status() {
        return service_status;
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
