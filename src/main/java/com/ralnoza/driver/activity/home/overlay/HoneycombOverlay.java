/*
 * Adds one marker to the map and pins it to a screen pixel, so it stays in place while the map
 * moves under it. With a null map nothing is added and getLayer returns null.
 */
package com.ralnoza.driver.activity.home.overlay;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

/**
 * 热力图中心的蜂窝定位标：固定在屏幕像素位置（地图中心），地图拖动时停在原处，
 * 指示导航和热度查询所取的位置
 */
public class HoneycombOverlay {

    private Marker layer;

    public HoneycombOverlay(AMap aMap, int screenX, int screenY) {
        if (aMap == null) {
            return;
        }
        layer = aMap.addMarker(new MarkerOptions().title("中心"));
        if (layer != null) {
            layer.setPositionByPixels(screenX, screenY);
        }
    }

    /**
     * 蜂窝标记本身，销毁时调用它的 destroy()
     */
    public Marker getLayer() {
        return layer;
    }
}
