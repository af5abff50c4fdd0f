/*
 * Login screen that swaps two fragments in fl_content_land, a common login and a phone login,
 * behind two tabs. onCreate and onNewIntent both run initView, initTitle and initData. These reset
 * the screen to the common tab and pass the intent's "Mobile" and
 * IS_FROM_PhoneFindPasswordActivity extras to the common fragment as arguments. Every resume marks
 * the stored login state offline and checks whether GPS is enabled, offering a settings shortcut
 * when it is off. The back key must be pressed twice within two seconds to finish, clear
 * ActivityManager and end the process.
 */
package com.ralnoza.driver.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.ralnoza.driver.R;
import com.ralnoza.driver.driver.manager.ActivityManager;
import com.ralnoza.driver.driver.manager.PromptManager;
import com.ralnoza.driver.driver.utils.Print;
import com.ralnoza.driver.fragment.Common_Login_Fragment;
import com.ralnoza.driver.fragment.Mobile_Login_Fragment;
import com.ralnoza.driver.global.Constant;
import com.ralnoza.driver.global.LocalUserModel;
import com.micro.view.ViewUtils;
import com.micro.view.annotation.ContentView;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

@ContentView(R.layout.activity_layout_login_login)
public class LoginActivity extends FragmentActivity implements View.OnClickListener {


    //两个layout
    private LinearLayout ll_phone_land;
    private LinearLayout ll_common_land;


    //textview
    private TextView txt_phone_check;
    //输入类型标识
    private View txt_phone_check_line;

    //页面布局
    private LinearLayout go_to_login_layout;

    /**
     * Taken from getSupportFragmentManager; every tab switch replaces the content of
     * fl_content_land through it.
     */
    private FragmentManager manager;


    //fragment
    private Mobile_Login_Fragment mobile_login_fragment;
    /**
     * Both fragments are created lazily, once each, and the same instances are reused on every tab
     * switch.
     */
    private Common_Login_Fragment common_Login_fragment;

    private TextView tv_title;
    private LocalUserModel locm;
    private long mExitTime = 0;
    /**
     * Static, so it is shared by every LoginActivity instance. It is set true by the first back
     * press and reset to false by a TimerTask 2000 ms later.
     */
    private static Boolean isQuit = false;
    /**
     * Schedules the reset tasks for isQuit; each first back press queues one more task on it.
     */
    Timer timer = new Timer();//实例化Timer类  

