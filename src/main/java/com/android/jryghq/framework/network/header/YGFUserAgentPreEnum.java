/*
 * Holds the allowed app-name prefixes for the user agent. The @StringDef annotation lets lint flag
 * any UaPreType-annotated String that is not one of these four constants.
 */
package com.android.jryghq.framework.network.header;

import android.support.annotation.StringDef;

public class YGFUserAgentPreEnum {

    public static final String YG_PASSENGER = "YGPassenger";
    public static final String YG_DRIVER = "YGDriver";
    public static final String YG_GUIDER = "YGGuider";
    public static final String YG_DRIVER_TAXI = "YGDTaxi";

    @StringDef({YG_PASSENGER, YG_DRIVER, YG_GUIDER, YG_DRIVER_TAXI})
    public @interface UaPreType {
    }

}
