/*
 * Int constants for the two road-tying modes, one of them the options default.
 */
package com.dramerex.driver.yg_basic_lbs.roadtying;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface YGPRTMode {
    static final int GPS_NAI_MODE = 1;
    static final int AIMLESS_NAI_MODE = 2;

    @Retention(RetentionPolicy.SOURCE)
    public @interface RoadTyingMode {

    }
}
