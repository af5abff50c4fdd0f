// Stand-in for the AMap SDK's polyline on the map (renderer, not rebuilt here).
package com.amap.api.maps.model;

import java.util.Collection;

public class Polyline {
    private final PolylineOptions options;
    private final Collection<PolylineOptions> owner;

    public Polyline(PolylineOptions options, Collection<PolylineOptions> owner) {
        this.options = options;
        this.owner = owner;
    }

    public void remove() {
        owner.remove(options);
    }
}
