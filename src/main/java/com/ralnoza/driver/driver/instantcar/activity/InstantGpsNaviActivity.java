/*
 * Screen that hands off to the AMap navigation page at once. The order model comes from the
 * Intent, the destination label is filled, and startNavi opens the route page from the position
 * last stored in GlobalVariable. Status 2 picks the trip end as destination; any other status
 * picks the pickup point. The activity is the INaviInfoCallback, so it closes itself when the
 * navigation page exits and shows a toast on arrival. Tapping the label opens navigation again.
 */
package com.ralnoza.driver.driver.instantcar.activity;

import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;
import com.amap.api.navi.AmapPageType;
import com.amap.api.navi.INaviInfoCallback;
import com.ralnoza.driver.R;
import com.ralnoza.driver.driver.application.GlobalVariable;
import com.ralnoza.driver.driver.base.BaseActivity;
import com.ralnoza.driver.driver.bean.InstantOrderDetailModel;
import com.ralnoza.driver.driver.manager.ActivityManager;
import com.ralnoza.driver.driver.manager.PromptManager;

/**
 * 即时单应用内导航: 接驾阶段导航到上车点, 行程中导航到目的地; 导航页退出后关闭本页
 */
public class InstantGpsNaviActivity extends BaseActivity implements INaviInfoCallback {

    private InstantOrderDetailModel data;
    private int orderId;
    private TextView tv_navi_destination;

    @Override
    public int getContentViewId() {
        return R.layout.activity_instant_gps_navi;
    }

    @Override
    public void getLastPageBundle() {
        data = (InstantOrderDetailModel) getIntent().getSerializableExtra("InstantOrderDetailModel");
        orderId = getIntent().getIntExtra("orderId", 0);
    }

    @Override
    public void initView() {
        tv_navi_destination = (TextView) findViewById(R.id.tv_navi_destination);
        findViewById(R.id.view_header_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.view_header_content)).setText("导航");
    }

    @Override
    public void initListener() {
        tv_navi_destination.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Without the model, the screen shows a toast and closes before any navigation starts.
        if (data == null) {
            PromptManager.showToast(context, "未获取到订单信息");
            ActivityManager.getInstance().removeActivity(this);
            // The return is still needed, because removeActivity does not stop this method.
            return;
        }
        tv_navi_destination.setText(destinationName());
        startNavi();
    }

    @Override
    public void requestNetwork() {
    }

    @Override
    public void destroy() {
    }

    @Override
    public void onClick(View v) {
        // super handles header clicks first; a tap on the label then starts navigation again, as
        // long as data exists.
        super.onClick(v);
        if (v.getId() == R.id.tv_navi_destination && data != null) {
            startNavi();
        }
    }

    /** 行程中(状态 2)去目的地, 其余去上车点 */
    private boolean toEnd() {
        // For example, status 1 or 3 both lead to the pickup point.
        return data.status == 2;
    }

    private String destinationName() {
        return toEnd() ? data.orderEndLocation : data.orderBeginLocation;
    }

    private void startNavi() {
        GlobalVariable global = GlobalVariable.getInstance();
        // The start uses the coordinates last stored in GlobalVariable; no new location is
        // requested here.
        Poi start = new Poi("我的位置", new LatLng(global.Lat, global.Lng), "");
        LatLng endLatLng = toEnd() ? new LatLng(data.orderEndLatitude, data.orderEndLongitude)
                : new LatLng(data.orderBeginLatitude, data.orderBeginLongitude);
        Poi end = new Poi(destinationName(), endLatLng, "");
        // The null is the waypoint list, so the route has no stops; DRIVER type with the NAVI page
        // opens straight into guidance.
        AmapNaviParams params = new AmapNaviParams(start, null, end, AmapNaviType.DRIVER, AmapPageType.NAVI);
        params.setUseInnerVoice(true);
        // The application context launches the page, and this activity receives the callbacks.
        AmapNaviPage.getInstance().showRouteActivity(getApplicationContext(), params, this);
    }

    @Override
    public void onExitPage(int type) {
        // Any exit of the navigation page also closes this screen.
        ActivityManager.getInstance().removeActivity(this);
    }

    @Override
    public void onArriveDestination(boolean isEmulator) {
        // The name is recomputed from the current status.
        PromptManager.showToast(context, "已到达" + destinationName());
    }

    @Override
    public void onStrategyChanged(int strategy) {
    }

    /**
     * Returning null from these getters supplies no custom views; the remaining callbacks are
     * required by the interface and left empty.
     */
    @Override
    public View getCustomNaviView() {
        return null;
    }

    @Override
    public View getCustomNaviBottomView() {
        return null;
    }

    @Override
    public void onStopSpeaking() {
    }

    @Override
    public void onReCalculateRoute(int type) {
    }

    @Override
    public void onMapTypeChanged(int type) {
    }
}
