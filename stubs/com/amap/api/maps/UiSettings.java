// Stand-in for the AMap SDK's map UI settings (renderer, not rebuilt here).
package com.amap.api.maps;

public class UiSettings {
    UiSettings() {
    }

    /**
     * Ignored here; the AMap map applies these settings to its gestures and controls.
     */
    public void setGestureScaleByMapCenter(boolean enabled) {
    }

    public void setZoomInByScreenCenter(boolean enabled) {
    }

    public void setTiltGesturesEnabled(boolean enabled) {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setRotateGesturesEnabled(boolean enabled) {
    }

    public void setZoomPosition(int position) {
    }
}
