// Stand-in for the AMap SDK's polyline options (points and style kept, nothing drawn).
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public class PolylineOptions {
    private final List<LatLng> points = new ArrayList<>();
    private List<Integer> colorValues;
    private int color;
    private float width;
    private boolean dotted, geodesic, visible = true, gradient;

    /**
     * Returns void here; AMap's PolylineOptions returns itself from these setters, so they cannot
     * be chained against this class.
     */
    public void setDottedLine(boolean dotted) {
        this.dotted = dotted;
    }

    public void geodesic(boolean geodesic) {
        this.geodesic = geodesic;
    }

    public void visible(boolean visible) {
        this.visible = visible;
    }

    public void useGradient(boolean gradient) {
        this.gradient = gradient;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    public void add(LatLng point) {
        points.add(point);
    }

    public void addAll(Iterable<LatLng> more) {
        for (LatLng p : more) {
            points.add(p);
        }
    }

    public void colorValues(List<Integer> colors) {
        colorValues = colors;
    }
}
