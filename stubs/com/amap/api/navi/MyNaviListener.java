// Stand-in for the AMap navigation SDK's extended engine callback (implemented by callers).
package com.amap.api.navi;

import com.amap.api.navi.model.AmapCarLocation;
import com.amap.api.navi.model.InnerNaviInfo;
import com.amap.api.navi.model.NaviPath;
import com.autonavi.ae.guide.model.NaviCongestionInfo;

public interface MyNaviListener extends AMapNaviListener {
    void onGpsSignalWeak(boolean weak);

    void onInnerNaviInfoUpdate(InnerNaviInfo info);

    void onInnerNaviInfoUpdate(InnerNaviInfo[] infos);

    void onUpdateNaviPath();

    void onUpdateTmcStatus(NaviCongestionInfo info);

    void onDeletePath(long[] pathIds);

    void onSelectMainPathStatus(long pathId);

    void onSuggestChangePath(long newPathId, long oldPathId, int reason);

    void updateBackupPath(NaviPath[] paths);

    void onSelectRouteId(int routeId);

    void onChangeNaviPath(int result);

    void onStopNavi();

    void carProjectionChange(AmapCarLocation location);
}
