/*
 * Opens the device's SMS app on a new message prefilled with a number and body.
 */
package com.ralnoza.driver.driver.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * 打开系统短信界面, 带上号码和内容
 */
public class SendMsgUtils {
    public static void sendSMS(Activity activity, String body, String phone) {
        // A null phone gives an empty smsto: address and leaves the recipient for the user to
        // choose.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + (phone == null ? "" : phone)));
        intent.putExtra("sms_body", body);
        activity.startActivity(intent);
    }
}
