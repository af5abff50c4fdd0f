/*
 * Forwards each lifecycle callback to the object from d.a(), always after the framework's own
 * handler has run. onCreate and onSaveInstanceState pass the Bundle to a and b, while onStart,
 * onResume, onPause, onStop and onDestroy pass only the activity to a through e.
 */
package com.misarel.lifecycle.app;

import android.app.Activity;
import android.os.Bundle;

import com.misarel.lifecycle.d;

/**
 * 基于 Activity 实现的项目无需更改代码, 用此 Activity 替换即可
 */
public class MisarelActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		d.a().a(this, savedInstanceState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		d.a().a(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		d.a().b(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		d.a().c(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		d.a().d(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		d.a().e(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		d.a().b(this, outState);
	}
}
