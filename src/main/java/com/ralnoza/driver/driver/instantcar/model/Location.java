/*
 * LitePal-stored record of one position sample. TraceService fills it from global state and saves
 * a new row every three seconds, with lo set from longitude, la from latitude and the owning order
 * id.
 */
package com.ralnoza.driver.driver.instantcar.model;

import org.litepal.crud.DataSupport;

public class Location extends DataSupport {

    private int orderId;
    private double lo;
    private double la;
    /**
     * TraceService sets this to the current time in whole seconds since the epoch.
     */
    private int t;


    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public double getLo() {
        return lo;
    }

    public void setLo(double lo) {
        this.lo = lo;
    }

    public double getLa() {
        return la;
    }

    public void setLa(double la) {
        this.la = la;
    }

    public int getT() {
        return t;
    }

    public void setT(int t) {
        this.t = t;
    }

    public Location(int orderId, double lo, double la, int t) {
        this.orderId = orderId;
        this.lo = lo;
        this.la = la;
        this.t = t;
    }

    public Location() {
    }
}
