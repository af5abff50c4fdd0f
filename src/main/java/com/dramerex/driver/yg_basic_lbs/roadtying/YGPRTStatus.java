/*
 * Int codes 1 to 4 naming road-tying states: started, succeeded, failed and finished.
 */
package com.dramerex.driver.yg_basic_lbs.roadtying;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface YGPRTStatus {
    public static final int prt_status_started = 1;
    public static final int prt_status_successed = 2;
    public static final int prt_status_failed = 3;
    public static final int prt_status_finished = 4;

    /**
     * Kept only in source, so it carries no run-time value check.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface RoadTyingStatus {

    }
}
