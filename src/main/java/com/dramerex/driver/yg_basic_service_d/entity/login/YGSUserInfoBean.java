/*
 * Payload of a user-info response: access and refresh tokens, the login type and id, and the
 * shared driver and vendor objects. Gson reads each one from the key in its @SerializedName.
 */
package com.dramerex.driver.yg_basic_service_d.entity.login;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class YGSUserInfoBean implements Serializable{

    /**
     * Both tokens stay null when their keys are absent.
     */
    @SerializedName("access_token")
    String accessToken;

    @SerializedName("refresh_token")
    String refreshToken;

    /**
     * Stays 0 when login_type is absent.
     */
    @SerializedName("login_type")
    int loginType;

    @SerializedName("driver_info")
    YGSDriverInfo driverInfo;

    @SerializedName("vendor_info")
    YGSVendorInfo vendorInfo;

    /**
     * Declared long, unlike the int driver_id, so an id beyond the int range still parses.
     */
    @SerializedName("login_id")
    long loginId;

    public long getLoginId() {
        return loginId;
    }

    public void setLoginId(long loginId) {
        this.loginId = loginId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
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
