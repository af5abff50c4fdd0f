/*
 * Turns a broadcast Intent into an outgoing message according to its action: login, heartbeat,
 * driver-location request or a single location fix. Every case it cannot fill returns null, so
 * callers must check the result before queuing it.
 */
package com.ralnoza.socket.message.send;

import android.content.Intent;
import android.text.TextUtils;

import com.ralnoza.socket.YGMSocketManager;

public class YGMSendMessageFactory {

    public static YGMBaseSendMessage getSendMessageFactory(Intent intent) {
        if (intent == null) {
            return null;
        }
        // Calling equals on the constant keeps a null action from throwing; such an Intent matches
        // nothing and ends with null.
        if ("com.ygcx.component.push.LOGIN".equals(intent.getAction())) {
            String openToken = intent.getStringExtra("openToken");
            // Without a token no login message is built, and the method falls through to return
            // null.
            if (!TextUtils.isEmpty(openToken)) {
                YGMSendLoginMessage loginMessage = new YGMSendLoginMessage();
                // The user type comes from the manager's socket config, which must already be set.
                loginMessage.setUserType(YGMSocketManager.getInstance().getSocketConfig().getUserType());
                loginMessage.setOpenToken(openToken);
                return loginMessage;
            }
        } else if ("com.ygcx.component.push.PING".equals(intent.getAction())) {
            YGMSendHeartMessage heartMessage = new YGMSendHeartMessage();
            return heartMessage;
        } else if ("com.ygcx.component.push.requestLocation".equals(intent.getAction())) {
            // -1 is the default for a missing extra, so an Intent without driver_id yields null.
            int driverId = intent.getIntExtra("driver_id", -1);
            if (driverId != -1) {
                YGMSendRequesLocation mYGMSendRequesLocation = new YGMSendRequesLocation();
                mYGMSendRequesLocation.setDriverId(driverId);
                return mYGMSendRequesLocation;
            }
        } else if ("com.ygcx.component.push.sendLocation".equals(intent.getAction())) {
            double lng = intent.getDoubleExtra("lng", 0);
            double lat = intent.getDoubleExtra("lat", 0);
            float speed = intent.getFloatExtra("speed", 0f);
            float bearing = intent.getFloatExtra("bearing", 0f);
            float altitude = intent.getFloatExtra("altitude", 0f);
            long createTime = intent.getLongExtra("time", 0l);
            float accuracy = intent.getFloatExtra("accuracy", 0f);
            int locType = intent.getIntExtra("loc_type", 0);
            // A zero longitude or latitude, which is also the default when the extra is missing,
            // discards the fix, so a fix lying exactly on zero is dropped as well.
            if (lng == 0 || lat == 0) {
                return null;
            }
            YGMSendLocationMessage locationMessage = new YGMSendLocationMessage();
            locationMessage.setLat(lat);
            locationMessage.setLng(lng);
            locationMessage.setSpeed(speed);
            locationMessage.setBearing(bearing);
            locationMessage.setAltitude(altitude);
            locationMessage.setCreateTime(createTime);
            locationMessage.setAccuracy(accuracy);
            locationMessage.setLocType(locType);
            return locationMessage;
        }
        return null;
    }
}
