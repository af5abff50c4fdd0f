/*
 * Shows a rules text that the user must keep open for a set number of seconds before it can be
 * closed. initData reads the seconds from the passed model. onResume starts a one-second Timer
 * while time remains, and onPause cancels it; because the count lives in timer_couting, the
 * countdown picks up where it stopped. Each tick runs off the main thread, lowers the count and
 * posts message 1 to mHandler, which redraws the label. The shared canBackKeyUse flag gates the
 * back key and the close label until the count reaches zero.
 */
package com.ralnoza.driver.driver.activity.common;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ralnoza.driver.R;
import com.ralnoza.driver.driver.application.GlobalVariable;
import com.ralnoza.driver.driver.base.BaseActivity;
import com.ralnoza.driver.driver.bean.CarUserRuleModel;
import com.ralnoza.driver.driver.manager.ActivityManager;

import java.util.Timer;
import java.util.TimerTask;

public class CarUserRuleActivity extends BaseActivity {
    CarUserRuleModel carUserRuleModel;
    private TextView tvTime;

    private TextView car_user_rule_content_tv;

    private TextView tt;


    /**
     * 剩余倒计时
     */
    private long timer_couting;


    /**
     * 每隔时间间隔
     */
    private long timer_unit = 1000;

    private TimerTask timerTask;
    private Timer timer;

    private long distination_total = timer_unit * 30;

    /**
     * Runs on the main thread, so the timer thread's ticks reach the TextView only through this
     * handler; at zero the label switches to the close text.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    tvTime.setText(formateTimer(timer_couting) + "s后可关闭");
                    if (timer_couting == 0) {
                        tvTime.setText("关闭");
                    }
                    break;
                default:
                    break;
            }
        }

        ;
    };


    @Override
    public int getContentViewId() {
        // Must run before the content view is set, which is why it sits in the method that returns
        // the layout id.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        return R.layout.activity_car_user_rule;
    }

    @Override
    public void getLastPageBundle() {
        Intent intent = getIntent();
        if (intent != null) {
            carUserRuleModel = (CarUserRuleModel) intent.getSerializableExtra("CarUserRuleModel");
        }
    }

    @Override
    public void initView() {
        tvTime = (TextView) findViewById(R.id.tv_time);
        car_user_rule_content_tv = (TextView) findViewById(R.id.car_user_rule_content_tv);
        tt = (TextView) findViewById(R.id.tt);
    }

    @Override
    public void initListener() {
        tvTime.setOnClickListener(this);
        // A long press on tt closes the screen even while the countdown is still running.
        tt.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ActivityManager.getInstance().removeActivity(CarUserRuleActivity.this);
                return true;
            }
        });
    }

    @Override
    public void initData() {
        // ReadTime is in seconds, so 30 gives 30000 ms and replaces the 30-second default;
        // carUserRuleModel must be non-null here, so the intent needs the "CarUserRuleModel"
        // extra.
        distination_total = carUserRuleModel.ReadTime * 1000;
        timer_couting = distination_total;
        // Closing stays locked until the countdown has run (at once when there is none).
        GlobalVariable.getInstance().canBackKeyUse = timer_couting == 0;
        // The regex "\\\\t" matches a literal backslash followed by t, not a tab character; each
        // such pair becomes four spaces.
        String content = carUserRuleModel.Content.replaceAll("\\\\t", "    ");
        car_user_rule_content_tv.setText(content);
        tvTime.setText(formateTimer(timer_couting));
    }

    @Override
    public void requestNetwork() {

    }

    @Override
    public void destroy() {
        // Resets the shared flag so a later screen does not inherit an unlocked back key.
        GlobalVariable.getInstance().canBackKeyUse = false;
    }


    /**
     * Integer division drops the milliseconds and %02d pads to two digits: 5000 gives "05", 30000
     * gives "30", 120000 gives "120".
     */
    private String formateTimer(long time) {
        int sec = (int) (time / 1000);
        return formateNumber(sec);
    }

    private String formateNumber(int time) {
        return String.format("%02d", time);
    }

    private void startTimer() {
        timer = new Timer();
        timerTask = new MyTimerTask();
        // The first tick comes one second after start, so the screen stays locked for the full
        // ReadTime seconds.
        timer.scheduleAtFixedRate(timerTask, timer_unit, timer_unit);
    }

    private class MyTimerTask extends TimerTask {

        public void run() {

            // Steps of 1000 from a whole number of seconds land exactly on 0, so the equality
            // check ends the countdown; cancel stops only this task.
            timer_couting = timer_couting - timer_unit;
            if (timer_couting == 0) {
                cancel();
                GlobalVariable.getInstance().canBackKeyUse = true;
            }
            mHandler.sendEmptyMessage(1);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (GlobalVariable.getInstance().canBackKeyUse) {
                return super.onKeyDown(keyCode, event);
            } else {
                // Returning true swallows the back press while locked; keys other than back return
                // false and are left unhandled.
                return true;
            }

        } else {
            return false;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // A count of zero means the screen is already unlocked, so no timer is started.
        if (timer_couting != 0) {
            startTimer();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_time:
                if (GlobalVariable.getInstance().canBackKeyUse) {
                    ActivityManager.getInstance().removeActivity(this);
                }
                break;
            default:
                break;
        }
    }
}
