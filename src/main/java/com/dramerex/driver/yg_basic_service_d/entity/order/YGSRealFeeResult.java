/*
 * Holds the forecast and the actual fee side by side, using the same FeeBean so the values can be
 * compared directly. For example, a forecast total_fee of 3000 against a real 3450 is a 450-fen
 * difference, which is 4.50 yuan.
 */
package com.dramerex.driver.yg_basic_service_d.entity.order;

import com.android.jryghq.framework.network.entity.YGFBaseResult;
import java.io.Serializable;

/**
 * 预估费用与实际费用。距离单位米，时长秒，费用分。
 */
public class YGSRealFeeResult extends YGFBaseResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Either block may be null when the response leaves it out, so check each one before reading
     * its fields.
     */
    public static class DataBean implements Serializable {
        private FeeBean forecast_fee;
        private FeeBean real_fee;

        public FeeBean getForecast_fee() {
            return forecast_fee;
        }

        public FeeBean getReal_fee() {
            return real_fee;
        }

        public static class FeeBean implements Serializable {
            private double total_distance;
            private double total_time;
            private double total_fee;

            public double getTotal_distance() {
                return total_distance;
            }

            public double getTotal_time() {
                return total_time;
            }

            public double getTotal_fee() {
                return total_fee;
            }
        }
    }
}
