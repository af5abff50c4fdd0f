// Stand-in for the AMap navigation SDK's matched position (navigation engine, not rebuilt here; never produced).
package com.amap.api.navi.model;

public class AMapNaviLocation {
    public boolean isMatchNaviPath() {
        return false;
    }

    public NaviLatLng getCoord() {
        return null;
    }

    public float getSpeed() {
        return 0f;
    }

    public float getAccuracy() {
        return 0f;
    }

    public float getBearing() {
        return 0f;
    }

    public long getTime() {
        return 0L;
    }
}
