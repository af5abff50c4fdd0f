// Stand-in for the AMap search SDK's RideRouteResult (route server, not rebuilt here).
package com.amap.api.services.route;

public class RideRouteResult {
}
