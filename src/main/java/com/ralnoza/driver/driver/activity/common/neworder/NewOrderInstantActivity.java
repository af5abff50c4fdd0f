/*
 * Shows a newly pushed instant order to the driver as a pop-up, lets the driver grab it or view
 * its route, and closes itself after thirty seconds. getLastPageBundle parses the order JSON from
 * the launching intent, and initData relies on that parsed bean and on the views bound in
 * initView. initData fills the views, plays a sound, starts text-to-speech and arms the close
 * timer. destroy later releases the speech engine and the timer. Grabbing, closing, the back key
 * and the timer all end by removing this activity through ActivityManager.
 */
package com.ralnoza.driver.driver.activity.common.neworder;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.ralnoza.driver.R;
import com.ralnoza.driver.driver.activity.HomeActivity;
import com.ralnoza.driver.driver.application.GlobalVariable;
import com.ralnoza.driver.driver.base.BaseActivity;
import com.ralnoza.driver.driver.bean.InstantOrderBean;
import com.ralnoza.driver.driver.instantcar.model.BaseBeanInstant;
import com.ralnoza.driver.driver.instantcar.vollery.JRYGRequestManager;
import com.ralnoza.driver.driver.instantcar.vollery.ResultListenerInstance;
import com.ralnoza.driver.driver.manager.ActivityManager;
import com.ralnoza.driver.driver.manager.PromptManager;
import com.ralnoza.driver.driver.manager.TtsManager;
import com.ralnoza.driver.driver.utils.SoundPoolUtils;
import com.ralnoza.driver.driver.view.dialog.CustomDialog;
import com.ralnoza.driver.global.Constants;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 及时单弹出新订单
 */
public class NewOrderInstantActivity extends BaseActivity {

    private ImageView iv_close;
    private TextView tv_use_type, tv_distace, tv_start_address, tv_end_address, tv_remark, tv_look_route;
    private Button btn_grab_order;

    /**
     * Parsed from the "instantJsonData" extra; every display field and the grab request read from
     * its data member.
     */
    private InstantOrderBean instantOrderBean;
    private RequestQueue requestQueue;
    private CustomDialog dialog;
    /**
     * Straight-line distance from the driver to the pickup, scaled by 1.4 and rounded to two
     * decimals; it is both displayed and sent as the grab request's distance.
     */
    private double gongLiShu;
    /**
     * Raw straight-line distance in metres between the pickup point and the driver's last known
     * position.
     */
    private float distance;

    /**
     * Timer and task are kept as fields so destroy can cancel them and the page is not removed
     * again after it has already gone.
     */
    private Timer closeTimer;
    private TimerTask closeTimerTask;
    private TextView tv_km;
    private TextView tv_order_time;
    private TextView tv_order_price;
    private TextView tv_order_time_unit;
    private TextView tv_order_time_and_km;
    /**
     * When true, leaving this page first opens HomeActivity.
     */
    private boolean startUpFlag;
    /**
     * Order coordinates copied out in initData; a value of zero or below is treated as missing
     * when the route is requested.
     */
    private double startLongitude;
    private double startLatitude;
    private double endLongitude;
    private double endLatitude;
    /**
     * Created in readData and released in destroy.
     */
    private TtsManager ttsManager;

    @Override
    public int getContentViewId() {
        return R.layout.activity_new_order_instant;
    }

    /**
     * Missing or unparsable JSON leaves instantOrderBean null or empty, and initData then
     * dereferences its data member.
     */
    @Override
    public void getLastPageBundle() {
        Intent intent = getIntent();
        if (intent != null) {
            startUpFlag = intent.getBooleanExtra("startUpFlag", false);
            String jsonData = intent.getStringExtra("instantJsonData");
            instantOrderBean = JSON.parseObject(jsonData, InstantOrderBean.class);
        }
    }

