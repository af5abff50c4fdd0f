// Stand-in for the AMap SDK's marker options (values kept for the Marker built from them).
package com.amap.api.maps.model;

public class MarkerOptions {
    LatLng position;
    BitmapDescriptor icon;
    String title;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }
}
