/*
 * Holds the login credentials as parsed by Gson. @SerializedName maps the snake_case keys to the
 * camelCase fields, while salt and mobile use their own names as JSON keys.
 */
package com.dramerex.driver.yg_basic_service_d.entity.login;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * 登录凭证：令牌、登录 id 与登录类型（2 车队、3 司机，其他未加入）。
 */
public class YGSSignInfo implements Serializable {
    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("refresh_token")
    private String refreshToken;
    /**
     * This is a long, so ids beyond the int range still parse; a missing key leaves 0.
     */
    @SerializedName("login_id")
    private long loginId;
    @SerializedName("login_type")
    private int loginType;
    /**
     * Strings stay null when their key is absent, so check them before use.
     */
    private String salt;
    private String mobile;

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public long getLoginId() {
        return loginId;
    }

    public int getLoginType() {
        return loginType;
    }

    public String getSalt() {
        return salt;
    }

    public String getMobile() {
        return mobile;
    }
}
