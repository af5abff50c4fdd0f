// Stand-in for the AMap location SDK's fix callback (receives fixes from the LocationManager-backed client).
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
