/*
 * Hosts a registration screen with two tabs that swap a within-borders and an outside-borders
 * registration fragment in one container. The within-borders tab is shown first. Tapping a tab
 * recolors both tab labels and replaces the container content, creating each fragment on first use
 * and reusing it afterwards. The back button finishes the activity, which registers itself with
 * SysApplication when created.
 */
package com.ralnoza.driver.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ralnoza.driver.R;
import com.ralnoza.driver.fragment.Register_outside_borders_Fragment;
import com.ralnoza.driver.fragment.Register_within_borders_Fragment;
import com.ralnoza.driver.global.SysApplication;
import com.umeng.analytics.MobclickAgent;

public class RegisterActivity extends FragmentActivity implements View.OnClickListener{

	private Context context;
	private FrameLayout fragment_content;
	/**
	 * Both fragments are created lazily and kept for the activity's life, so switching back to a
	 * tab reuses the same instance.
	 */
	private Register_outside_borders_Fragment outsideFragment;
	private Register_within_borders_Fragment withinFragment;
	private FragmentManager manager;
	private ImageButton btn_left;
	private CheckBox checkBoxcompany, checkBoxperson;
	private CheckBox checkBox_regist;
	private Button btn_regist;
	private TextView within_regist;
	private TextView outside_regist;
	private TextView driver_protocol;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context =this;
		SysApplication.getInstance().addActivity(this);
		
		// The manager must be set before initView, which uses it to show the first tab.
		manager = getSupportFragmentManager();
		
		setContentView(R.layout.activity_layout_activity_register);
		initView();
	}
	
	
	private void initView(){
		fragment_content=(FrameLayout) findViewById(R.id.fragment_content);
		btn_left = (ImageButton) findViewById(R.id.Btn_left);
		within_regist = (TextView) findViewById(R.id.within_regist);
		outside_regist = (TextView) findViewById(R.id.outside_regist);
		
		
		btn_left.setOnClickListener(RegisterActivity.this);
		within_regist.setOnClickListener(RegisterActivity.this);
		outside_regist.setOnClickListener(RegisterActivity.this);
		
		
		if (withinFragment == null) {
			withinFragment = new Register_within_borders_Fragment();
		}
		// The within-borders tab is shown by default. The selected tab gets a white background
		// with regist-colored text and the other tab the inverse.
		manager.beginTransaction().replace(R.id.fragment_content, withinFragment).commit();
		within_regist.setBackgroundResource(R.color.white);
		outside_regist.setBackgroundResource(R.color.regist);
		
		within_regist.setTextColor(getResources().getColor(R.color.regist));
		outside_regist.setTextColor(getResources().getColor(R.color.white));

	}

	/**
	 * One listener serves the back button and both tabs, dispatching on the view id; any other id
	 * is ignored.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.Btn_left:
			finish();
			break;
		case R.id.outside_regist:
			outside_regist.setBackgroundResource(R.color.white);
			within_regist.setBackgroundResource(R.color.regist);
			outside_regist.setTextColor(getResources().getColor(R.color.regist));
			within_regist.setTextColor(getResources().getColor(R.color.white));
			if (outsideFragment == null) {
				outsideFragment = new Register_outside_borders_Fragment();
			}
			// replace removes whatever fragment the container held, so only one tab's content is
			// present at a time; tapping the already selected tab replaces it with itself.
			manager.beginTransaction().replace(R.id.fragment_content, outsideFragment).commit();			
			break;
		case R.id.within_regist:
			within_regist.setBackgroundResource(R.color.white);
			outside_regist.setBackgroundResource(R.color.regist);
			within_regist.setTextColor(getResources().getColor(R.color.regist));
			outside_regist.setTextColor(getResources().getColor(R.color.white));
			if (withinFragment == null) {
				withinFragment = new Register_within_borders_Fragment();
			}
			manager.beginTransaction().replace(R.id.fragment_content, withinFragment).commit();	
			break;
		default:
			break;
		}
		
	}
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
