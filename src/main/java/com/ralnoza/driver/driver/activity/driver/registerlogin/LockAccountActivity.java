/*
 * Shows how long the account stays locked. initData shows the starting value, and if it is
 * positive a one-second CountDownTimer updates the text down to the unlocked message. destroy
 * cancels the timer.
 */
package com.ralnoza.driver.driver.activity.driver.registerlogin;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ralnoza.driver.R;
import com.ralnoza.driver.driver.base.BaseActivity;
import com.ralnoza.driver.driver.manager.ActivityManager;

/**
 * 账号锁定提示：登录接口返回 IsLock==1 时由 LoginActivity 打开，extra "lockTime" 为剩余锁定秒数。
 * 倒计时显示剩余时间，点“知道了”回到登录页。
 */
public class LockAccountActivity extends BaseActivity {

    private TextView tv_content, tv_save;
    private int lockTime;
    private CountDownTimer timer;

    @Override
    public int getContentViewId() {
        // requestWindowFeature only takes effect before the content view is set, so it sits here.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        return R.layout.activity_translucent_prompt;
    }

    @Override
    public void getLastPageBundle() {
        Intent intent = getIntent();
        if (intent != null) {
            lockTime = intent.getIntExtra("lockTime", 0);
        }
    }

    @Override
    public void initView() {
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_save = (TextView) findViewById(R.id.tv_save);
    }

    @Override
    public void initListener() {
        tv_save.setOnClickListener(this);
    }

    @Override
    public void initData() {
        showRest(lockTime);
        if (lockTime > 0) {
            // 1000L keeps the millisecond product in long arithmetic, so a large second count
            // can't overflow int.
            timer = new CountDownTimer(lockTime * 1000L, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Whole seconds left, truncated.
                    showRest((int) (millisUntilFinished / 1000));
                }

                @Override
                public void onFinish() {
                    showRest(0);
                }
            };
            timer.start();
        }
    }

    /**
     * 显示剩余锁定时间，0 表示已解锁
     */
    private void showRest(int seconds) {
        if (seconds <= 0) {
            tv_content.setText("账号已解锁，请重新登录");
        } else {
            // Example: 125 seconds shows 2分5秒.
            tv_content.setText("您的账号已被锁定，请" + (seconds / 60) + "分" + (seconds % 60) + "秒后再试");
        }
    }

    @Override
    public void requestNetwork() {

    }

    @Override
    public void destroy() {
        // Stops ticks from touching the views after teardown. timer is null when lockTime was 0 or
        // less.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only tv_save hands this activity to ActivityManager.removeActivity; other ids reach just
        // the base onClick.
        if (v.getId() == R.id.tv_save) {
            ActivityManager.getInstance().removeActivity(this);
        }
    }
}
