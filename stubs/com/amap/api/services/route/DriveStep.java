// Stand-in for the AMap search SDK's drive step (route server, not rebuilt here; never produced).
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class DriveStep {
    public List<TMC> getTMCs() {
        return new ArrayList<>();
    }

    public List<LatLonPoint> getPolyline() {
        return new ArrayList<>();
    }

    public float getDistance() {
        return 0f;
    }
}
