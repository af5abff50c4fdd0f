/*
 * Serializable service-progress block: the current status code and label, plus the next status
 * code and label as received. Nothing checks that next follows current.
 */
package com.dramerex.driver.yg_basic_service_d.entity.order;

import java.io.Serializable;

public class YGSOrderServiceEntity implements Serializable {
    /**
     * Plain int without the OrderServiceStatus annotation, so values outside 0 to 4 pass
     * unchecked. An unset field reads 0, the same as the received status.
     */
    private int service_status;//订单状态
    private String service_status_name;//订单状态描述
    /**
     * Also defaults to 0 when absent, so a missing next status cannot be told from one equal to 0.
     */
    private int next_service_status;//下一个订单状态
    private String next_service_status_name;//下一个订单状态文案

    public int getService_status() {
        return service_status;
    }

    public void setService_status(int service_status) {
        this.service_status = service_status;
    }

    public String getService_status_name() {
        return service_status_name;
    }

    public void setService_status_name(String service_status_name) {
        this.service_status_name = service_status_name;
    }

    public int getNext_service_status() {
        return next_service_status;
    }

    public void setNext_service_status(int next_service_status) {
        this.next_service_status = next_service_status;
    }

    public String getNext_service_status_name() {
        return next_service_status_name;
    }

    public void setNext_service_status_name(String next_service_status_name) {
        this.next_service_status_name = next_service_status_name;
    }
}
