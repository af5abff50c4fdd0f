/*
 * Hosts the React Native component "Driver" and, when a new intent brings a driver and car, sends
 * an order-change request for the order id read at launch. onCreate reads OrderId, builds the
 * progress dialog and takes the shared request queue. onNewIntent checks the four driver and car
 * extras and calls requestTeamCar. A non-null success returns result code 7 with a DriverView and
 * the order id, then finishes. Requests under this class's tag are cancelled before each new
 * request and again in onDestroy.
 */
package com.ralnoza.driver;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.facebook.react.ReactActivity;
import com.ralnoza.driver.driver.application.GlobalVariable;
import com.ralnoza.driver.driver.bean.DriverCarListInfo;
import com.ralnoza.driver.driver.view.dialog.CustomDialog;
import com.ralnoza.driver.global.Constants;
import com.ralnoza.driver.volley.BaseBean;
import com.ralnoza.driver.volley.ResultListener;
import com.ralnoza.driver.volley.VolleyManager;

import java.util.HashMap;

import javax.annotation.Nullable;

public class RNActivity extends ReactActivity {

    private static final String TAG = RNActivity.class.getSimpleName();
    /**
     * Set only in onCreate from the launch intent; onNewIntent never refreshes it, so every
     * request uses the launch order id.
     */
    private String orderId;
    CustomDialog dialog;
    private RequestQueue requestQueue;
    /**
     * Extra keys read in onNewIntent; the same strings are also used as the request parameter
     * names.
     */
    public static final String DriverName = "DriverName";
    public static final String DriverMobile = "DriverMobile";
    public static final String CarBrand = "CarBrand";
    public static final String VehicleNumber = "VehicleNumber";

    /**
     * Returns the name of the main component registered from JavaScript. This is used to schedule
     * rendering of the component.
     */
    @Nullable
    @Override
    protected String getMainComponentName() {
        return "Driver";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the launch intent has no OrderId, and then onNewIntent never sends a request.
        orderId = getIntent().getStringExtra("OrderId");
        dialog = new CustomDialog(this);
        requestQueue = GlobalVariable.getInstance().getRequestQueue();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Makes later getIntent() calls return this newest intent instead of the launch intent.
        setIntent(intent);
        if (intent != null) {
            final String driverName = intent.getStringExtra(DriverName);
            final String driverMobile = intent.getStringExtra(DriverMobile);
            final String carBrand = intent.getStringExtra(CarBrand);
            final String vehicleNumber = intent.getStringExtra(VehicleNumber);
            // All five values must be non-empty; if any is missing, nothing is sent and the
            // activity stays open.
            if (!TextUtils.isEmpty(driverName) && !TextUtils.isEmpty(driverMobile)
                    && !TextUtils.isEmpty(carBrand) && !TextUtils.isEmpty(vehicleNumber)
                    && !TextUtils.isEmpty(orderId)) {
                requestTeamCar(driverName, driverMobile, carBrand, vehicleNumber);
            }
        }
    }

    private void requestTeamCar(final String driverName, final String driverMobile, final String carBrand, final String vehicleNumber){
        // Drops any earlier request still in flight, so only the latest change can call back and
        // finish the activity.
        cancelRequest();
        HashMap<String, Object> params = new HashMap<>();
        params.put("OrderId", "" + orderId);
        params.put("DriverName", driverName);
        params.put("DriverMobile", driverMobile);
        params.put("CarBrand", carBrand);
        params.put("VehicleNumber", vehicleNumber);
        // Shown before the request; each of the three callbacks dismisses it.
        dialog.show();
        VolleyManager.getInstance().requestNetwork(requestQueue, RNActivity.class.getSimpleName(), BaseBean.class, Constants.URL_DRIVER_TEAM_ORDERCHANGE, params, new ResultListener<BaseBean>() {
            @Override
            public void success(BaseBean response) {
                dialog.dismiss();
                // A null response only dismisses the dialog, and the activity stays open.
                if (response != null){
                    Intent data = new Intent();
                    DriverCarListInfo.DriverView driverView = new DriverCarListInfo.DriverView();
                    driverView.Name = driverName;
                    driverView.VehicleNumber = vehicleNumber;
                    driverView.VehicleTypeBrand = carBrand;
                    driverView.Mobile = driverMobile;
                    data.putExtra("driverView", driverView);
                    data.putExtra("OrderId", orderId);
                    // The caller tells this result apart by code 7 and reads the "driverView" and
                    // "OrderId" extras.
                    setResult(7, data);
                    finish();
                }
            }

            @Override
            public void fail(VolleyError error) {
                dialog.dismiss();
            }

            @Override
            public void isEmpty() {
                dialog.dismiss();
            }
        });
    }



    /**
     * Uses the same string that requestTeamCar passes as the tag argument of requestNetwork.
     */
    private void cancelRequest() {
        requestQueue.cancelAll(RNActivity.class.getSimpleName());
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops requests still queued under the tag once the activity is gone.
        cancelRequest();
    }
}
