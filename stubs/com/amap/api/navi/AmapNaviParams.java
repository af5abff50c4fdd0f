// Stand-in for the AMap navigation page's parameters (values accepted, no page is shown).
package com.amap.api.navi;

import com.amap.api.maps.model.Poi;

import java.util.List;

public class AmapNaviParams {
    private final Poi start, end;
    private final List<Poi> ways;
    private final AmapNaviType naviType;
    private final AmapPageType pageType;

    public AmapNaviParams(Poi start, List<Poi> ways, Poi end, AmapNaviType naviType, AmapPageType pageType) {
        this.start = start;
        this.ways = ways;
        this.end = end;
        this.naviType = naviType;
        this.pageType = pageType;
    }

    /**
     * Every setter here ignores its argument in this stub, whereas the AMap SDK keeps these
     * settings for the navigation page it opens.
     */
    public void setTheme(AmapNaviTheme theme) {
    }

    public void setUseInnerVoice(boolean use) {
    }

    public void setTrafficEnabled(boolean enabled) {
    }

    public void setNeedDestroyDriveManagerInstanceWhenNaviExit(boolean destroy) {
    }

    public void setShowExitNaviDialog(boolean show) {
    }

    public void setNeedCalculateRouteWhenPresent(boolean calculate) {
    }

    public void setRouteStrategy(int strategy) {
    }

    public void setShowRouteStrategyPreferenceView(boolean show) {
    }

    public void setMultipleRouteNaviMode(boolean multiple) {
    }
}
