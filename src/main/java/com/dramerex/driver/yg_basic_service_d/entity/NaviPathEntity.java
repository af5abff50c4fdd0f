/*
 * Serializable data holder for one navigation path report: order and driver identifiers, a
 * creation time, toll-road length, time and cost, a coordinate string, a service status and a list
 * of traffic segments. Every field is reached only through its own getter and setter, with no
 * checks, so any value set is kept exactly as given. Each traffic segment is a nested
 * TrafficInfoBean that pairs a length with a status code.
 */
package com.dramerex.driver.yg_basic_service_d.entity;

import java.io.Serializable;
import java.util.List;

public class NaviPathEntity implements Serializable {

    /**
     * create_time   : 当前时间戳
     * toll_length : 收费路段里程
     * toll_time : 收费路段时间
     * toll_cost : 收费路段金额
     * traffic_info : [{"length":1000,"status":1}]
     */

    private String order_no;
    private String driver_id;
    private long create_time;
    private long toll_length;
    private long toll_time;
    /**
     * toll_cost is an int while toll_length and toll_time are long, so the cost has the narrower
     * range.
     */
    private int toll_cost;
    /**
     * Coordinates are kept as one String; nothing in this class parses or splits it.
     */
    private String coords;
    /**
     * Null until setTraffic_info is called; the getter hands back the same list reference that was
     * set, so changes made through it show here too.
     */
    private List<TrafficInfoBean> traffic_info;

    public int getService_status() {
        return service_status;
    }

    public void setService_status(int service_status) {
        this.service_status = service_status;
    }

    /**
     * Declared after its accessors but it is an ordinary instance field like the others,
     * defaulting to 0.
     */
    private int service_status;
    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getDriver_id() {
        return driver_id;
    }

    public void setDriver_id(String driver_id) {
        this.driver_id = driver_id;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public long getToll_length() {
        return toll_length;
    }

    public void setToll_length(long toll_length) {
        this.toll_length = toll_length;
    }

    public long getToll_time() {
        return toll_time;
    }

    public void setToll_time(long toll_time) {
        this.toll_time = toll_time;
    }

    public int getToll_cost() {
        return toll_cost;
    }

    public void setToll_cost(int toll_cost) {
        this.toll_cost = toll_cost;
    }

    public String getCoords() {
        return coords;
    }

    public void setCoords(String coords) {
        this.coords = coords;
    }

    public List<TrafficInfoBean> getTraffic_info() {
        return traffic_info;
    }

    public void setTraffic_info(List<TrafficInfoBean> traffic_info) {
        this.traffic_info = traffic_info;
    }

    /**
     * Static and Serializable, so entries of the outer list can be serialized along with
     * NaviPathEntity and built without an outer instance.
     */
    public static class TrafficInfoBean implements Serializable {
        /**
         * length : 1000
         * status : 1
         */

        private long length;
        private int status;

        public long getLength() {
            return length;
        }

        public void setLength(long length) {
            this.length = length;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