    @Override
    public void initView() {
        iv_close = (ImageView) findViewById(R.id.iv_close);
        tv_use_type = (TextView) findViewById(R.id.tv_use_type);
        tv_distace = (TextView) findViewById(R.id.tv_distace);
        tv_start_address = (TextView) findViewById(R.id.tv_start_address);
        tv_end_address = (TextView) findViewById(R.id.tv_end_address);
        btn_grab_order = (Button) findViewById(R.id.btn_grab_order);
        tv_remark = (TextView) findViewById(R.id.tv_remark);
        tv_look_route = (TextView) findViewById(R.id.tv_look_route);
        tv_km = (TextView) findViewById(R.id.tv_km);
        tv_order_time = (TextView) findViewById(R.id.tv_order_time);
        tv_order_price = (TextView) findViewById(R.id.tv_order_price);
        tv_order_time_unit = (TextView) findViewById(R.id.tv_order_time_unit);
        tv_order_time_and_km = (TextView) findViewById(R.id.tv_order_time_and_km);
    }

    @Override
    public void initListener() {
        iv_close.setOnClickListener(this);
        tv_look_route.setOnClickListener(this);
        btn_grab_order.setOnClickListener(this);
    }

    @Override
    public void initData() {
        dialog = new CustomDialog(this);
        requestQueue = GlobalVariable.getInstance().getRequestQueue();
        startLongitude = instantOrderBean.data.orderBeginLongitude;
        startLatitude = instantOrderBean.data.orderBeginLatitude;
        endLongitude = instantOrderBean.data.orderEndLongitude;
        endLatitude = instantOrderBean.data.orderEndLatitude;


        tv_use_type.setText(instantOrderBean.data.carTypeDesc);

        // The pickup point is measured against the driver position held in GlobalVariable, so the
        // figure is only as fresh as that shared location.
        distance = AMapUtils.calculateLineDistance(new LatLng(
                        startLatitude,
                        startLongitude),
                new LatLng(GlobalVariable.getInstance().Lat, GlobalVariable.getInstance().Lng));
        // Example: 2500 m gives 1.4 × 2500 / 1000 = 3.5, shown as 3.5 km.
        gongLiShu = getFormatTime(1.4 * distance / 1000.0);
        tv_distace.setText("距我" + gongLiShu + "公里");

        tv_start_address.setText(instantOrderBean.data.orderBeginLocation);
        tv_end_address.setText(instantOrderBean.data.orderEndLocation);
        // The trip's predicted distance is divided by 1000 and rounded to two decimals, so 12345
        // becomes 12.35.
        tv_km.setText("" + getFormatTime(instantOrderBean.data.preTotalDistance / 1000.0));

        boolean isShowTime = instantOrderBean.data.isShow_time();
        if (isShowTime) {
            // Division by 60 is truncated, so 150 gives 2 while 45 gives 0, which the next line
            // shows as "/1" instead of "/0".
            int time = (int) (instantOrderBean.data.preTotalTime / 60.0);
            tv_order_time.setVisibility(View.VISIBLE);
            tv_order_time.setText(time == 0 ? "/1" : "/" + time);
            tv_order_time_unit.setVisibility(View.VISIBLE);
            tv_order_time_and_km.setText(R.string.text_estimated_mileage_and_time);
        } else {
            tv_order_time.setVisibility(View.GONE);
            tv_order_time_unit.setVisibility(View.GONE);
            tv_order_time_and_km.setText(R.string.text_estimated_mileage);
        }
        tv_order_price.setText(String.valueOf(instantOrderBean.data.pre_price));
        tv_remark.setText(instantOrderBean.data.userComment);

        //播放语音
        SoundPoolUtils.playSound();
        //播报
        readData();
        //开启倒计时
        startCloseTimer();
    }

    @Override
    public void requestNetwork() {

    }

