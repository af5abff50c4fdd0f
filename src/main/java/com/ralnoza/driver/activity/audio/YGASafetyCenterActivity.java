/*
 * A simple screen with a header and a back button that closes it; it has no presenter and loads no
 * data. The static launcher starts it as a new task with clear-top flags, and skips the launch
 * when the app's current top activity is already a live copy of this screen, so repeated calls do
 * not stack copies.
 */
package com.ralnoza.driver.activity.audio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.android.jryghq.framework.base.YGFAppManager;
import com.android.jryghq.framework.mvp.YGFAbsBaseActivity;
import com.android.jryghq.framework.mvp.presenter.YGFIPresenter;
import com.android.jryghq.framework.utils.YGFNoDoubleClickListener;
import com.ralnoza.driver.R;
import com.dramerex.driver.yg_bizapp_usercenter.util.YGUStatusBarUtils;

public class YGASafetyCenterActivity extends YGFAbsBaseActivity implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		// Only the back view is handled; clicks on any other view do nothing.
		switch (v.getId()){
			case R.id.back:
				finish();
				break;

		}
	}
	public static void startYGASafetyCenterActivity(Context context) {
		Activity topActivity = YGFAppManager.getAppManager().getTopActivity();
		// A top copy that is already finishing does not count, so the screen can be reopened while
		// the old one closes.
		if(topActivity != null && !topActivity.isFinishing() && topActivity instanceof YGASafetyCenterActivity ){
			return;
		}
		if (context == null) {
			return;
		}
		Intent intent = new Intent(context, YGASafetyCenterActivity.class);
		// NEW_TASK lets a non-activity context start it; CLEAR_TOP reuses an existing copy in the
		// task and removes the activities above it.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}

	@Override
	protected int setLayout() {
		return R.layout.yga_safety_center_activity_layout;
	}

	@Override
	protected YGFIPresenter getImpPresenter() {
		// No presenter is supplied, since this screen makes no requests.
		return null;
	}

	@Override
	protected void initView() {
		YGUStatusBarUtils.setGradientColor(this,findViewById(R.id.ll_header));
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initAction() {
		findViewById(R.id.back).setOnClickListener(new YGFNoDoubleClickListener(this));

	}
}
