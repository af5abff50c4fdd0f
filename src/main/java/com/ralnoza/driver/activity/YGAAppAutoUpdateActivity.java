/*
 * Reads the version data from the intent and wires two buttons: update opens the link through an
 * ACTION_VIEW intent, and cancel finishes. need_update decides both whether cancel is shown and
 * whether back is ignored, so a required update offers no way to close this screen from within it.
 */
package com.ralnoza.driver.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dramerex.driver.yg_basic_service_d.entity.system.YGSAppVersionUpdateData;
import com.dramerex.driver.yg_basic_service_d.pathcons.YGSActivityPathConts;
import com.ralnoza.driver.R;

/**
 * 版本更新：提示有新版本，"立即更新"打开下载地址；need_update 时没有"以后再说"，返回键也不能关闭
 */
@Route(path = YGSActivityPathConts.PATH_YGA_APP_UPDATE_ACTIVITY)
public class YGAAppAutoUpdateActivity extends Activity {

    private YGSAppVersionUpdateData updateData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yga_activity_app_update);
        // The extra key is the simple class name, so senders must put the data under that same
        // name.
        updateData = (YGSAppVersionUpdateData) getIntent().getSerializableExtra(YGSAppVersionUpdateData.class.getSimpleName());
        findViewById(R.id.tv_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This activity stays open after launching the link, so returning to the app shows
                // the prompt again.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(updateData.getUpdate_link())));
            }
        });
        View cancel = findViewById(R.id.tv_cancel);
        cancel.setVisibility(updateData.isNeed_update() ? View.GONE : View.VISIBLE);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (!updateData.isNeed_update()) {
            super.onBackPressed();
        }
    }
}
