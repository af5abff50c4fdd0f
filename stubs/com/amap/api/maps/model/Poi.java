// Stand-in for the AMap SDK's named point (used for navigation page endpoints).
package com.amap.api.maps.model;

public class Poi {
    final String name;
    final LatLng coordinate;
    final String poiId;

    public Poi(String name, LatLng coordinate, String poiId) {
        this.name = name;
        this.coordinate = coordinate;
        this.poiId = poiId;
    }
}