    /**
     * Each resource is null-checked, so destroy works whether or not initData ran fully.
     */
    @Override
    public void destroy() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (ttsManager != null) {
            ttsManager.destroy();
            ttsManager = null;
        }
        if (closeTimer != null) {
            closeTimer.cancel();
            closeTimer = null;
        }
        if (closeTimerTask != null) {
            closeTimerTask.cancel();
            closeTimerTask = null;
        }
    }

    private void playSound() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_close://关闭
                back();
                break;
            case R.id.tv_look_route://查看订单路线
                Intent intent = new Intent(context, RestRouteShowActivity.class);
                // Both start coordinates must be positive; otherwise a toast is shown and the
                // method returns before the end point is checked.
                if (!(startLongitude <= 0 || startLatitude <= 0)) {
                    intent.putExtra(Constants.DUSE_LOCATION_LONGITUDE, startLongitude);
                    intent.putExtra(Constants.DUSE_LOCATION_LATITUDE, startLatitude);
                } else {
                    PromptManager.showToast(context, R.string.not_get_lat_lng);
                    return;
                }
                // The route page is opened only once both the start and end pairs have been added
                // to the intent.
                if (!(endLongitude <= 0 || endLatitude <= 0)) {
                    intent.putExtra(Constants.AUSE_LOCATION_LONGITUDE, endLongitude);
                    intent.putExtra(Constants.AUSE_LOCATION_LATITUDE, endLatitude);
                    startActivity(intent);
                } else {
                    PromptManager.showToast(context, R.string.not_get_end_lat_lng);
                }
                break;

            case R.id.btn_grab_order://抢单
                receiveOrder();
                break;
        }
    }


    /**
     * 领取订单
     */
    private void receiveOrder() {
        // The progress dialog stays up until one of the two callbacks dismisses it.
        dialog.show();
        HashMap<String, String> params = new HashMap<>();
        params.put("orderId", "" + instantOrderBean.data.orderId);
        // Sends the rounded display distance, not the raw metre value.
        params.put("distance", "" + gongLiShu);
        String url = "http://service.call.example/driver/order/graborder";
        JRYGRequestManager.getInstance().requestNetwork(requestQueue, context, BaseBeanInstant.class, url, "/driver/order/graborder", params, new ResultListenerInstance<BaseBeanInstant>() {
            @Override
            public void getData(BaseBeanInstant response) {
                dialog.dismiss();
                // A null response only dismisses the dialog, so the page stays open and the driver
                // can try again.
                if (response != null) {
                    PromptManager.showToast(context, "抢单成功");
                    ActivityManager.getInstance().removeActivity(activity);
                }
            }

            @Override
            public void error(VolleyError error) {
                dialog.dismiss();
                // On a network error the page is removed without any message to the driver.
                ActivityManager.getInstance().removeActivity(activity);
            }
        });
    }

    /**
     * 语音播报
     */
    private void readData() {
        // Returning here leaves ttsManager null, which destroy tolerates.
        if (instantOrderBean == null || instantOrderBean.data == null) {
            return;
        }
        LinkedList<String> sList = new LinkedList<>();
        sList.add(instantOrderBean.data.voice_message);
        // A new TtsManager is made for each call, so calling this twice would leave the first one
        // without a reference.
        ttsManager = new TtsManager(context);
        ttsManager.speak(sList);
    }

    /**
     * 开启取消页面的倒计时
     */
    private void startCloseTimer() {
        // Fires once, 30 seconds after initData, unless destroy cancels it first.
        closeTimer = new Timer();
        closeTimerTask = new CloseTimerTask();
        closeTimer.schedule(closeTimerTask, 30 * 1000);
    }

    /**
     * run executes on the Timer's own background thread, not the main thread.
     */
    private class CloseTimerTask extends TimerTask {
        @Override
        public void run() {
            // Cancelling the task itself keeps it from running again.
            cancel();
            ActivityManager.getInstance().removeActivity(NewOrderInstantActivity.this);
        }
    }

    /**
     * 保留两位小数
     */
    private double getFormatTime(double totalTimeMinate) {
        // The US symbols make the decimal separator always a period, so parseDouble can read the
        // text on any device locale. "#.##" drops trailing zeros: 3.14159 becomes 3.14 and 2.0
        // becomes 2.
        DecimalFormat df = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));
        double timeMinate = Double.parseDouble(df.format(totalTimeMinate));
        return timeMinate;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through back() so HomeActivity is opened when startUpFlag is set.
        // Every other key returns false without reaching the superclass.
        if (keyCode == event.KEYCODE_BACK) {//监控/拦截/屏蔽返回键
            back();
            return true;
        }
        return false;
    }

    private void back() {
        Intent intent = new Intent();
        // HomeActivity is started before this page is removed.
        if (startUpFlag) {
            intent.setClass(activity, HomeActivity.class);
            startActivity(intent);
        }
        ActivityManager.getInstance().removeActivity(this);
    }
}
