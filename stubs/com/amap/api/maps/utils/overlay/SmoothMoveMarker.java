// Stand-in for the AMap SDK's animated marker (renderer, not rebuilt here): jumps straight to the last point.
package com.amap.api.maps.utils.overlay;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class SmoothMoveMarker {
    private final Marker marker;
    private final List<LatLng> points = new ArrayList<>();
    private LatLng position;

    public SmoothMoveMarker(AMap map) {
        marker = map.addMarker(new MarkerOptions());
    }

    public void setDescriptor(BitmapDescriptor descriptor) {
    }

    /** The marker is placed on the first point; startSmoothMove() moves it to the last. */
    public void setPoints(List<LatLng> newPoints) {
        points.clear();
        points.addAll(newPoints);
        if (!points.isEmpty()) {
            position = points.get(0);
        }
    }

    public Marker getMarker() {
        return marker;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setTotalDuration(int seconds) {
    }

    public void startSmoothMove() {
        if (!points.isEmpty()) {
            // Jumps at once and leaves getMarker() unmoved; AMap's version animates the marker
            // along every point over the set duration.
            position = points.get(points.size() - 1);
        }
    }

    public void destroy() {
        marker.remove();
    }
}
