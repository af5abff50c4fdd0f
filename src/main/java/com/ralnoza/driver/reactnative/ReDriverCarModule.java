/*
 * React Native native module that lets script code open an Android activity by class name or close
 * the current one. Both methods act on the host's current activity and return silently when there
 * is none. Any exception raised while resolving, starting or finishing the activity is rethrown to
 * the bridge as JSApplicationIllegalArgumentException carrying the original message.
 */
package com.ralnoza.driver.reactnative;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.facebook.react.bridge.JSApplicationIllegalArgumentException;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

/**
 * RN跳转
 */

public class ReDriverCarModule extends ReactContextBaseJavaModule {

    public ReDriverCarModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * The name under which script code looks up the module; every call site depends on this exact
     * string.
     */
    @Override
    public String getName() {
        return "ReDriverCarModule";
    }

    /**
     * reactnative 跳转到指定页面
     *
     * @param nameClass     class类名  如：com.ralnoza.driver.controlCenter.controller.RealNameAuthenticationActivity
     * @param driverName    司机名称
     * @param driverMobile  手机号码
     * @param carBrand      车辆品牌
     * @param vehicleNumber 车牌号码
     */
    @ReactMethod
    public void pushIntenActivity(String nameClass, String driverName, String driverMobile, String carBrand, String vehicleNumber) {

        try {
            Activity currentActivity = getCurrentActivity();
            if (currentActivity == null) return;
            // Fields are checked in this order and only the first empty one is reported with a
            // toast; nothing is opened until all four are non-empty.
            if (TextUtils.isEmpty(driverName)) {
                Toast.makeText(currentActivity, "司机姓名必须填写", Toast.LENGTH_LONG).show();
            } else if (TextUtils.isEmpty(driverMobile)) {
                Toast.makeText(currentActivity, "手机号码必须填写", Toast.LENGTH_LONG).show();
            } else if (TextUtils.isEmpty(carBrand)) {
                Toast.makeText(currentActivity, "车辆品牌必须填写", Toast.LENGTH_LONG).show();
            } else if (TextUtils.isEmpty(vehicleNumber)) {
                Toast.makeText(currentActivity, "车牌号码必须填写", Toast.LENGTH_LONG).show();
            } else {
                // Loads the target by fully qualified name, so a mistyped nameClass surfaces as a
                // ClassNotFoundException and is wrapped below.
                Class<?> aimActivity = Class.forName(nameClass);
                Intent intent = new Intent(currentActivity, aimActivity);
                intent.putExtra("DriverName", driverName);
                intent.putExtra("DriverMobile", driverMobile);
                intent.putExtra("CarBrand", carBrand);
                intent.putExtra("VehicleNumber", vehicleNumber);
                currentActivity.startActivity(intent);
            }
        } catch (Exception e) {
            throw new JSApplicationIllegalArgumentException("无法打开activity页面: " + e.getMessage());
        }
    }

    /**
     * rn关闭当前页面
     */
    @ReactMethod
    public void finishActivity() {
        try {
            Activity currentActivity = getCurrentActivity();
            if (currentActivity == null) return;
            // Closes whichever activity is in front when the call arrives.
            currentActivity.finish();
        } catch (Exception e) {
            throw new JSApplicationIllegalArgumentException("异常: " + e.getMessage());
        }
    }

}
