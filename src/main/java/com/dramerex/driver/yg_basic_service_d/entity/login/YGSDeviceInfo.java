/*
 * Read-only record of one signed-in device. Each camelCase field is filled from its snake_case
 * JSON key through @SerializedName. lastLoginTime stays as the server's text and is not parsed.
 */
package com.dramerex.driver.yg_basic_service_d.entity.login;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * 已登录设备（解绑设备列表的一项）。
 */
public class YGSDeviceInfo implements Serializable {
    @SerializedName("device_id")
    private String deviceId;
    @SerializedName("device_name")
    private String deviceName;
    @SerializedName("system_version")
    private String systemVersion;
    @SerializedName("last_login_time")
    private String lastLoginTime;

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }
}
