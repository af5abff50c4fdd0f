// Stand-in for the AMap SDK's camera move description (applied to the stand-in map's camera state).
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdate {
    private final CameraPosition position;
    private final LatLngBounds bounds;

    CameraUpdate(CameraPosition position, LatLngBounds bounds) {
        this.position = position;
        this.bounds = bounds;
    }

    /** A bounds update centres on the box and keeps zoom and tilt; an empty box changes nothing. */
    CameraPosition apply(CameraPosition current) {
        if (position != null) {
            return position;
        }
        if (bounds == null || bounds.southwest == null) {
            return current;
        }
        LatLng centre = new LatLng((bounds.southwest.latitude + bounds.northeast.latitude) / 2,
                (bounds.southwest.longitude + bounds.northeast.longitude) / 2);
        // Zoom is kept here, while the AMap SDK picks the zoom that fits the box, with its
        // padding, into the view.
        return new CameraPosition.Builder().target(centre).zoom(current.zoom).tilt(current.tilt).build();
    }
}
