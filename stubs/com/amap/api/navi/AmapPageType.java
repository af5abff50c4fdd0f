// Stand-in for the AMap navigation page's start page.
package com.amap.api.navi;

public enum AmapPageType { NAVI }
