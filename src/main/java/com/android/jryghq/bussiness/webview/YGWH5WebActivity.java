/*
 * Routable web screen registered at "/ygbw/Webview" that takes its behaviour from
 * YGWAbsH5WebActivity and answers false from handlerCustomProt for every URL.
 */
package com.android.jryghq.bussiness.webview;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;

import com.alibaba.android.arouter.facade.annotation.Route;

@TargetApi(Build.VERSION_CODES.KITKAT)
@SuppressLint("NewApi")
@Route(path = "/ygbw/Webview")
public class YGWH5WebActivity extends YGWAbsH5WebActivity {

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    @Override
    public boolean handlerCustomProt(String urlStr) {
        return false;
    }
}
