/*
 * Device-limit details: a numeric limit from limit_nums and a list of YGSDeviceInfo entries from
 * the list key. It is nested under device_info in YGSCheckDeviceBean.
 */
package com.dramerex.driver.yg_basic_service_d.entity.login;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class YGSRemoveDeviceinfo implements Serializable{

    @SerializedName("limit_nums")
    int limitNums;

    /**
     * Null, not empty, when the list key is absent.
     */
    @SerializedName("list")
    List<YGSDeviceInfo> deviceList;

    public int getLimitNums() {
        return limitNums;
    }

    public void setLimitNums(int limitNums) {
        this.limitNums = limitNums;
    }

    public List<YGSDeviceInfo> getDeviceList() {
        return deviceList;
    }

    public void setDeviceList(List<YGSDeviceInfo> deviceList) {
        this.deviceList = deviceList;
    }
}
