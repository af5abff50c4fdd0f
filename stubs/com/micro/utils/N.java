// Stand-in for the MicroAndroid network helper N (ConnectivityManager check; also refreshes P.NETWORK_STATE).
package com.micro.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class N {
    public static boolean isConnected(Context context) {
        boolean ok = false;
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            ok = info != null && info.isConnected();
        }
        P.NETWORK_STATE = ok ? "CONNECTED" : "DISCONNECTED";
        return ok;
    }
}
