// Stand-in for the AMap navigation SDK's calculated route (navigation engine, not rebuilt here; never produced).
package com.amap.api.navi.model;

import java.util.ArrayList;
import java.util.List;

public class AMapNaviPath {
    public int getAllLength() {
        return 0;
    }

    public int getAllTime() {
        return 0;
    }

    public int getTollCost() {
        return 0;
    }

    public List<NaviLatLng> getWayPoint() {
        return new ArrayList<>();
    }
}
