/*
 * Holds the details of a new order, parsed by Gson with the field names used as keys. order_no
 * sits at the top level, next to four nested blocks: the trip, its feature flags, its risk
 * priority and the driver's priority rights. Each block is null when its key is missing, so
 * readers check the block before calling its getters. Most trip values, including coordinates,
 * mileage and price, arrive as strings and must be parsed before any arithmetic.
 */
package com.dramerex.driver.yg_basic_service_d.entity.order;

import java.io.Serializable;

/**
 * 新订单（抢单 / 推送单）详情。
 */
public class YGSNewOrderDetailData implements Serializable {
    private String order_no;
    private OrderBean order;
    private OrderFeatureBean order_feature;
    private RiskOrderBean risk_order;
    private DriverInterestBean driver_interest;

    public String getOrder_no() {
        return order_no;
    }

    public OrderBean getOrder() {
        return order;
    }

    public OrderFeatureBean getOrder_feature() {
        return order_feature;
    }

    public RiskOrderBean getRisk_order() {
        return risk_order;
    }

    public DriverInterestBean getDriver_interest() {
        return driver_interest;
    }

    /**
     * order_type 4 包车、5 即时单。
     */
    public static class OrderBean implements Serializable {
        /**
         * This is an int code, while order_type_name carries the display text; compare the code
         * and show the name.
         */
        private int order_type;
        private String order_type_name;
        private String car_type_name;
        private String use_time;
        private String use_time_format;
        private String flight_number;
        /**
         * Held as text, for example "12.5". Parse it with a guard for null or empty values before
         * comparing or summing.
         */
        private String mileage;
        private String price;
        private String start_address;
        private String end_address;
        private String remark;
        private String distance_start;
        /**
         * Coordinates arrive as strings. Double.parseDouble throws on null or empty input, so
         * guard before using them for a map or a distance.
         */
        private String start_lat;
        private String start_lng;
        private String end_lat;
        private String end_lng;
        private String broadcast;

        public int getOrder_type() {
            return order_type;
        }

        public String getOrder_type_name() {
            return order_type_name;
        }

        public String getCar_type_name() {
            return car_type_name;
        }

        public String getUse_time() {
            return use_time;
        }

        public String getUse_time_format() {
            return use_time_format;
        }

        public String getFlight_number() {
            return flight_number;
        }

        public String getMileage() {
            return mileage;
        }

        public String getPrice() {
            return price;
        }

        public String getStart_address() {
            return start_address;
        }

        public String getEnd_address() {
            return end_address;
        }

        public String getRemark() {
            return remark;
        }

        public String getDistance_start() {
            return distance_start;
        }

        public String getStart_lat() {
            return start_lat;
        }

        public String getStart_lng() {
            return start_lng;
        }

        public String getEnd_lat() {
            return end_lat;
        }

        public String getEnd_lng() {
            return end_lng;
        }

        public String getBroadcast() {
            return broadcast;
        }
    }

    /**
     * All three flags read as false when absent. risk_order here is only a flag; the top-level
     * risk_order block holds the priority details.
     */
    public static class OrderFeatureBean implements Serializable {
        private boolean vip;
        private boolean on_the_way_order;
        private boolean risk_order;

        public boolean isVip() {
            return vip;
        }

        public boolean isOn_the_way_order() {
            return on_the_way_order;
        }

        public boolean isRisk_order() {
            return risk_order;
        }
    }

    /**
     * priority_number is an int that reads as 0 when absent; priority_desc is the text that goes
     * with it.
     */
    public static class RiskOrderBean implements Serializable {
        private int priority_number;
        private String priority_desc;

        public int getPriority_number() {
            return priority_number;
        }

        public String getPriority_desc() {
            return priority_desc;
        }
    }

    /**
     * Both flags default to false and are parsed independently, so nothing here ties
     * priority_selected to has_priority.
     */
    public static class DriverInterestBean implements Serializable {
        private boolean has_priority;
        private boolean priority_selected;

        public boolean isHas_priority() {
            return has_priority;
        }

        public boolean isPriority_selected() {
            return priority_selected;
        }
    }

    /**
     * 预约单改即时单的规则说明：audio 为播报文字，msg 为展示文字。
     */
    public static class RuleDetailBean implements Serializable {
        /**
         * Both strings stay null if their key is absent, so check them before speaking or showing
         * them.
         */
        private String audio;
        private String msg;

        public String getAudio() {
            return audio;
        }

        public String getMsg() {
            return msg;
        }
    }
}
