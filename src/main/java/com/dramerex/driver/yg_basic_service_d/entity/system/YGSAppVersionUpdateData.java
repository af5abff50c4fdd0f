/*
 * Result of the update check. need_update reads as false when missing, so no prompt is triggered;
 * update_link is the address to use when it is true.
 */
package com.dramerex.driver.yg_basic_service_d.entity.system;

import java.io.Serializable;

/**
 * 版本更新信息。
 */
public class YGSAppVersionUpdateData implements Serializable {
    private String update_link;
    private boolean need_update;

    public String getUpdate_link() {
        return update_link;
    }

    public boolean isNeed_update() {
        return need_update;
    }
}
