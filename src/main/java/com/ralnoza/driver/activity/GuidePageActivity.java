/*
 * Shows the guide layout and, when the start button is tapped, stores false under the first-in key
 * and replaces itself with LoginActivity. It uses the same layout and start button as
 * YGAGuidePageActivity but keeps its flag in its own preference file.
 */
package com.ralnoza.driver.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.ralnoza.driver.R;
import com.ralnoza.driver.driver.activity.common.login.LoginActivity;

/**
 * 首次启动的引导页（SplashActivity 在 first_pref/isFirstIn 为 true 时打开）。
 * 点“开始”后记下已看过引导，再进入登录页。
 */
public class GuidePageActivity extends Activity {

    /** 与 SplashActivity 读取的偏好文件和键一致 */
    private static final String SHAREDPREFERENCES_NAME = "first_pref";
    private static final String KEY_IS_FIRST_IN = "isFirstIn";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yga_guide_layout);
        findViewById(R.id.yga_guide_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goLogin();
            }
        });
    }

    private void goLogin() {
        SharedPreferences preferences = getSharedPreferences(SHAREDPREFERENCES_NAME, MODE_PRIVATE);
        // apply writes to disk in the background, but the in-memory value changes at once, so
        // later reads in this process already see false.
        preferences.edit().putBoolean(KEY_IS_FIRST_IN, false).apply();
        startActivity(new Intent(this, LoginActivity.class));
        // Finishing removes the guide from the back stack, so pressing back from login does not
        // return here.
        finish();
    }
}
