// Stand-in for the AMap navigation SDK's AMapNaviCameraInfo callback payload (navigation engine, not rebuilt here).
package com.amap.api.navi.model;

public class AMapNaviCameraInfo {
}
