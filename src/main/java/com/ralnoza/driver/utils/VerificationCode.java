/*
 * Runs a 60-second countdown on a verification code view. startUp disables the view and schedules
 * ticks every 100 ms, and each tick shows the remaining seconds. When the count runs out or stop
 * is called, the next tick restores the label and re-enables the view.
 */
package com.ralnoza.driver.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.ralnoza.driver.R;

/**
 * 获取验证码相关操作
 */
public class VerificationCode {

	/**
	 * startFlag 倒计时启动标志 <p/>
	 * 启动代表正常执行 false(关闭)
	 */
	private boolean startFlag = false;
	private long startTime;
	private Context context;
	/**
	 * 验证码布局
	 */
	private TextView code;
	/**
	 * Handler() binds to the constructing thread's Looper, so the object must be built on the UI
	 * thread that owns the TextView.
	 */
	private TimeHandler timeHandler;

	public VerificationCode(Context context, TextView code) {
		this.context = context;
		this.code = code;
		timeHandler = new TimeHandler();
	}

	/**
	 * 开始提示触发事件
	 */
	public void startUp() {
		if (!startFlag) {
			startTime = System.currentTimeMillis();
			startFlag = true;
			timeHandler.sendEmptyMessageDelayed(1, 100);
			code.setEnabled(false);
		}
	}

	public void stop() {
		startFlag = false;
	}

	/**
	 * 60 秒倒计时提示
	 */
	private class TimeHandler extends Handler {
		@Override
		public void handleMessage(Message message) {
			super.handleMessage(message);
			int time = message.what;
			if ((time > 0) && startFlag) {
				// Remaining seconds: 12.4 s elapsed gives 60 - 12 - 1 = 47. At 59 s the value
				// reaches 0, and sending 0 as what makes the next tick take the reset branch.
				time = (int) (60 - (System.currentTimeMillis() - startTime) / 1000 - 1);
				String show = time + " S";
				code.setText(show);
				sendEmptyMessageDelayed(time, 100);

			} else {
				startFlag = false;
				code.setText(context.getResources().getString(R.string.get_verification_code));
				code.setEnabled(true);
			}
		}
	};
}
