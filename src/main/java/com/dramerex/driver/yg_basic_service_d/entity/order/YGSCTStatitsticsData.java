/*
 * Statistics block made of a list of YGSChargingValueEntity items plus a float max.
 */
package com.dramerex.driver.yg_basic_service_d.entity.order;

import java.io.Serializable;
import java.util.List;

public class YGSCTStatitsticsData implements Serializable {
    List<YGSChargingValueEntity> list;
    /**
     * A primitive float, so it reads 0 when never set; nothing in this class ties it to the values
     * in the list.
     */
    float max;

    public float getMax() {
        return max;
    }

    public void setMax(float max) {
        this.max = max;
    }

    public List<YGSChargingValueEntity> getList() {
        return list;
    }

    public void setList(List<YGSChargingValueEntity> list) {
        this.list = list;
    }
}
