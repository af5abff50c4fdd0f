/*
 * Contract for a road-tying service configured through init with a YGPRTOptions. It has
 * lifecycle-named hooks and add, remove and clear operations for YGPRTListener instances.
 */
package com.dramerex.driver.yg_basic_lbs.roadtying;

import android.location.Location;
import android.view.View;

import com.amap.api.maps.model.LatLng;

public interface YGPRTApi {

    public void init(YGPRTOptions options);

    public void onResume();

    public void onPause();

    public void onStop();

    public void onDestory();

    public void addPRTListener(YGPRTListener prtListener);

    public void removePRTListener(YGPRTListener prtListener);

    public void removeAllPRTListener();

    /**
     * These two setters take the same values that YGPRTOptions holds as PRTInterval and
     * tyingRetyTimes.
     */
    public void setTyingPointCallBackInterval(int interval);

    public void setTyingRetryTimes(int times);

    /**
     * Takes a YGPRTMode constant; the annotation is kept only in source, so it adds no run-time
     * check.
     */
    public void setTyingMode(@YGPRTMode.RoadTyingMode int mode);

    public boolean hasTying();

    /**
     * multyNaviType and isLockGPSPoint are passed as given; their meaning depends on the
     * implementation.
     */
    public void innerNaviPage(String fromOid, LatLng startPoint, String endSiteName, LatLng endPoint,
                              int multyNaviType, final View container, YGPointRoadTyingManager.NaviPageCallBack callBack,
                              boolean isLockGPSPoint);

    public void setLocationPoint(Location location, int i);
}
