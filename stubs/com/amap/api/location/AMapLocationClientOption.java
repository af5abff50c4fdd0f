// Small working replacement for the AMap location SDK's options (only interval and one-shot mode take effect).
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationMode { Hight_Accuracy }

    public enum AMapLocationProtocol { HTTP }

    long interval = 2000;
    boolean onceLocation;

    /**
     * Ignored: GPS and network are both always requested, while the AMap option picks providers by
     * mode.
     */
    public void setLocationMode(AMapLocationMode mode) {
    }

    public void setGpsFirst(boolean gpsFirst) {
    }

    public void setHttpTimeOut(long millis) {
    }

    /** Minimum time between updates asked of the LocationManager, in milliseconds. */
    public void setInterval(long millis) {
        interval = millis;
    }

    public void setNeedAddress(boolean needAddress) {
    }

    /** When true the client stops itself after delivering its first fix. */
    public void setOnceLocation(boolean once) {
        onceLocation = once;
    }

    public void setOnceLocationLatest(boolean latest) {
    }

    public void setSensorEnable(boolean enable) {
    }

    public static void setLocationProtocol(AMapLocationProtocol protocol) {
    }
}
