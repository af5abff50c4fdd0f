// Stand-in for the AMap navigation SDK's NaviInfo callback payload (navigation engine, not rebuilt here).
package com.amap.api.navi.model;

public class NaviInfo {
}
