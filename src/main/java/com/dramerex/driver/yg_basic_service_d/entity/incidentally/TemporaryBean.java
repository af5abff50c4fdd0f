/*
 * Mode settings as received from the server. Only poi has a setter, so a newly chosen address can
 * replace it while status and the tips keep their received values. alert_tip maps to alertTip.
 */
package com.dramerex.driver.yg_basic_service_d.entity.incidentally;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * 顺路（temporary）或回家（home）模式的配置：状态 1 为开启。
 */
public class TemporaryBean implements Serializable {
    private PoiBean poi;
    /**
     * An int that is 0 when the key is absent, which is not the enabled value 1.
     */
    private int status;
    private String tip;
    @SerializedName("alert_tip")
    private String alertTip;

    public PoiBean getPoi() {
        return poi;
    }

    public void setPoi(PoiBean poi) {
        this.poi = poi;
    }

    public int getStatus() {
        return status;
    }

    public String getTip() {
        return tip;
    }

    public String getAlertTip() {
        return alertTip;
    }
}
