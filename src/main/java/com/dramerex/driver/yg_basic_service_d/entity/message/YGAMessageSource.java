/*
 * Defines the fixed string tags that record where a message came from, plus an annotation that
 * lets Android lint check that a String holds one of them.
 */
package com.dramerex.driver.yg_basic_service_d.entity.message;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface YGAMessageSource {
    String SOCKET_MESSAGE = "socket";
    String JPUSH_NOTIFICATION_ONCLICK = "jpush_notification_onclick";
    String JPUSH_NOTIFICATION = "jpush_notification";
    String JPUSH_CUSTOM = "jpush_custom";
    String LOCATION_NOTIFICATION = "location_notification";

    /**
     * The set lists all five constants. A literal outside it, passed where MessageSource is
     * applied, draws a lint warning. SOURCE retention means none of this survives to runtime.
     */
    @StringDef({
            SOCKET_MESSAGE, JPUSH_NOTIFICATION,
            JPUSH_NOTIFICATION_ONCLICK,
            JPUSH_CUSTOM,
            LOCATION_NOTIFICATION
    })
    @Retention(RetentionPolicy.SOURCE)
    @interface MessageSource{}
}
