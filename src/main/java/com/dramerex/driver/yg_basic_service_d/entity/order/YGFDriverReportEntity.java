/*
 * Serializable entity with a single is_show flag; as a primitive it reads false when never set.
 */
package com.dramerex.driver.yg_basic_service_d.entity.order;

import java.io.Serializable;

public class YGFDriverReportEntity implements Serializable {
    boolean is_show;

    public boolean isIs_show() {
        return is_show;
    }

    public void setIs_show(boolean is_show) {
        this.is_show = is_show;
    }
}
