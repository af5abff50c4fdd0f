/*
 * Wraps an order response: the framework base result plus one DataBean holding the order's status,
 * car, passenger, start and end points, and a PriceBean of fee figures. DataBean and PriceBean are
 * plain field holders with paired getters and setters and no logic. TimeBean and UserBean declare
 * no fields at all. Nothing is validated, so numbers missing from the JSON read 0, while strings
 * and nested beans read null.
 */
package com.dramerex.driver.yg_basic_service_d.entity.location;

import com.android.jryghq.framework.network.entity.YGFBaseResult;

import java.io.Serializable;

/**
 * Extends the framework base result and adds only the data field.
 */
public class LbsOrderTestEntity extends YGFBaseResult {

    /**
     * Null when the response carries no data, so callers must check before reading any order
     * field.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable{

        /**
         * status is a numeric state and statusDesc a text. The two are set independently, so
         * nothing keeps them in step.
         */
        private int status;
        private String statusDesc;
        /**
         * orderNo is a String while id is an int; they are separate values and neither is derived
         * from the other.
         */
        private String orderNo;
        /**
         * carType and carTypeDesc, like status and statusDesc, pair a code with a text that the
         * setters never cross-check.
         */
        private String carType;
        private int starLevel;
        private String carTypeDesc;
        private int id;
        /**
         * createdAt is kept as the raw string, with no parsing into a time value.
         */
        private String createdAt;
        private String identifier;
        private String passengerName;
        private String shortNick;
        /**
         * Start point: a text location plus longitude and latitude as doubles. An absent
         * coordinate reads 0.0, which cannot be told apart from a real zero.
         */
        private String orderBeginLocation;
        private double orderBeginLongitude;
        private double orderBeginLatitude;
        /**
         * End point, laid out the same way as the start point.
         */
        private String orderEndLocation;
        private double orderEndLongitude;
        private double orderEndLatitude;
        /**
         * showCustomer is an int, not a boolean; any meaning of its values is left to callers.
         */
        private int showCustomer;
        private String accessId;
        private String passengerMobile;
        /**
         * time and user use empty classes, so whatever JSON sits under those keys is dropped when
         * parsed into them.
         */
        private TimeBean time;
        private UserBean user;
        /**
         * price is the only nested bean with content; it is null if the response has no price key.
         */
        private PriceBean price;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getStatusDesc() {
            return statusDesc;
        }

