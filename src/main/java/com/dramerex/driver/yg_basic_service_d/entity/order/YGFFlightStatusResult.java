/*
 * Wraps a flight-status response whose data holds a DataBean with the flight number, its status,
 * landed and planned landing times, and waiting figures. Every value, the second counts included,
 * is kept as a String, so callers must parse them and handle null or non-numeric text themselves.
 */
package com.dramerex.driver.yg_basic_service_d.entity.order;

import com.android.jryghq.framework.network.entity.YGFBaseResult;

import java.io.Serializable;

public class YGFFlightStatusResult extends YGFBaseResult {

    /**
     * Null until set, so check it before chaining into the DataBean getters.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private String flight_no;
        private String flight_status;
        /**
         * Held as text, so comparing it with wait_time_limit needs both parsed to numbers first;
         * for example "300" against "600" leaves 300 seconds before the limit.
         */
        private String use_time; //已等待秒数
        private String wait_time;   //已等待时间
        /**
         * Landed and planned landing times are plain strings, kept in whatever format the response
         * sends.
         */
        private String landed_time;
        private String plan_landed_time;
        private String wait_time_limit; //最大等待秒数


        public String getLanded_time() {
            return landed_time;
        }

        public void setLanded_time(String landed_time) {
            this.landed_time = landed_time;
        }

        public String getPlan_landed_time() {
            return plan_landed_time;
        }

        public void setPlan_landed_time(String plan_landed_time) {
            this.plan_landed_time = plan_landed_time;
        }

        public String getFlight_status() {
            return flight_status;
        }

        public void setFlight_status(String flight_status) {
            this.flight_status = flight_status;
        }

        public String getFlight_no() {
            return flight_no;
        }

        public void setFlight_no(String flight_no) {
            this.flight_no = flight_no;
        }

        public String getWait_time() {
            return wait_time;
        }

        public void setWait_time(String wait_time) {
            this.wait_time = wait_time;
        }

        public String getUse_time() {
            return use_time;
        }

        public void setUse_time(String use_time) {
            this.use_time = use_time;
        }

        public String getWait_time_limit() {
            return wait_time_limit;
        }

        public void setWait_time_limit(String wait_time_limit) {
            this.wait_time_limit = wait_time_limit;
        }
    }
}
