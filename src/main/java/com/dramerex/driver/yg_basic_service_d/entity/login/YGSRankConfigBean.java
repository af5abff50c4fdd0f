/*
 * Per-city setting for the ranking entry: Gson maps the JSON key city_id onto cityId, while enable
 * is read under its own name. Both default to 0 when the key is missing.
 */
package com.dramerex.driver.yg_basic_service_d.entity.login;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class YGSRankConfigBean implements Serializable {
    @SerializedName("city_id")
    int cityId;
    int enable;//是否显示排行榜的入口（0 不显示 1 显示）

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }
}
