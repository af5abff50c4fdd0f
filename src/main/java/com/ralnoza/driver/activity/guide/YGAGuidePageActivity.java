/*
 * isFirstIn reads a stored flag that defaults to true. The start button sets the flag to false,
 * opens login through YGSStartActivityManager and finishes. The flag is kept through
 * YGFShareDataUtils under its own key, separate from GuidePageActivity's preference file.
 */
package com.ralnoza.driver.activity.guide;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.android.jryghq.framework.utils.YGFShareDataUtils;
import com.ralnoza.driver.R;
import com.dramerex.driver.yg_basic_service_d.startactivity.YGSStartActivityManager;

/**
 * 首次安装后的引导页，看过一次后不再显示，进入登录
 */
public class YGAGuidePageActivity extends Activity {

    private static final String FIRST_IN_KEY = "yga_guide_first_in";

    public static boolean isFirstIn() {
        // With nothing stored yet, the default of true marks the first launch.
        return YGFShareDataUtils.getBoolean(FIRST_IN_KEY, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yga_guide_layout);
        findViewById(R.id.yga_guide_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is saved before leaving, so a later check of isFirstIn returns false.
                YGFShareDataUtils.put(FIRST_IN_KEY, false);
                YGSStartActivityManager.startLoginActivity();
                finish();
            }
        });
    }
}
