/*
 * Holds a server response whose data field is a list of device records, each with an id, a driver
 * mobile type, a device number and a creation time, all kept as strings; the other response fields
 * come from BaseBeanInstant.
 */
package com.ralnoza.driver.driver.activity.common.phone.device.entity;

import com.ralnoza.driver.driver.instantcar.model.BaseBeanInstant;

import java.io.Serializable;
import java.util.List;

public class ResultAuthIdCardEntity extends BaseBeanInstant {

    /**
     * This is null until setData is called, and getData returns whatever was stored, null
     * included.
     */
    List<DeviceInfo> data;

    public List<DeviceInfo> getData() {
        return data;
    }

    public void setData(List<DeviceInfo> data) {
        this.data = data;
    }
    /**
     * Field names start with capitals and are used as they stand by the getters and setters below.
     */
    public static class DeviceInfo implements Serializable {
        String Id;
        String DriverMobileType;
        String DeviceNum;
        String CreatedAt;


        public String getId() {
            return Id;
        }

        public void setId(String id) {
            Id = id;
        }

        public String getDriverMobileType() {
            return DriverMobileType;
        }

        public void setDriverMobileType(String driverMobileType) {
            DriverMobileType = driverMobileType;
        }

        public String getDeviceNum() {
            return DeviceNum;
        }

        public void setDeviceNum(String deviceNum) {
            DeviceNum = deviceNum;
        }

        public String getCreatedAt() {
            return CreatedAt;
        }

        public void setCreatedAt(String createdAt) {
            CreatedAt = createdAt;
        }
    }
}
