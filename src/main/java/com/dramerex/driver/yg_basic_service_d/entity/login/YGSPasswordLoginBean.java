/*
 * Payload of a password-login response, filled by Gson from the key in each @SerializedName. It
 * carries the sign, driver and vendor details plus a count of remaining attempts.
 */
package com.dramerex.driver.yg_basic_service_d.entity.login;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class YGSPasswordLoginBean implements Serializable{

    @SerializedName("sign_info")
    YGSSignInfo signInfo;

    @SerializedName("driver_info")
    YGSDriverInfo driverInfo;

    @SerializedName("vendor_info")
    YGSVendorInfo vendorInfo;

    /**
     * The left_nums key lands in canTryLoginNumber. It defaults to 0 when the response omits it,
     * so callers see an omitted count and an explicit 0 as the same value.
     */
    @SerializedName("left_nums")
    int canTryLoginNumber;

    public YGSSignInfo getSignInfo() {
        return signInfo;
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

    public void setSignInfo(YGSSignInfo signInfo) {
        this.signInfo = signInfo;
    }

    public int getCanTryLoginNumber() {
        return canTryLoginNumber;
    }

    public void setCanTryLoginNumber(int canTryLoginNumber) {
        this.canTryLoginNumber = canTryLoginNumber;
    }
}
