// Stand-in for the AMap navigation engine's traffic facility payload (navigation engine, not rebuilt here).
package com.autonavi.tbt;

public class TrafficFacilityInfo {
}
