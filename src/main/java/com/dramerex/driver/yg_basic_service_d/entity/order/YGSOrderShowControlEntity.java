/*
 * Serializable pair of display switches, one for online service and one for im. Both read false
 * when unset, since they are primitives.
 */
package com.dramerex.driver.yg_basic_service_d.entity.order;

import java.io.Serializable;

public class YGSOrderShowControlEntity implements Serializable{
    private boolean online_service;
    private boolean im;

    public boolean isOnline_service() {
        return online_service;
    }

    public void setOnline_service(boolean online_service) {
        this.online_service = online_service;
    }

    public boolean isIm() {
        return im;
    }

    public void setIm(boolean im) {
        this.im = im;
    }
}
