// Stand-in for the AMap navigation SDK's AMapModelCross callback payload (navigation engine, not rebuilt here).
package com.amap.api.navi.model;

public class AMapModelCross {
}
