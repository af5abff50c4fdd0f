/*
 * Shows the launch screen, runs an update check and, once that check reports no update, plays a
 * three-step picture animation before moving the user on. Control goes from onCreate to
 * checkUpdate, whose notUpdate callback calls init. init chains fade-in, fade-in-scale and
 * fade-out through animation listeners, and the last listener posts a delayed message to mHandler.
 * The handler then calls goHome or goGuide, chosen by the isFirstIn flag that init reads from
 * shared preferences. onDestroy clears any pending handler message, so a delayed jump does not
 * fire after the activity is gone.
 */
package com.ralnoza.driver.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.ralnoza.driver.R;
import com.ralnoza.driver.driver.activity.HomeActivity;
import com.ralnoza.driver.driver.activity.common.login.LoginActivity;
import com.ralnoza.driver.driver.inter.AutoUpdateListener;
import com.ralnoza.driver.driver.manager.ActivityManager;
import com.ralnoza.driver.driver.manager.AutoUpdateManager;
import com.ralnoza.driver.driver.utils.Utils;
import com.ralnoza.driver.global.LocalUserModel;
import com.ralnoza.driver.widget.dialog.P;
import com.micro.utils.T;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

public class SplashActivity extends Activity {
    /**
     * Message codes understood by mHandler: GO_HOME leads to goHome and GO_GUIDE leads to goGuide.
     */
    private static final int GO_HOME = 1000;
    private static final int GO_GUIDE = 1001;
    /**
     * Pause in milliseconds between the end of the fade-out and the switch to the next screen.
     */
    private static final long SPLASH_DELAY_MILLIS = 1000;

    /**
     * Preferences file that holds the isFirstIn flag read in init.
     */
    private static final String SHAREDPREFERENCES_NAME = "first_pref";
    private Context context;
    private LocalUserModel locm;
    private View view;

    public P P;
    public T T;

    private ImageView imageView_pic;

    private Animation mFadeIn;
    private Animation mFadeInScale;
    private Animation mFadeOut;
    private Animation animation;
    private Drawable mPicture_1;
    /**
     * Set in init from preferences, before any animation can end, so the fade-out listener always
     * sees the stored value rather than this default.
     */
    boolean isFirstIn = false;