        public void setStatusDesc(String statusDesc) {
            this.statusDesc = statusDesc;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getCarType() {
            return carType;
        }

        public void setCarType(String carType) {
            this.carType = carType;
        }

        public int getStarLevel() {
            return starLevel;
        }

        public void setStarLevel(int starLevel) {
            this.starLevel = starLevel;
        }

        public String getCarTypeDesc() {
            return carTypeDesc;
        }

        public void setCarTypeDesc(String carTypeDesc) {
            this.carTypeDesc = carTypeDesc;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public String getPassengerMobile() {
            return passengerMobile;
        }

        public void setPassengerMobile(String passengerMobile) {
            this.passengerMobile = passengerMobile;
        }

        public String getPassengerName() {
            return passengerName;
        }

        public void setPassengerName(String passengerName) {
            this.passengerName = passengerName;
        }

        public String getShortNick() {
            return shortNick;
        }

        public void setShortNick(String shortNick) {
            this.shortNick = shortNick;
        }

        public String getIdentifier() {
            return identifier;
        }

        public void setIdentifier(String identifier) {
            this.identifier = identifier;
        }

        public String getOrderBeginLocation() {
            return orderBeginLocation;
        }

        public void setOrderBeginLocation(String orderBeginLocation) {
            this.orderBeginLocation = orderBeginLocation;
        }

        public double getOrderBeginLongitude() {
            return orderBeginLongitude;
        }

        public void setOrderBeginLongitude(double orderBeginLongitude) {
            this.orderBeginLongitude = orderBeginLongitude;
        }

        public double getOrderBeginLatitude() {
            return orderBeginLatitude;
        }

        public void setOrderBeginLatitude(double orderBeginLatitude) {
            this.orderBeginLatitude = orderBeginLatitude;
        }

        public String getOrderEndLocation() {
            return orderEndLocation;
        }

        public void setOrderEndLocation(String orderEndLocation) {
            this.orderEndLocation = orderEndLocation;
        }

        public double getOrderEndLongitude() {
            return orderEndLongitude;
        }

        public void setOrderEndLongitude(double orderEndLongitude) {
            this.orderEndLongitude = orderEndLongitude;
        }

        public double getOrderEndLatitude() {
            return orderEndLatitude;
        }

        public void setOrderEndLatitude(double orderEndLatitude) {
            this.orderEndLatitude = orderEndLatitude;
        }

        public int getShowCustomer() {
            return showCustomer;
        }

        public void setShowCustomer(int showCustomer) {
            this.showCustomer = showCustomer;
        }

        public String getAccessId() {
            return accessId;
        }

        public void setAccessId(String accessId) {
            this.accessId = accessId;
        }

        /**
         * Returns the nested bean itself, so changes made through its setters show up in this
         * DataBean.
         */
        public PriceBean getPrice() {
            return price;
        }

        public void setPrice(PriceBean price) {
            this.price = price;
        }

        /**
         * Returns null if the response had no time key, and otherwise an empty TimeBean.
         */
        public TimeBean getTime() {
            return time;
        }

        public void setTime(TimeBean time) {
            this.time = time;
        }

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }


        /**
         * Declares no fields, so an instance only shows that the key was present; it holds no
         * data.
         */
        public static class TimeBean {
        }

        /**
         * Likewise empty, so user details in the response are not kept anywhere in this entity.
         */
        public static class UserBean {
        }

        /**
         * Holds the fee breakdown as ints with no arithmetic between them. Each value is stored as
         * delivered, and nothing here computes one field from another.
         */
        public static class PriceBean implements Serializable {

            /**
             * Totals are taken as given; the class never sums the parts below into totalFee.
             */
            private int totalFee;
            private int realFee;
            private int derateFee;
            /**
             * distance and totalTime are raw measures next to their fee fields; their units are
             * not stated in this class.
             */
            private int distance;
            private int totalDistanceFee;
            private int totalTime;
            private int totalTimeFee;
            private int startFee;
            private int lowPrice;
            /**
             * longDistance and lowSpeedTime follow the same pattern of a measure next to its fee.
             */
            private int longDistance;
            private int longDistanceFee;
            private int lowSpeedTime;
            private int lowSpeedTimeFee;
            private int otherFee;
            private int platRedressFee;
            /**
             * Read from the JSON under this exact spelling, calcleFee.
             */
            private int calcleFee;
            /**
             * The getter is named isIsStartFee because the field itself starts with is.
             * Field-based JSON mapping still uses the key isStartFee, not the getter name.
             */
            private boolean isStartFee;

            public int getTotalFee() {
                return totalFee;
            }

            public void setTotalFee(int totalFee) {
                this.totalFee = totalFee;
            }

            public int getRealFee() {
                return realFee;
            }

            public void setRealFee(int realFee) {
                this.realFee = realFee;
            }

            public int getDerateFee() {
                return derateFee;
            }

            public void setDerateFee(int derateFee) {
                this.derateFee = derateFee;
            }

            public int getDistance() {
                return distance;
            }

            public void setDistance(int distance) {
                this.distance = distance;
            }

            public int getTotalDistanceFee() {
                return totalDistanceFee;
            }

            public void setTotalDistanceFee(int totalDistanceFee) {
                this.totalDistanceFee = totalDistanceFee;
            }

            public int getTotalTime() {
                return totalTime;
            }

            public void setTotalTime(int totalTime) {
                this.totalTime = totalTime;
            }

            public int getTotalTimeFee() {
                return totalTimeFee;
            }

            public void setTotalTimeFee(int totalTimeFee) {
                this.totalTimeFee = totalTimeFee;
            }

            public int getStartFee() {
                return startFee;
            }

            public void setStartFee(int startFee) {
                this.startFee = startFee;
            }

            public int getLowPrice() {
                return lowPrice;
            }

            public void setLowPrice(int lowPrice) {
                this.lowPrice = lowPrice;
            }

            public int getLongDistance() {
                return longDistance;
            }

            public void setLongDistance(int longDistance) {
                this.longDistance = longDistance;
            }

            public int getLongDistanceFee() {
                return longDistanceFee;
            }

            public void setLongDistanceFee(int longDistanceFee) {
                this.longDistanceFee = longDistanceFee;
            }

            public int getLowSpeedTime() {
                return lowSpeedTime;
            }

            public void setLowSpeedTime(int lowSpeedTime) {
                this.lowSpeedTime = lowSpeedTime;
            }

            public int getLowSpeedTimeFee() {
                return lowSpeedTimeFee;
            }

            public void setLowSpeedTimeFee(int lowSpeedTimeFee) {
                this.lowSpeedTimeFee = lowSpeedTimeFee;
            }

            public int getOtherFee() {
                return otherFee;
            }

            public void setOtherFee(int otherFee) {
                this.otherFee = otherFee;
            }

            public int getPlatRedressFee() {
                return platRedressFee;
            }

            public void setPlatRedressFee(int platRedressFee) {
                this.platRedressFee = platRedressFee;
            }

            public int getCalcleFee() {
                return calcleFee;
            }

            public void setCalcleFee(int calcleFee) {
                this.calcleFee = calcleFee;
            }

            public boolean isIsStartFee() {
                return isStartFee;
            }

            public void setIsStartFee(boolean isStartFee) {
                this.isStartFee = isStartFee;
            }
        }
    }
}
