// Stand-in for the AMap navigation SDK's AMapNaviInfo callback payload (navigation engine, not rebuilt here).
package com.amap.api.navi.model;

public class AMapNaviInfo {
}
