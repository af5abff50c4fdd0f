// Stand-in for the AMap SDK's camera position value.
package com.amap.api.maps.model;

/**
 * Unlike AMap's CameraPosition, this stub has no bearing field or Builder setter, and its
 * constructor is private rather than public.
 */
public class CameraPosition {
    public final LatLng target;
    public final float zoom;
    public final float tilt;

    private CameraPosition(LatLng target, float zoom, float tilt) {
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt;
    }

    public static final class Builder {
        private LatLng target;
        private float zoom;
        private float tilt;

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public Builder tilt(float tilt) {
            this.tilt = tilt;
            return this;
        }

        public CameraPosition build() {
            return new CameraPosition(target, zoom, tilt);
        }
    }
}
