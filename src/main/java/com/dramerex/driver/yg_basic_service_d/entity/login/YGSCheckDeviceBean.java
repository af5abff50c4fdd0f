/*
 * Holds the payload of a device-check response, which Gson fills from the JSON keys named in each
 * @SerializedName; YGSCheckDeviceResult carries it as its data field. Nested objects group the
 * driver, vendor, device-list and sign details.
 */
package com.dramerex.driver.yg_basic_service_d.entity.login;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class YGSCheckDeviceBean implements Serializable{

    @SerializedName("driver_info")
    YGSDriverInfo driverInfo;

    @SerializedName("vendor_info")
    YGSVendorInfo vendorInfo;

    /**
     * The JSON key is device_info, but its value is read into YGSRemoveDeviceinfo, which holds the
     * device limit and the device list.
     */
    @SerializedName("device_info")
    YGSRemoveDeviceinfo removeDeviceInfo;

    /**
     * Stays 0 when the response omits logic_type, because an absent key leaves the int at its
     * default.
     */
    @SerializedName("logic_type")
    int logicType;

    @SerializedName("sign_info")
    YGSSignInfo signInfo;

    public YGSDriverInfo getDriverInfo() {
        return driverInfo;
    }

    public void setDriverInfo(YGSDriverInfo driverInfo) {
        this.driverInfo = driverInfo;
    }

    public YGSVendorInfo getVendorInfo() {
        return vendorInfo;
    }

    public void setVendorInfo(YGSVendorInfo vendorInfo) {
        this.vendorInfo = vendorInfo;
    }

    public YGSRemoveDeviceinfo getRemoveDeviceInfo() {
        return removeDeviceInfo;
    }

    public void setRemoveDeviceInfo(YGSRemoveDeviceinfo removeDeviceInfo) {
        this.removeDeviceInfo = removeDeviceInfo;
    }

    public int getLogicType() {
        return logicType;
    }

    public void setLogicType(int logicType) {
        this.logicType = logicType;
    }

    public YGSSignInfo getSignInfo() {
        return signInfo;
    }

    public void setSignInfo(YGSSignInfo signInfo) {
        this.signInfo = signInfo;
    }
}
