// Stand-in for the AMap search SDK's traffic segment (route server, not rebuilt here; never produced).
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class TMC {
    public String getStatus() {
        return "";
    }

    public List<LatLonPoint> getPolyline() {
        return new ArrayList<>();
    }
}
