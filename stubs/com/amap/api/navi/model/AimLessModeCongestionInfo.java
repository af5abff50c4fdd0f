// Stand-in for the AMap navigation SDK's AimLessModeCongestionInfo callback payload (navigation engine, not rebuilt here).
package com.amap.api.navi.model;

public class AimLessModeCongestionInfo {
}
