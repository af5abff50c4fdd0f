/*
 * Serializable pair carrying a flag for whether a reminder is shown and the reminder's text. When
 * unset, they default to false and null.
 */
package com.dramerex.driver.yg_basic_service_d.entity.order;

import java.io.Serializable;

public class YGSFlightInfoEntity implements Serializable {
    boolean is_tip;//是否显示 语音提醒
    String tip;//语音提醒内容

    public boolean isIs_tip() {
        return is_tip;
    }

    public void setIs_tip(boolean is_tip) {
        this.is_tip = is_tip;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }
}
