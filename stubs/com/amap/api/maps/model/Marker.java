// Stand-in for the AMap SDK's map marker (renderer, not rebuilt here): keeps its own state.
package com.amap.api.maps.model;

import java.util.Collection;

public class Marker {
    private final Collection<Marker> owner;
    private final LatLng position;
    private String title;
    private float rotateAngle;
    private float anchorU = 0.5f, anchorV = 1f;

    /** Built by the map, which passes the collection the marker lives in so remove() can leave it. */
    public Marker(MarkerOptions options, Collection<Marker> owner) {
        this.owner = owner;
        // Only position and title are taken from the options; the AMap marker also shows the icon.
        this.position = options.position;
        this.title = options.title;
    }

    public void remove() {
        owner.remove(this);
    }

    public void destroy() {
        remove();
    }

    /** Nothing is drawn, so a pixel position only keeps the marker. */
    public void setPositionByPixels(int x, int y) {
    }

    public void setRotateAngle(float angle) {
        rotateAngle = angle;
    }

    public void setAnchor(float u, float v) {
        anchorU = u;
        anchorV = v;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    /** Nothing is drawn. */
    public void showInfoWindow() {
    }
}
