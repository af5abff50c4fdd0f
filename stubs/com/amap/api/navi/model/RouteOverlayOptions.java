// Stand-in for the AMap navigation SDK's route overlay textures (renderer, not rebuilt here).
package com.amap.api.navi.model;

import android.graphics.Bitmap;

public class RouteOverlayOptions {
    public void setSmoothTraffic(Bitmap texture) {
    }

    public void setUnknownTraffic(Bitmap texture) {
    }

    public void setSlowTraffic(Bitmap texture) {
    }

    public void setJamTraffic(Bitmap texture) {
    }

    public void setVeryJamTraffic(Bitmap texture) {
    }
}
