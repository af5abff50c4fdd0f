/*
 * Payload of a signup response. It carries the same sign_info, driver_info and vendor_info objects
 * as the password-login payload, without the retry count. Gson fills each field from its annotated
 * key and leaves any absent one null.
 */
package com.dramerex.driver.yg_basic_service_d.entity.login;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class YGSSignupBean implements Serializable{

    @SerializedName("sign_info")
    YGSSignInfo signInfo;

    @SerializedName("driver_info")
    YGSDriverInfo driverInfo;

    @SerializedName("vendor_info")
    YGSVendorInfo vendorInfo;

    public YGSSignInfo getSignInfo() {
        return signInfo;
    }

    public void setSignInfo(YGSSignInfo signInfo) {
        this.signInfo = signInfo;
    }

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
}
