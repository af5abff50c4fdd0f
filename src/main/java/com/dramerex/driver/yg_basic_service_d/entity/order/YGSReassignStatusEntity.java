/*
 * Holds a single int status. An absent key gives 0, which must be mapped through
 * YGSReassignResultType like any other value.
 */
package com.dramerex.driver.yg_basic_service_d.entity.order;

import java.io.Serializable;

/**
 * 改派进度，status 取值见 YGSReassignResultType。
 */
public class YGSReassignStatusEntity implements Serializable {
    private int status;

    public int getStatus() {
        return status;
    }
}
