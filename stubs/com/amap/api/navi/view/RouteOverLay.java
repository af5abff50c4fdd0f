// Stand-in for the AMap navigation SDK's route overlay (renderer, not rebuilt here).
package com.amap.api.navi.view;

import android.content.Context;
import android.graphics.Bitmap;

import com.amap.api.maps.AMap;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.RouteOverlayOptions;

public class RouteOverLay {
    private AMapNaviPath path;

    public RouteOverLay(AMap map, AMapNaviPath path, Context context) {
        this.path = path;
    }

    public void setTrafficLightsVisible(boolean visible) {
    }

    public void setStartPointBitmap(Bitmap bitmap) {
    }

    public void setEndPointBitmap(Bitmap bitmap) {
    }

    public void setRouteOverlayOptions(RouteOverlayOptions options) {
    }

    public void setAMapNaviPath(AMapNaviPath path) {
        this.path = path;
    }

    /**
     * Draws nothing, where the SDK adds the route line to the map.
     */
    public void addToMap() {
    }

    public void destroy() {
        path = null;
    }
}
