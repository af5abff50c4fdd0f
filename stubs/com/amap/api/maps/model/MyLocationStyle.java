// Stand-in for the AMap SDK's my-location dot style (renderer, not rebuilt here).
package com.amap.api.maps.model;

public class MyLocationStyle {
    /**
     * Values are dropped here, while AMap's style keeps them for the location dot.
     */
    public MyLocationStyle myLocationType(int type) {
        return this;
    }

    public MyLocationStyle interval(long millis) {
        return this;
    }

    public MyLocationStyle showMyLocation(boolean show) {
        return this;
    }
}
