/*
 * Holds road-tying settings made through the nested Builder. Callers chain its setters and then
 * call builder(), which copies mode, interval and retry count into a new YGPRTOptions.
 */
package com.dramerex.driver.yg_basic_lbs.roadtying;

public class YGPRTOptions {

    int tyingMode;
    int PRTInterval;// 原始点回调间隔
    int tyingRetyTimes;//重试次数

    private static final int default_prt_interval = 1;
    private static final int default_prt_retry_times = 3;

    /**
     * The int values are copied here, so later changes to the Builder leave this instance
     * unchanged.
     */
    public YGPRTOptions(Builder builder) {
        tyingMode = builder.tyingMode;
        PRTInterval = builder.PRTInterval;
        tyingRetyTimes = builder.tyingRetryTimes;

    }

    public static class Builder {
        /**
         * Any setter left uncalled keeps its default: GPS_NAI_MODE, an interval of 1, and 3
         * retries.
         */
        int tyingMode = YGPRTMode.GPS_NAI_MODE;
        int PRTInterval = default_prt_interval;// 原始点回调间隔
        int tyingRetryTimes = default_prt_retry_times;//重试次数

        public Builder setTyingMode(int tyingMode) {
            this.tyingMode = tyingMode;
            return this;
        }

        public Builder setPRTInterval(int PRTInterval) {
            this.PRTInterval = PRTInterval;
            return this;
        }

        public Builder setTyingRetryTimes(int tyingRetryTimes) {
            this.tyingRetryTimes = tyingRetryTimes;
            return this;
        }

        /**
         * Each call returns a new instance, so one Builder can yield several option sets.
         */
        public YGPRTOptions builder() {
            return new YGPRTOptions(this);
        }

    }
}
