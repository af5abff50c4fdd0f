package com.ralnoza.driver.driver.bean;

import java.io.Serializable;

/**
 * Example reply: price.totalFee and price.calcleFee are both 15.14 there, while realFee is 0.
 */
public class InstantOrderDetailModel implements Serializable {

    /**
     * id : 11
     * orderNo : YGJR11156259116229872
     * status : 4
     * orderBeginLocation : 苏州 已取消
     * orderBeginLatitude : 34.399
     * orderBeginLongitude : 131.344
     * orderEndLocation : 西湖景区
     * orderEndLatitude : 11.201
     * orderEndLongitude : 34.75
     * carType : 2
     * carTypeDesc : 经济型
     * user :  {"headImage": "http://orirqwerqq.png"}
     * "passengerName": "张三",
     * time : {
     * "preArriveTime": "2016-08-24 11:45:00",
     * "pickSuccessTime": "2016-08-24 12:05:13"
     * }
     * "orderStar": 5,
     * "orderStarDesc": "已取消",
     * "createdAt": "2015-08-10 20:00:23",
     * "price": {
     * "startFee": 10,
     * "lowSpeedTimeFee": 1,
     * "longDistanceFee": 0,
     * "otherFee": 0,
     * "totalDistanceFee": 15,
     * "totalTimeFee": 3,
     * "totalFee": 15.14,
     * "platRedressFee": 0,
     * "realFee": 0,
     * "derateFee": 0,
     * "calcleFee": 15.14,
     * "totalMonthRedressFee": 0,
     * "isStartFee": false,
     * "distance": 5.2,
     * "lowSpeedTime": 0,
     * "longDistance": 0,
     * "totalTime": 1
     * }
     */

    public int id;
    public String orderNo;
    public int status;
    public String orderBeginLocation;
    public double orderBeginLatitude;
    public double orderBeginLongitude;
    public String orderEndLocation;
    public double orderEndLatitude;
    public double orderEndLongitude;
    /**
     * carType is a string here, although the sample reply sends it as a number.
     */
    public String carType;
    public String carTypeDesc;
    public User user;
    public TimeModel time;
    public int orderStar;
    public String orderStarDesc;
    public String createdAt;
    public PriceModle price;
    public String passengerName;
    public String passengerMobile;

    /**
     * Money and distance values are doubles, so totals such as 15.14 are not exact decimals.
     */
    public class PriceModle implements Serializable {
        public double startFee;
        public double lowSpeedTimeFee;
        public double longDistanceFee;
        public double otherFee;
        public double totalDistanceFee;
        public double totalTimeFee;
        public double totalFee;
        public double platRedressFee;
        public double realFee;
        public double derateFee;
        public double calcleFee;
        public boolean isStartFee;
        public double distance;
        public double lowSpeedTime;
        public double longDistance;
        public double totalTime;
    }

    /**
     * Field names match the reply's keys ("preArriveTime", "pickSuccessTime").
     */
    public class TimeModel implements Serializable {
        public String preArriveTime;
        public String pickSuccessTime;
    }

    /**
     * Inner classes are serialised together with their enclosing instance, so the outer class must
     * stay Serializable as well.
     */
    public class User implements Serializable {
        public String headImage;
    }
}