    /**
     * Bound to the looper of the thread that builds the activity, so goHome and goGuide run there.
     * Any other message code is ignored.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case GO_HOME:
                goHome();
                break;
            case GO_GUIDE:
                goGuide();
                break;
            default:
                break;
            }
            super.handleMessage(msg);
        }

    };
    @SuppressWarnings("unused")
    private String NewappVersionName = "";
    @SuppressWarnings("unused")
    private String OldappVersionName = "";

    /**
     * Returns the installed package's versionName, or an empty string when that name is null or
     * empty. If the package lookup throws, the error is logged and the empty initial value is
     * returned.
     */
    public static String getAppVersionName(Context context) {
        String versionName = "";
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
            if (versionName == null || versionName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            Log.e("log", e.toString(), e);
        }
        return versionName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this activity with the app-wide activity list; onDestroy removes it again.
        ActivityManager.getInstance().addActivity(this);

        // 从后台切换到前台时不重新启动activity
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            // Finishing here skips the rest of onCreate, so this instance runs no update check and
            // no animation.
            finish();
        } else {

            this.context = this;
            // The layout is inflated into a held View so imageView_pic can be looked up before
            // setContentView.
            view = View.inflate(this, R.layout.activity_splashpage, null);
            imageView_pic = (ImageView) view.findViewById(R.id.imageView_pic);

            setContentView(view);

            // Keeps the screen on while the splash and its animations play.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            NewappVersionName = getAppVersionName(SplashActivity.this);

            LocalUserModel lum = new LocalUserModel();
            OldappVersionName = lum.getVersion();
            // 检查 更新
            checkUpdate();

            // 友盟统计配置
            MobclickAgent.openActivityDurationTrack(false);
            MobclickAgent.updateOnlineConfig(this);
            AnalyticsConfig.enableEncrypt(true);
            MobclickAgent.setDebugMode(false);// 设为false正式发布
        }
    }

    /**
     * Only the notUpdate callback is handled here, so the animation and the later navigation start
     * only when the update manager reports that no update is needed.
     */
    private void checkUpdate() {
        AutoUpdateManager autoUpdateManager = new AutoUpdateManager(this);
        autoUpdateManager.init(new AutoUpdateListener() {
            @Override
            public void notUpdate() {
                init();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(context);// 接收JPush
    }

    private void initAnim() {

        // A duration set in code replaces the one from the animation resource. The fade-out gets
        // 0, so it ends at once and the navigation delay starts right after the scale step.
        mFadeIn = AnimationUtils.loadAnimation(this, R.anim.welcome_fade_in);
        mFadeIn.setDuration(1000);
        mFadeInScale = AnimationUtils.loadAnimation(this, R.anim.welcome_fade_in_scale);
        mFadeInScale.setDuration(1000);
        mFadeOut = AnimationUtils.loadAnimation(this, R.anim.welcome_fade_out);
        mFadeOut.setDuration(0);
    }

    private void initPicture() {
        mPicture_1 = getResources().getDrawable(R.drawable.pic_1);
    }

    private void init() {
        initAnim();
        initPicture();
        // The fade-in starts before its listener is attached a few lines below. This works because
        // the end callback only fires on a later frame, after init has returned.
        imageView_pic.setImageDrawable(mPicture_1);
        imageView_pic.startAnimation(mFadeIn);
        SharedPreferences preferences = getSharedPreferences(SHAREDPREFERENCES_NAME, MODE_PRIVATE);
        // A missing key counts as a first run. Nothing in this class writes the flag, so it stays
        // true until other code stores false.
        isFirstIn = preferences.getBoolean("isFirstIn", true);

        // Each listener starts the next step: fade-in end starts the scale, scale end starts the
        // fade-out, and fade-out end schedules the navigation.
        mFadeIn.setAnimationListener(new AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                imageView_pic.startAnimation(mFadeInScale);

            }
        });
        mFadeInScale.setAnimationListener(new AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                imageView_pic.startAnimation(mFadeOut);

            }
        });

        mFadeOut.setAnimationListener(new AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // 延迟后跳转：首次使用进入引导页，否则进入主页
                if (!isFirstIn) {
                    // Timing example: fade-in 1000 ms, scale 1000 ms, fade-out 0 ms and a 1000 ms
                    // delay, so the next screen opens about three seconds after init.
                    mHandler.sendEmptyMessageDelayed(GO_HOME, SPLASH_DELAY_MILLIS);
                } else {
                    mHandler.sendEmptyMessageDelayed(GO_GUIDE, SPLASH_DELAY_MILLIS);
                }
            }
        });

        TextView tv_version = (TextView) findViewById(R.id.tv_version);
        // The label shows the version reported by Utils.getVersion.
        String version = Utils.getVersion(getApplicationContext());
        tv_version.setText("版本号：" + version);
    }

    /**
     * Opens HomeActivity only when the stored login state is online and a secret key is present.
     * Every other case opens LoginActivity: offline, an unknown state, or online without a key.
     * Either way the splash finishes, so Back does not return to it.
     */
    private void goHome() {
        locm = new LocalUserModel();
        String login_State = locm.getLogin_State();
        System.out.println("login_State" + login_State);
        // Example: an online state with an empty secret key fails this test and falls through to
        // the else branch. That branch opens LoginActivity just as the offline branch does.
        if (LocalUserModel.LONGIN_STATE_ONLINE.equals(login_State) && !TextUtils.isEmpty(locm.getSecretKey())) {
            Intent intent = new Intent();
            intent.setClass(context, HomeActivity.class);
            context.startActivity(intent);
            ((Activity) context).finish();
        } else if (LocalUserModel.LOGIN_STATE_OFFLINE.equals(login_State)) {
            Intent intent = new Intent(this, LoginActivity.class);
            this.startActivity(intent);
            this.finish();
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            this.startActivity(intent);
            this.finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null argument removes every pending message, so a GO_HOME or GO_GUIDE still waiting
        // out its delay never opens a screen after this activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);

        ActivityManager.getInstance().removeActivity(this);
    }

    /**
     * Opened when isFirstIn is true. The splash finishes so it leaves the back stack.
     */
    private void goGuide() {
        Intent intent = new Intent(SplashActivity.this, GuidePageActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(context);// 停止JPush
    }

}
