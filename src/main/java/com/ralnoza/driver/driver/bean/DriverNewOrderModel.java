/*
 * Serializable order record combining ids, addresses, use time, coordinates, distance, status,
 * flags, car type, display strings and countdown. Some pairs differ only in case and are separate
 * Java fields, namely orderId and OrderId, and status and Status, with id as a third identifier.
 * Code must read whichever of them was filled.
 */
package com.ralnoza.driver.driver.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class DriverNewOrderModel implements Serializable {
    private static final long serialVersionUID = 8023527736175929693L;
    public int orderId;
    public int OrderId;
    public String StartAddress;
    public String UseTime;
    /**
     * The coordinates and UseKm are BigDecimal, so they keep exact decimal values and stay null
     * when unset.
     */
    public BigDecimal AuseLocationLongitude;
    public BigDecimal AuseLocationLatitude;
    public BigDecimal DuseLocationLongitude;
    public BigDecimal DuseLocationLatitude;
    public String EndAddress;
    public int Status;
    public String DriverMobile;
    public String FlightNumber;
    public BigDecimal UseKm;
    public String Remark;
    public int IsOnTheWayOrder;
    public int OnTheWayOrderId;
    public int IsNetworkCarOrder;
    public String Broadcast;
    public int UseType;
    public int CarModelId;
    public int IsRewardOrder;
    public String carType;
    public String carTypeDesc;
    public String comment;
    public String UseTimeStr;
    public String OrderPrice;
    public String UseTypeStr;
    public String StatusStr;
    public String PriceTypeStr;
    public String orderBeginLocation;//接驾点
    public String orderEndLocation;//送驾点
    public int status;
    public int pkStatus;

    public int PatternType;
    public int id;// 215030,
    public int Countdown;// 14,
    public String EstimateInfo;// "23元",
}
