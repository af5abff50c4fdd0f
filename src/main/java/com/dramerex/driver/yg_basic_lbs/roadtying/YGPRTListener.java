/*
 * Receives road-tying output: a tied point with its location and status code, failures, remaining
 * time and distance, and routes.
 */
package com.dramerex.driver.yg_basic_lbs.roadtying;

import android.location.Location;

import com.amap.api.navi.model.AMapNaviPath;

public interface YGPRTListener {

    public void onPRTPoint(Location prtb, Location location, int prt_status);

    public void onFail();

    public void onReminRoadInfo(long remainTime, long remainDis);

    public void onDriverLine(AMapNaviPath path);
}
