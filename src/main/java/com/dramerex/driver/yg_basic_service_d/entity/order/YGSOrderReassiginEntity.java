/*
 * Serializable entity with a show_button flag and an int status; when unset they read false and 0.
 */
package com.dramerex.driver.yg_basic_service_d.entity.order;

import java.io.Serializable;

public class YGSOrderReassiginEntity implements Serializable {
    boolean show_button;
    /**
     * Plain int with no range check, so any value from the response is kept as it is.
     */
    int status;

    public boolean isShow_button() {
        return show_button;
    }

    public void setShow_button(boolean show_button) {
        this.show_button = show_button;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
