// Stand-in for the AMap SDK's map controller (renderer, not rebuilt here): keeps overlays, camera and listeners.
package com.amap.api.maps;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps.model.AMapGestureListener;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.HeatMapLayerOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Nothing is drawn. Markers, polylines and heat maps are kept until clear(); the camera position
 * follows moveCamera/animateCamera. Like a real map, it reports "loaded" once (posted to the main
 * looper after a loaded-listener is set) and reports each camera move to the camera listener,
 * also posted.
 */
public class AMap {
    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<PolylineOptions> polylines = new ArrayList<>();
    private final List<HeatMapLayerOptions> heatMaps = new ArrayList<>();
    private volatile CameraPosition camera =
            new CameraPosition.Builder().target(new LatLng(39.90923, 116.397428)).zoom(10).build();
    private volatile OnMapLoadedListener loadedListener;
    private volatile OnCameraChangeListener cameraListener;
    private boolean loaded;
    volatile boolean destroyed;
    volatile OnMapTouchListener touchListener;
    private AMapGestureListener gestureListener;
    private InfoWindowAdapter infoWindowAdapter;
    private OnMyLocationChangeListener myLocationListener;

    AMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        loadedListener = listener;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                OnMapLoadedListener l = loadedListener;
                if (!loaded && !destroyed && l != null) {
                    loaded = true;
                    l.onMapLoaded();
                }
            }
        });
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraListener = listener;
    }

    public void setAMapGestureListener(AMapGestureListener listener) {
        gestureListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        touchListener = listener;
    }

    /**
     * Kept but never consulted, since showInfoWindow draws nothing; the AMap map asks this adapter
     * for a view when an info window opens.
     */
    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        myLocationListener = listener;
    }

    public void setMapCustomEnable(boolean enable) {
    }

    public void setCustomMapStylePath(String path) {
    }

    /**
     * Ignored, so the listener from setOnMyLocationChangeListener is never called here, while the
     * AMap map shows a location dot and reports each fix to it.
     */
    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setMyLocationStyle(MyLocationStyle style) {
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        return new Projection(camera, view);
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.apply(camera);
        final CameraPosition now = camera;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                OnCameraChangeListener l = cameraListener;
                if (!destroyed && l != null) {
                    l.onCameraChange(now);
                    l.onCameraChangeFinish(now);
                }
            }
        });
    }

    /**
     * Jumps at once like moveCamera, with one change and one finish callback, while the AMap map
     * animates and reports changes along the way.
     */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public synchronized Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers);
        markers.add(marker);
        return marker;
    }

    public synchronized Polyline addPolyline(PolylineOptions options) {
        polylines.add(options);
        return new Polyline(options, polylines);
    }

    public synchronized void addHeatMapLayer(HeatMapLayerOptions options) {
        heatMaps.add(options);
    }

    public synchronized void clear() {
        markers.clear();
        polylines.clear();
        heatMaps.clear();
    }
}
