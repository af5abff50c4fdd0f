/*
 * Describes an offered instant order: start and end places with coordinates, predicted distance,
 * time and fee, car type, a user comment and an optional voice message. Every member is a public
 * field except show_time, which is reached only through its getter and setter.
 */
package com.ralnoza.driver.driver.bean;

import java.io.Serializable;

public class InstantOrderModel implements Serializable {



    /**
     * orderId : 8
     * orderBeginLocation : 苏州 已取消
     * orderBeginLatitude : 132.23
     * orderBeginLongitude : 32.234
     * orderEndLocation :
     * orderEndLatitude : 0
     * orderEndLongitude : 0
     * preTotalDistance : 19.9
     * preTotalTime : 1.3328
     * preTotalFee : 318.40000000000003
     * voice_message=
     */

    public int orderId;
    public String orderBeginLocation;
    public double orderBeginLatitude;
    public double orderBeginLongitude;
    public String orderEndLocation;
    public double orderEndLatitude;
    public double orderEndLongitude;
    public double preTotalDistance;
    public double preTotalTime;
    public double preTotalFee;
    /**
     * A float, unlike the double amounts beside it, so it keeps only about seven significant
     * digits.
     */
    public float pre_price;
    public String carType;
    public String carTypeDesc;
    public String userComment;
    public String voice_message;
    /**
     * Starts false on each new instance and changes only through setShow_time.
     */
    private boolean show_time=false;

    public boolean isShow_time() {
        return show_time;
    }

    public void setShow_time(boolean show_time) {
        this.show_time = show_time;
    }
}
