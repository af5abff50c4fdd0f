// Small working replacement for the AMap location SDK's fix: an android Location with AMap's extra getters.
package com.amap.api.location;

import android.location.Location;
import android.location.LocationManager;

public class AMapLocation extends Location {
    private final int locationType;

    /** Copies an android fix. GPS fixes get AMap type 1 (GPS), anything else type 5 (network). */
    public AMapLocation(Location fix) {
        // Coordinates stay as android gives them (WGS-84), while the AMap SDK reports GCJ-02 in
        // mainland China.
        super(fix);
        locationType = LocationManager.GPS_PROVIDER.equals(fix.getProvider()) ? 1 : 5;
    }

    /** Fixes only come from real LocationManager updates, so there is never an error. */
    public int getErrorCode() {
        return 0;
    }

    public int getLocationType() {
        return locationType;
    }

    /** No reverse geocoding here: the address is unknown. */
    public String getAddress() {
        return "";
    }
}
