/*
 * Shows a final message, given in the content extra, that the back key cannot dismiss. When its
 * data is set up it stops MinaService and clears the global restart flag, so the socket service
 * stays down. The only way out is the save text, which starts LoginActivity and then calls
 * ActivityManager.logout with this activity.
 */
package com.ralnoza.driver.driver.activity.common.passwordprotect;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ralnoza.driver.R;
import com.ralnoza.driver.driver.activity.common.login.LoginActivity;
import com.ralnoza.driver.driver.application.GlobalVariable;
import com.ralnoza.driver.driver.base.BaseActivity;
import com.ralnoza.driver.driver.manager.ActivityManager;
import com.ralnoza.driver.driver.socket.MinaService;

public class TranslucentPromptNoCloseActivity extends BaseActivity {

    private TextView tv_save,tv_content;
    private String content;

    @Override
    public int getContentViewId() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        return R.layout.activity_prompt_no_close;
    }

    @Override
    public void getLastPageBundle() {
        Intent intent = getIntent();
        if (intent != null){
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
        tv_content.setText(content);
        // Stopping happens as soon as the message is shown, before the user taps anything.
        stopMinaService();
    }

    @Override
    public void requestNetwork() {

    }

    @Override
    public void destroy() {

    }

    /**关闭Mina服务，且不再自动重启*/
    private void stopMinaService() {

        // The flag is cleared before the stop, so there is no moment where the service is down but
        // still marked for restart.
        GlobalVariable.getInstance().isNeedRestartService = false;
        Intent starIntent = new Intent(this, MinaService.class);
        stopService(starIntent);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id){
            case R.id.tv_save:
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                ActivityManager.getInstance().logout(this);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
       // Back is consumed by returning true, so the screen stays up. Other keys return false
       // without calling super, so the activity's default key handling does not run for them
       // either.
       if (keyCode==KeyEvent.KEYCODE_BACK){
           return true;
       }
        return false;
    }
}
