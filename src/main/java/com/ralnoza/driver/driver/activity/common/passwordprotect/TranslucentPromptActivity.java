/*
 * Shows a message passed in the content extra on a titleless screen, and closes itself through
 * ActivityManager when the save text is tapped. The text is read in getLastPageBundle and applied
 * in initData, so the views must already be found when initData runs.
 */
package com.ralnoza.driver.driver.activity.common.passwordprotect;

import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ralnoza.driver.R;
import com.ralnoza.driver.driver.base.BaseActivity;
import com.ralnoza.driver.driver.manager.ActivityManager;

public class TranslucentPromptActivity extends BaseActivity {

    private TextView tv_save,tv_content;
    private String content;

    @Override
    public int getContentViewId() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        return R.layout.activity_translucent_prompt;
    }

    @Override
    public void getLastPageBundle() {
        Intent intent = getIntent();
        if (intent != null){
            // This is null when the extra is missing; setText then leaves the text view showing
            // nothing.
            content = intent.getStringExtra("content");
        }
    }

    @Override
    public void initView() {
        tv_content = ((TextView) findViewById(R.id.tv_content));
        tv_save = ((TextView) findViewById(R.id.tv_save));
    }

    @Override
    public void initListener() {
        tv_save.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The text is applied here rather than in initView, which only looks up the views.
        tv_content.setText(content);
    }

    @Override
    public void requestNetwork() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id){
            case R.id.tv_save:
                ActivityManager.getInstance().removeActivity(this);
                break;
            case R.id.iv_close:
                ActivityManager.getInstance().removeActivity(this);
                break;
        }
    }
}
