// Stand-in for the AMap navigation engine's congestion payload (navigation engine, not rebuilt here).
package com.autonavi.ae.guide.model;

public class NaviCongestionInfo {
}
