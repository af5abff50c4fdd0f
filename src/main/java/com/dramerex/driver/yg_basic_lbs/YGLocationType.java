/*
 * Integer codes that tag each reported location with its source; the IntDef annotation limits
 * annotated ints to these five values when checking source.
 */
package com.dramerex.driver.yg_basic_lbs;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface YGLocationType {

    @IntDef(value = {
            LOCATION_TYPE_UNKNOWN,
            LOCATION_TYPE_GPS,
            LOCATION_TYPE_WIFI,
            LOCATION_TYPE_CELL,
            LOCATION_TYPE_ROAD_TYING})
    @Retention(RetentionPolicy.SOURCE)
    @interface LocationTypeDef {}

    /**位置上报时必须带类型,未知默认是0**/
    int LOCATION_TYPE_UNKNOWN = 0;

    /**位置上报时必须带类型,GPS**/
    int LOCATION_TYPE_GPS = 1;

    /**位置上报时必须带类型,WIFI**/
    int LOCATION_TYPE_WIFI = 2;

    /**位置上报时必须带类型,基站**/
    int LOCATION_TYPE_CELL = 3;

    /**
     * Tags a point supplied by the road-tying manager, as set in onPRTPoint.
     */
    int LOCATION_TYPE_ROAD_TYING = 4;
}
