// Stand-in for the AMap navigation page's theme choice.
package com.amap.api.navi;

public enum AmapNaviTheme { BLACK, WHITE }
