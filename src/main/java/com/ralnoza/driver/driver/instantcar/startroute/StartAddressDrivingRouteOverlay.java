/*
 * Draws one driving route on an AMap map and keeps everything it adds, so removeFromMap can undo
 * it. The setters only change flags and must be called before addToMap. addToMap builds one
 * polyline with a colour per point: the start point, each step's points (or its traffic segments
 * when the line is colourful), then the end point. It then adds start, end, through-point and step
 * node markers. Calling addToMap twice without removeFromMap draws a second copy.
 */
package com.ralnoza.driver.driver.instantcar.startroute;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.TMC;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾车路线覆盖物: 路线折线(可按路况着色)、起点/终点标记、途经点和各路段节点标记
 */
public class StartAddressDrivingRouteOverlay {

    private final AMap aMap;
    private final DrivePath drivePath;
    private final LatLonPoint startPoint;
    private final LatLonPoint endPoint;
    private final List<LatLonPoint> throughPoints;
    /**
     * On by default: the first point of each step gets a node marker.
     */
    private boolean nodeIconVisible = true;
    /**
     * Off by default, so the line is drawn in one colour.
     */
    private boolean colorfulLine;
    private boolean startMarkerVisible = true;
    private BitmapDescriptor endBitmapDescriptor;
    /**
     * 8 dp converted to pixels, for example 24 px at density 3.
     */
    private final float lineWidth;

    /**
     * Everything added is kept here so removeFromMap can take it off the map.
     */
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();

    public StartAddressDrivingRouteOverlay(Context context, AMap aMap, DrivePath drivePath, LatLonPoint start,
                                           LatLonPoint end, List<LatLonPoint> throughPoints) {
        this.aMap = aMap;
        this.drivePath = drivePath;
        this.startPoint = start;
        this.endPoint = end;
        this.throughPoints = throughPoints;
        this.lineWidth = 8 * context.getResources().getDisplayMetrics().density;
    }

    public void setNodeIconVisibility(boolean visible) {
        this.nodeIconVisible = visible;
    }

    /**
     * 是否按路况给路线分段着色
     */
    public void setIsColorfulline(boolean colorful) {
        this.colorfulLine = colorful;
    }

    public void isStartMarkerVisible(boolean visible) {
        this.startMarkerVisible = visible;
    }

    public void setEndBitmapDescriptor(BitmapDescriptor descriptor) {
        this.endBitmapDescriptor = descriptor;
    }

    public void addToMap() {
        // Without a path nothing is drawn, not even the markers.
        if (drivePath == null) return;
        List<LatLng> points = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        // The start and end are joined to the route, so the line reaches both markers.
        if (startPoint != null) points.add(toLatLng(startPoint));
        for (DriveStep step : drivePath.getSteps()) {
            List<LatLonPoint> stepLine = step.getPolyline();
            // Node markers use the default icon and sit at each step's first point.
            if (nodeIconVisible && stepLine != null && !stepLine.isEmpty()) {
                addMarker(toLatLng(stepLine.get(0)), null, "路段");
            }
            // Traffic segments are used only when the line is colourful and the step has them;
            // otherwise the step's own points get the default colour.
            if (colorfulLine && step.getTMCs() != null && !step.getTMCs().isEmpty()) {
                for (TMC tmc : step.getTMCs()) {
                    for (LatLonPoint p : tmc.getPolyline()) {
                        points.add(toLatLng(p));
                        // One colour is added per point; for example, a 3-point slow segment adds
                        // three entries of the slow-traffic colour.
                        colors.add(trafficColor(tmc.getStatus()));
                    }
                }
            } else if (stepLine != null) {
                for (LatLonPoint p : stepLine) {
                    points.add(toLatLng(p));
                    colors.add(trafficColor(null));
                }
            }
        }
        // The start and end points get no colour of their own; the padding loop below fills
        // colours with the default until both lists are the same length.
        if (endPoint != null) points.add(toLatLng(endPoint));
        while (colors.size() < points.size()) colors.add(trafficColor(null));

        // The default colour is the base; colorValues replaces it per point only when the line is
        // colourful.
        PolylineOptions options = new PolylineOptions().width(lineWidth).color(trafficColor(null));
        options.addAll(points);
        if (colorfulLine) options.colorValues(colors);
        polylines.add(aMap.addPolyline(options));

        // A hidden start marker still leaves the start point on the line.
        if (startMarkerVisible && startPoint != null) addMarker(toLatLng(startPoint), null, "起点");
        // Only the end marker can take a custom icon; null keeps the default.
        if (endPoint != null) addMarker(toLatLng(endPoint), endBitmapDescriptor, "终点");
        if (throughPoints != null) {
            for (LatLonPoint p : throughPoints) addMarker(toLatLng(p), null, "途经点");
        }
    }

    public void removeFromMap() {
        // The lists are cleared, so a later addToMap starts fresh and a second remove does
        // nothing.
        for (Marker marker : markers) marker.remove();
        markers.clear();
        for (Polyline polyline : polylines) {
            if (polyline != null) polyline.remove();
        }
        polylines.clear();
    }

    private void addMarker(LatLng position, BitmapDescriptor icon, String title) {
        MarkerOptions options = new MarkerOptions().position(position).title(title);
        if (icon != null) options.icon(icon);
        markers.add(aMap.addMarker(options));
    }

    private static LatLng toLatLng(LatLonPoint point) {
        // Only latitude and longitude are copied.
        return new LatLng(point.getLatitude(), point.getLongitude());
    }

    /**
     * Null or unknown status text gets the default route colour, which also colours the points
     * that have no traffic data; equals is called on the constant, so null cannot throw.
     */
    private static int trafficColor(String status) {
        if ("畅通".equals(status)) return Color.parseColor("#00B514");
        if ("缓行".equals(status)) return Color.parseColor("#FFD700");
        if ("拥堵".equals(status)) return Color.parseColor("#E9342A");
        if ("严重拥堵".equals(status)) return Color.parseColor("#990033");
        return Color.parseColor("#537EDC");
    }
}
