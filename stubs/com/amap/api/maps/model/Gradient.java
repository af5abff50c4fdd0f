// Stand-in for the AMap SDK's heat-map colour gradient.
package com.amap.api.maps.model;

public class Gradient {
    final int[] colors;
    final float[] startPoints;

    public Gradient(int[] colors, float[] startPoints) {
        this.colors = colors;
        this.startPoints = startPoints;
    }
}
