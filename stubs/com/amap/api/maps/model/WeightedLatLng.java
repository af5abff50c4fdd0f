// Stand-in for the AMap SDK's heat-map input point.
package com.amap.api.maps.model;

public class WeightedLatLng {
    final LatLng latLng;
    final double intensity;

    public WeightedLatLng(LatLng latLng, double intensity) {
        this.latLng = latLng;
        this.intensity = intensity;
    }
}
