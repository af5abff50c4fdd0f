/*
 * Serializable holder for one ranking cycle: the cycle date, kept as a String, and the YGSRankInfo
 * entries for that cycle. Both stay null until set, and the accessors store and return references
 * unchanged.
 */
package com.dramerex.driver.yg_basic_service_d.entity.home;

import java.io.Serializable;
import java.util.List;

public class YGSRankData implements Serializable {
    String cycle_date;
    List<YGSRankInfo> driver_cycle_statis;

    public String getCycle_date() {
        return cycle_date;
    }

    public void setCycle_date(String cycle_date) {
        this.cycle_date = cycle_date;
    }

    public List<YGSRankInfo> getDriver_cycle_statis() {
        return driver_cycle_statis;
    }

    public void setDriver_cycle_statis(List<YGSRankInfo> driver_cycle_statis) {
        this.driver_cycle_statis = driver_cycle_statis;
    }


}