    private TextView common_land;
    private View common_land_line;
    private TextView go_to_login;// 登录
    /**
     * Set to the latest instance in onCreate; initGPS uses it to host the dialog, and
     * startActivityToSettingGps uses it to launch settings.
     */
    public static Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        manager = getSupportFragmentManager();
        ViewUtils.inject(this);
        activity = this;
        locm = new LocalUserModel();
        // Marks the stored login state offline as soon as the screen is created; onResume repeats
        // this.
        locm.setLogin_State(LocalUserModel.LOGIN_STATE_OFFLINE);
        initView();
        initTitle();
        initData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come before initData, which reads Mobile and the flag through
        // getIntent().
        setIntent(intent);
        manager = getSupportFragmentManager();
        // Re-inflating the layout replaces every view, so initView and initTitle have to look up
        // and wire the new views again.
        setContentView(R.layout.activity_layout_login_login);
        initView();
        initTitle();
        initData();
    }

    //初始化控件
    private void initView() {
        // Views are looked up by id here rather than injected, so the lookups must run after the
        // layout is set.
        ll_phone_land = (LinearLayout) findViewById(R.id.ll_phone_land);   //手机登录选项卡
        ll_common_land = (LinearLayout) findViewById(R.id.ll_common_land); //普通登录选项卡
        go_to_login = (TextView) findViewById(R.id.go_to_login);

        go_to_login_layout = (LinearLayout) findViewById(R.id.go_to_login_layout);

        common_land = (TextView) findViewById(R.id.common_land);
        common_land_line = (View) findViewById(R.id.common_land_line);
        txt_phone_check = (TextView) findViewById(R.id.txt_phone_check);
        txt_phone_check_line = (View) findViewById(R.id.txt_phone_check_line);
        // *****监听****
        ll_phone_land.setOnClickListener(this);
        ll_common_land.setOnClickListener(this);
        // The go_to_login view is registered here, but onClick handles only the two tab ids, so
        // tapping it does nothing.
        go_to_login.setOnClickListener(this);
    }


    /**
     * Every time fragments resume, the screen is reset to the common login tab and the container
     * is replaced, unless the phone tab is showing; then it stays with its input.
     */
    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        if (mobile_login_fragment != null && mobile_login_fragment.isAdded()) {
            return;
        }

        // 样式
        common_land.setTextColor(getResources().getColor(R.color.color_fe6813));
        common_land_line.setVisibility(View.VISIBLE);
        // 初始化页面   显示普通登录页面
        go_to_login_layout.setVisibility(View.VISIBLE);

        if (common_Login_fragment == null) {
            common_Login_fragment = new Common_Login_Fragment();
        }
        manager.beginTransaction().replace(R.id.fl_content_land, common_Login_fragment).commit();
    }


    @Override
    public void onClick(View v) {
        // Each tab case turns its own label orange (color_fe6813) and shows its underline, and
        // turns the other label grey (color_898989) and hides its underline.
        switch (v.getId()) {
            case R.id.ll_common_land: // 普通登录
                txt_phone_check.setTextColor(getResources().getColor(R.color.color_898989));
                txt_phone_check_line.setVisibility(View.INVISIBLE);
                common_land.setTextColor(getResources().getColor(R.color.color_fe6813));
                common_land_line.setVisibility(View.VISIBLE);
                // 页面显示
                go_to_login_layout.setVisibility(View.VISIBLE);

                if (common_Login_fragment == null) {
                    common_Login_fragment = new Common_Login_Fragment();
                }
                manager.beginTransaction().replace(R.id.fl_content_land, common_Login_fragment).commit();

                break;
            case R.id.ll_phone_land: //手机登录

                common_land.setTextColor(getResources().getColor(R.color.color_898989));
                common_land_line.setVisibility(View.INVISIBLE);
                txt_phone_check.setTextColor(getResources().getColor(R.color.color_fe6813));
                txt_phone_check_line.setVisibility(View.VISIBLE);
                if (mobile_login_fragment == null) {
                    mobile_login_fragment = new Mobile_Login_Fragment();
                }
                // The phone case does not change go_to_login_layout, which stays visible from the
                // earlier setup.
                manager.beginTransaction().replace(R.id.fl_content_land, mobile_login_fragment).commit();
                break;
            default:
                break;
        }
    }


    //初始化数据
    private void initData() {
        // Mobile is null when the intent has no such extra, and it is still put into the bundle.
        String Mobile = getIntent().getStringExtra("Mobile");
        // 页面显示
        txt_phone_check.setTextColor(getResources().getColor(R.color.color_898989));
        txt_phone_check_line.setVisibility(View.INVISIBLE);
        common_land.setTextColor(getResources().getColor(R.color.color_fe6813));
        common_land_line.setVisibility(View.VISIBLE);

        // 初始化页面   显示普通登录页面
        go_to_login_layout.setVisibility(View.VISIBLE);

        if (common_Login_fragment == null) {
            common_Login_fragment = new Common_Login_Fragment();
        }
        manager.beginTransaction().replace(R.id.fl_content_land, common_Login_fragment).commit();
        // Defaults to false when the extra is missing.
        boolean IS_FROM_PhoneFindPasswordActivity=getIntent().getBooleanExtra(Constant.IS_FROM_PhoneFindPasswordActivity,false);
        Bundle bundle=new Bundle();
        bundle.putString("Mobile",Mobile);
        bundle.putBoolean(Constant.IS_FROM_PhoneFindPasswordActivity,IS_FROM_PhoneFindPasswordActivity);
        // Arguments are set after the replace was committed, so the fragment gets them in the same
        // frame as its show.
        common_Login_fragment.setArguments(bundle);
    }


    //初始化Title
    private void initTitle() {
        ImageButton btn_left;
        btn_left = (ImageButton) findViewById(R.id.Btn_left);
        btn_left.setVisibility(View.GONE);//隐藏左边返回箭头
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(getResources().getString(R.string.account_login));
        tv_title.setTextColor(getResources().getColor(R.color.color_fe6813));

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        JPushInterface.onResume(this);
        // Resets the login state to offline on every return to this screen, not only at creation.
        locm.setLogin_State(LocalUserModel.LOGIN_STATE_OFFLINE);

        initLocationPermission();
		// Runs on every resume, so the GPS dialog appears again each time the user comes back with
		// GPS still off.
		initGPS();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        JPushInterface.onPause(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // Example: a press at 0 s shows the toast; a press at 1.5 s exits, but a press at 2.5
            // s only shows the toast again.
            if (!isQuit) {
                isQuit = true;
                Toast.makeText(getBaseContext(), "再按一次返回键退出程序", Toast.LENGTH_SHORT).show();
                TimerTask task = new TimerTask() {
                    public void run() {
                        isQuit = false;
                    }
                };
                // The 2000 ms delay is the window for the second press.
                timer.schedule(task, 2000);
            } else {
                finish();
                // finish and clearActivity come before System.exit, which ends the process right
                // away.
                ActivityManager.getInstance().clearActivity();
                System.exit(0);
            }

        }
        // false is returned for every key, the back key included, and super.onKeyDown is never
        // called.
        return false;
    }
    private static final String SCHEME = "package";

    private void initLocationPermission() {

    }



	private void initGPS() {
		/*** 检查位置服务是否可用 */
		LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// Only GPS_PROVIDER is checked; network location being on does not keep the dialog away.
		boolean gps = locationManager
				.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
		if (!gps) {
			// A listener is given only for the settings button, so the ignore button runs no code
			// here.
			PromptManager.showTextDialog(activity, "提示", "需要打开GPS才能导航，请您打开GPS", "设置",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							startActivityToSettingGps();
						}
					}, "忽略");
		} else {
			Print.i("GPS is ready");
		}
	}

	/**
	 * 启动手机的GPS设置里面
	 */
	private void startActivityToSettingGps() {
		Intent intent = new Intent();
		intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		// FLAG_ACTIVITY_NEW_TASK lets the settings screen start in its own task.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// If the location settings screen cannot be resolved, the general settings screen is
			// tried with the same intent; a failure there is silently dropped.
			intent.setAction(Settings.ACTION_SETTINGS);
			try {
				activity.startActivity(intent);
			} catch (Exception ex) {

			}
		}
	}
}
