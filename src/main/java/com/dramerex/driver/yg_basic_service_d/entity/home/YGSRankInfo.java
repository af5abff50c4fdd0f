/*
 * Read-only rank row whose fields mirror the JSON keys. count is a string, so no numeric sorting
 * or arithmetic is possible without parsing it.
 */
package com.dramerex.driver.yg_basic_service_d.entity.home;

import java.io.Serializable;

/**
 * 排行榜的一行：司机名与统计值（流水或单量，已格式化的文本）。
 */
public class YGSRankInfo implements Serializable {
    private String driver_name;
    private String count;

    public String getDriver_name() {
        return driver_name;
    }

    public String getCount() {
        return count;
    }
}
