/*
 * Result of recomputing fees from the driver's entered time and mileage. The figures sit in data,
 * which stays null when the response lacks that object.
 */
package com.dramerex.driver.yg_basic_service_d.entity.order;

import com.android.jryghq.framework.network.entity.YGFBaseResult;
import java.io.Serializable;

/**
 * 按司机输入的实际时长 / 里程重新计算的费用。距离单位米，时长秒，费用分。
 */
public class YGSCalculateRealFeeResult extends YGFBaseResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * All values are raw doubles. For display, divide fees by 100 and distance by 1000: total_fee
     * 2350 is 23.50 yuan and total_distance 12500 is 12.5 km.
     */
    public static class DataBean implements Serializable {
        private double total_distance;
        private double total_time;
        private double total_fee;
        private double driver_fee;
        private double distance_fee;
        private double time_fee;

        public double getTotal_distance() {
            return total_distance;
        }

        public double getTotal_time() {
            return total_time;
        }

        public double getTotal_fee() {
            return total_fee;
        }

        public double getDriver_fee() {
            return driver_fee;
        }

        public double getDistance_fee() {
            return distance_fee;
        }

        public double getTime_fee() {
            return time_fee;
        }
    }
}
