// Stand-in for the AMap navigation page's travel mode.
package com.amap.api.navi;

public enum AmapNaviType { DRIVER }
