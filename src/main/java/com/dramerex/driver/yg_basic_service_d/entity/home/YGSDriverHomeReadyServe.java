/*
 * Carries a single count, total, which stays 0 when the JSON omits it.
 */
package com.dramerex.driver.yg_basic_service_d.entity.home;

import java.io.Serializable;

public class YGSDriverHomeReadyServe implements Serializable {
    int total ;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
