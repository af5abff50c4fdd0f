// Stand-in for the AMap SDK's heat-map layer options (values kept, nothing drawn).
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class HeatMapLayerOptions {
    private final List<WeightedLatLng> data = new ArrayList<>();
    private int type;
    private float size, zIndex;
    private Gradient gradient;

    public HeatMapLayerOptions weightedData(Collection<WeightedLatLng> points) {
        data.addAll(points);
        return this;
    }

    public HeatMapLayerOptions type(int type) {
        this.type = type;
        return this;
    }

    public HeatMapLayerOptions size(float size) {
        this.size = size;
        return this;
    }

    public HeatMapLayerOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public HeatMapLayerOptions gradient(Gradient gradient) {
        this.gradient = gradient;
        return this;
    }
}
