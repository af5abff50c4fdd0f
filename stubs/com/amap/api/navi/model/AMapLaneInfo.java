// Stand-in for the AMap navigation SDK's AMapLaneInfo callback payload (navigation engine, not rebuilt here).
package com.amap.api.navi.model;

public class AMapLaneInfo {
}
