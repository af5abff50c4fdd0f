// Stand-in for the AMap SDK's map view (renderer, not rebuilt here): a plain FrameLayout holding an AMap.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private AMap map;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public synchronized AMap getMap() {
        if (map == null) {
            map = new AMap(this);
        }
        return map;
    }

    /**
     * Lifecycle calls do nothing here, while the AMap view drives its renderer through them.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    /** After this the map delivers no more queued callbacks. */
    public void onDestroy() {
        getMap().destroyed = true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        AMap.OnMapTouchListener touch = map != null ? map.touchListener : null;
        if (touch != null) {
            touch.onTouch(event);
        }
        return super.dispatchTouchEvent(event);
    }
}
