// Stand-in for the AMap SDK's bounding box (corners computed from the included points).
package com.amap.api.maps.model;

public class LatLngBounds {
    /** Both null when nothing was included. */
    public final LatLng southwest;
    public final LatLng northeast;

    private LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private double south = Double.NaN, west, north, east;

        /** Null points are ignored. */
        public Builder include(LatLng point) {
            if (point != null) {
                if (Double.isNaN(south)) {
                    south = north = point.latitude;
                    west = east = point.longitude;
                } else {
                    south = Math.min(south, point.latitude);
                    north = Math.max(north, point.latitude);
                    west = Math.min(west, point.longitude);
                    east = Math.max(east, point.longitude);
                }
            }
            return this;
        }

        public LatLngBounds build() {
            if (Double.isNaN(south)) {
                return new LatLngBounds(null, null);
            }
            return new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
        }
    }
}
