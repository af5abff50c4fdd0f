// Stand-in for the AMap route search (server, not rebuilt here): answers with an empty result and an error code.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class RouteSearch {
    public static final int DrivingDefault = 0;
    /** Reported instead of CODE_AMAP_SUCCESS: the search service cannot be reached. */
    private static final int SERVICE_UNAVAILABLE = 1802;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private volatile OnRouteSearchListener listener;

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int code);

        void onDriveRouteSearched(DriveRouteResult result, int code);

        void onWalkRouteSearched(WalkRouteResult result, int code);

        void onRideRouteSearched(RideRouteResult result, int code);
    }

    public static class FromAndTo {
        final LatLonPoint from, to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }
    }

    public static class DriveRouteQuery {
        final FromAndTo fromAndTo;
        final int mode;

        /**
         * The passedBy, avoidPolygons and avoidRoad arguments are not kept, unlike the SDK's
         * query, which sends them to the route server.
         */
        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedBy,
                               List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
            this.mode = mode;
        }
    }

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    /** Posts onDriveRouteSearched(empty result, error code) to the main looper. */
    public void calculateDriveRouteAsyn(DriveRouteQuery query) {
        final DriveRouteResult empty = query != null && query.fromAndTo != null
                ? new DriveRouteResult(query.fromAndTo.from, query.fromAndTo.to)
                : new DriveRouteResult(null, null);
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                OnRouteSearchListener l = listener;
                if (l != null) {
                    l.onDriveRouteSearched(empty, SERVICE_UNAVAILABLE);
                }
            }
        });
    }
}
