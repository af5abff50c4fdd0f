/*
 * Read-only card data. @SerializedName maps the JSON key order_no to orderNo, while desc keeps its
 * own name.
 */
package com.dramerex.driver.yg_basic_service_d.entity.home;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * 首页“服务中 / 已完成”订单卡片。
 */
public class YGSDriverHomeServing implements Serializable {
    @SerializedName("order_no")
    private String orderNo;
    private String desc;

    public String getOrderNo() {
        return orderNo;
    }

    public String getDesc() {
        return desc;
    }
}
