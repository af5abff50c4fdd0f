// Stand-in for the AMap search SDK's drive path (route server, not rebuilt here; never produced).
package com.amap.api.services.route;

import java.util.ArrayList;
import java.util.List;

public class DrivePath {
    public List<DriveStep> getSteps() {
        return new ArrayList<>();
    }

    public float getDistance() {
        return 0f;
    }

    public long getDuration() {
        return 0L;
    }
}
