// Stand-in for the AMap navigation page's callback (implemented by callers; the stand-in page never calls it).
package com.amap.api.navi;

import android.view.View;

public interface INaviInfoCallback {
    void onExitPage(int type);

    void onStrategyChanged(int strategy);

    View getCustomNaviView();

    View getCustomNaviBottomView();

    void onArriveDestination(boolean isEmulator);

    void onStopSpeaking();

    void onReCalculateRoute(int type);

    void onMapTypeChanged(int type);
}
