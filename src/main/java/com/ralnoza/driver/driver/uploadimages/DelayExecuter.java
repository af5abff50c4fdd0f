/*
 * Runs onPostExecute once after each execute delay, on the Looper of the thread that created the
 * Handler, so build instances on a thread that has a Looper.
 */
package com.ralnoza.driver.driver.uploadimages;

import android.os.Handler;
import android.os.Message;

public abstract class DelayExecuter {
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			onPostExecute();
		}
	};

	
	public void execute(long millisecond) {
		handler.sendEmptyMessageDelayed(999, millisecond);
	}

	public abstract void onPostExecute();
}
