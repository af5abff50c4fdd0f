/*
 * Holds the order info of one pool entry. @SerializedName maps snake_case keys such as
 * use_time_date to camelCase fields, while mileage and price keep their key names. Every value is
 * a string, so mileage and price are display text and need parsing before any comparison or
 * sorting.
 */
package com.dramerex.driver.yg_basic_service_d.entity.order;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * 订单池条目的订单信息。
 */
public class YGSOrderPoolOrderInfo implements Serializable {
    @SerializedName("use_time_date")
    private String useTimeDate;
    @SerializedName("use_time_format")
    private String useTimeFormat;
    private String mileage;
    @SerializedName("start_address")
    private String startAddress;
    @SerializedName("end_address")
    private String endAddress;
    @SerializedName("order_type_name")
    private String orderTypeName;
    private String price;

    public String getUseTimeDate() {
        return useTimeDate;
    }

    public String getUseTimeFormat() {
        return useTimeFormat;
    }

    public String getMileage() {
        return mileage;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public String getOrderTypeName() {
        return orderTypeName;
    }

    public String getPrice() {
        return price;
    }
}
