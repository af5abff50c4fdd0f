/*
 * Holds one row of the check list: a fixed name and a status that setStatus can change in place.
 */
package com.ralnoza.driver.activity.ordercheck;

/**
 * 接单检测的一行：名称和状态（0 待检测，1 通过，2 异常，3 提示）
 */
public class OrderCheckBean {

    private String name;
    private int status;

    public OrderCheckBean(String name, int status) {
        this.name = name;
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
