// Stand-in for the AMap SDK's screen projection: Web Mercator around the stand-in camera.
package com.amap.api.maps;

import android.graphics.Point;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class Projection {
    private final CameraPosition camera;
    private final View view;

    Projection(CameraPosition camera, View view) {
        this.camera = camera;
        this.view = view;
    }

    /** The camera target sits at the view centre; 256 px per world tile at zoom 0. */
    public Point toScreenLocation(LatLng point) {
        // Tilt is ignored here, unlike the AMap projection, which reflects the camera's tilt.
        double scale = 256 * Math.pow(2, camera.zoom);
        double[] c = mercator(camera.target), p = mercator(point);
        return new Point((int) Math.round(view.getWidth() / 2.0 + (p[0] - c[0]) * scale),
                (int) Math.round(view.getHeight() / 2.0 + (p[1] - c[1]) * scale));
    }

    private static double[] mercator(LatLng ll) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.0511, Math.min(85.0511, ll.latitude))));
        return new double[]{(ll.longitude + 180) / 360, 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)};
    }
}
