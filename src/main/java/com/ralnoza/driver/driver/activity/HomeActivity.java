/*
 * Hosts the driver's main screen: a three-tab ViewPager (mine, home, messages) with a tab strip,
 * opening on the middle tab. Data setup starts the location-upload service, shows a
 * change-password prompt when the launching intent flags a terminal change, and asks the server
 * for the current instant order, starting the trace service when that order's status is 2. The
 * network step uploads device details and, whatever the outcome, starts the socket service
 * MinaService if it is not already running; destroy stops it. A JPush broadcast receiver,
 * registered in onResume and unregistered in onStop, drives the message badge and the list refresh
 * through localUserModel's message count.
 */
package com.ralnoza.driver.driver.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.ralnoza.driver.R;
import com.ralnoza.driver.driver.activity.common.passwordprotect.ChangePasswordActivity;
import com.ralnoza.driver.driver.application.GlobalVariable;
import com.ralnoza.driver.driver.base.BaseActivity;
import com.ralnoza.driver.driver.base.BaseFragment;
import com.ralnoza.driver.driver.base.FragmentOnSelectedListener;
import com.ralnoza.driver.driver.bean.CurrentOrderBean;
import com.ralnoza.driver.driver.fragment.HomeFragment;
import com.ralnoza.driver.driver.fragment.MessageFragment;
import com.ralnoza.driver.driver.fragment.MyFragment;
import com.ralnoza.driver.driver.instantcar.service.TraceService;
import com.ralnoza.driver.driver.instantcar.vollery.JRYGRequestManager;
import com.ralnoza.driver.driver.instantcar.vollery.ResultListenerInstance;
import com.ralnoza.driver.driver.serivce.UploadLocationService;
import com.ralnoza.driver.driver.socket.MinaService;
import com.ralnoza.driver.driver.utils.Print;
import com.ralnoza.driver.driver.utils.SpUtils;
import com.ralnoza.driver.driver.utils.Utils;
import com.ralnoza.driver.driver.view.astuetz.PagerSlidingTabStrip;
import com.ralnoza.driver.driver.view.dialog.ConfirmDialog;
import com.ralnoza.driver.global.BaseApplication;
import com.ralnoza.driver.global.Constants;
import com.ralnoza.driver.volley.BaseBean;
import com.ralnoza.driver.volley.ResultListener;
import com.ralnoza.driver.volley.VolleyManager;

import java.util.HashMap;
import java.util.Map;

public class HomeActivity extends BaseActivity implements FragmentOnSelectedListener {

    private ViewPager pager;
    private PagerSlidingTabStrip tabs;

    private DisplayMetrics dm;

    /**
     * HomeFragment  首页界面
     */
    private HomeFragment driverFragment;
    /**
     * MyFragment  我的首页
     */
    private MyFragment myFragment;

    /**
     * MessageFragment  消息界面
     */
    private MessageFragment messageFragment;


    /*当前Tab位置*/
    private int currentTab = 1;


    /**
     * The global queue carries the current-order request, and onDestroy cancels that request
     * through it; the device-info upload uses BaseApplication's queue instead.
     */
    private RequestQueue requestQueue;
    /**
     * Read from the launching intent in getLastPageBundle; a value of 1 makes initData show the
     * change-password prompt, and a missing extra gives 0.
     */
    private int IsChangeTerminal;
    /**
     * Text for that prompt; it is null when the extra is absent.
     */
    private String ChangeTerminalRemind;
    /**
     * Built in initData and later reused by both startMinaService and stopMinaService.
     */
    private Intent intent;//这里需要开启一个Service来保证Socket的连接

    @Override
    public int getContentViewId() {
        return R.layout.activity_main;
    }

    @Override
    public void getLastPageBundle() {
        // The extras read here feed the terminal-change prompt in initData.
        Intent intent = getIntent();
        if (intent != null) {
            IsChangeTerminal = intent.getIntExtra("IsChangeTerminal", 0);
            ChangeTerminalRemind = intent.getStringExtra("ChangeTerminalRemind");
        }
    }

    @Override
    public void initView() {
        // On API 21 and above the layout extends under a transparent status bar; older versions
        // keep the default bar.
        if ((Build.VERSION.SDK_INT >= 21)) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        pager = (ViewPager) findViewById(R.id.pager);
        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
    }

    @Override
    public void initListener() {
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // currentTab records the visible page so that addDotOrUpdateRecyclerView knows
                // whether the messages tab is showing.
                currentTab = position;
                if (localUserModel.getMessageNum() > 0) {
                    // Opening the messages tab (index 2) with unread messages clears the count and
                    // redraws the strip from the cleared value.
                    if (position == 2) {
                        localUserModel.setMessageNum(0);
                        tabs.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int position) {

            }
        });
    }

    @Override
    public void initData() {
        // Started separately from the socket service, which waits for the device upload to finish.
        startService(new Intent(context, UploadLocationService.class));
        requestQueue = GlobalVariable.getInstance().getRequestQueue();
        dm = getResources().getDisplayMetrics();
        // Titles and the tab count come from MyPagerAdapter through the pager.
        pager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        tabs.setViewPager(pager);
        setTabsValue();
        // With three pages, a limit of 2 keeps every fragment loaded from any page, so the
        // fragment fields stay usable while switching tabs.
        pager.setOffscreenPageLimit(2);
        // Index 1 is the home tab, which matches currentTab's starting value.
        pager.setCurrentItem(1);
        if (IsChangeTerminal == 1) {
            showConfirmDialog(ChangeTerminalRemind, "修改密码", "取消", new ConfirmDialog.OnConfirmListener() {
                @Override
                public void onConfirm(ConfirmDialog confirmDialog) {
                    Intent intent = new Intent(context, ChangePasswordActivity.class);
                    startActivity(intent);
                }
            });
        }
        // Only the intent is built here; the service starts later in startMinaService, after the
        // device upload returns.
        intent = new Intent(this, MinaService.class);
        homeActivityBoradcastReceiver = new HomeActivityBoradcastReceiver();
        intentFilter = new IntentFilter();
        // The receiver listens only for this JPush action and is registered with this filter in
        // onResume.
        intentFilter.addAction("cn.jpush.android.api.JPush");
        getCurrentInstantOrder();
    }

    @Override
    public void requestNetwork() {
        uploadPhoneMessage();
    }

    @Override
    public void destroy() {
        Print.i(Constants.MINA, "HomeActivity--->destroy");
        stopMinaService();
    }

    private void stopMinaService() {
        // The flag is cleared before stopService, the reverse of startMinaService, which sets it
        // before starting.
        GlobalVariable.getInstance().isNeedRestartService = false;
        stopService(intent);
    }

    @Override
    public void onSelected(Bundle message) {
        // A bundle that arrives before the mine fragment exists is dropped.
        if (message != null&&myFragment!=null) {
            myFragment.setMessage(message);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering here and unregistering in onStop means pushes update the screen only while
        // it is visible.
        registerReceiver(homeActivityBoradcastReceiver, intentFilter);
        // Catches up on messages that arrived while the receiver was unregistered.
        addDotOrUpdateRecyclerView();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The catch handles an onStop with no matching registration, where unregisterReceiver
        // throws IllegalArgumentException.
        try {
            unregisterReceiver(homeActivityBoradcastReceiver);
        } catch (IllegalArgumentException e) {
            Print.e("已经取消注册了,不用继续注册了");
        }

    }

    /**
     * 根据currentTab显示小红点和更新消息
     */
    private void addDotOrUpdateRecyclerView() {
        // On the messages tab, unread messages refresh the list and reset the count. On any other
        // tab only the strip redraws and the count is kept for the badge. For example, a count of
        // 3 on tab 0 stays 3 until onPageSelected reaches tab 2.
        if (currentTab == 2) {
            if (messageFragment != null && localUserModel.getMessageNum() > 0) {
                messageFragment.updateRecyclerView();
                localUserModel.setMessageNum(0);
            }
        } else {
            if (localUserModel.getMessageNum() > 0) {
                tabs.notifyDataSetChanged();
            }
        }
    }

    private void setTabsValue() {
        tabs.setShouldExpand(true);
        tabs.setDividerColor(Color.TRANSPARENT);
        // Sizes are given in dp and sp and converted to pixels with the dm set in initData, so dm
        // must be assigned before this runs.
        tabs.setUnderlineHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm));
        tabs.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, dm));
        tabs.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, dm));
        tabs.setIndicatorColor(getRColor(R.color.color_fe6813));
        tabs.setSelectedTextColor(getRColor(R.color.white));
        tabs.setTabBackground(0);//设置tab背景
        tabs.setTextColor(getRColor(R.color.color_939297));
    }

    private void uploadPhoneMessage() {
        // A fresh DisplayMetrics from the default display builds the resolution string, for
        // example 1080*1920.
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        Map<String, Object> params = new HashMap<>();
        // The registrationId saved in preferences is sent as the push device token.
        params.put("DeviceToken", SpUtils.getString(context, "registrationId"));
        params.put("Terminal", "Android");
        params.put("AppVersion", Utils.getVersion(context));
        params.put("OsVersion", Build.VERSION.RELEASE);
        params.put("PhoneModel", Build.MODEL);
        params.put("Resolution", dm.widthPixels + "*" + dm.heightPixels);
        params.put("Size", "" + Utils.getScreenInchSize(context));
        params.put("Lat", localUserModel.getLat());
        params.put("Lng", localUserModel.getLng());
        params.put("NetType", Utils.getOperators(context));
        // All three outcomes start the socket service, so a failed or empty upload does not hold
        // back the connection.
        VolleyManager.getInstance().requestNetwork(BaseApplication.getInstance().requestQueue, BaseBean.class, Constants.URL_DRIVER_VendorMobileInfoEdit, params, new ResultListener<BaseBean>() {
            @Override
            public void success(BaseBean entity) {
                startMinaService();
            }

            @Override
            public void fail(VolleyError error) {
                startMinaService();
            }

            @Override
            public void isEmpty() {
                startMinaService();
            }
        });
    }

    private void startMinaService() {
        //连接socket
        GlobalVariable.getInstance().isNeedRestartService = true;
        // Skips startService when a service with this class name is already running; the restart
        // flag is set in either case.
        if (!Utils.isServiceWorked(context, "com.ralnoza.driver.driver.socket.MinaService")) {
            startService(intent);
        }
    }

    public class HomeActivityBoradcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The action check ignores any other intent that reaches this receiver.
            if ("cn.jpush.android.api.JPush".equals(intent.getAction())) {
                addDotOrUpdateRecyclerView();
            }

        }
    }


    /**
     * Both are created in initData and used by onResume to register the receiver.
     */
    private HomeActivityBoradcastReceiver homeActivityBoradcastReceiver;
    private IntentFilter intentFilter;

    public class MyPagerAdapter extends FragmentPagerAdapter {

        /**
         * The index order fixes the page mapping (0 mine, 1 home, 2 messages), which getItem's
         * switch and the index-2 checks elsewhere follow.
         */
        private final String[] titles = {"我的", "首页", "消息"};

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Restored fragments bypass getItem, so the activity fields are refreshed here as well.
            Object fragment = super.instantiateItem(container, position);
            if (fragment instanceof MyFragment) {
                myFragment = (MyFragment) fragment;
            } else if (fragment instanceof MessageFragment) {
                messageFragment = (MessageFragment) fragment;
            } else if (fragment instanceof HomeFragment) {
                driverFragment = (HomeFragment) fragment;
            }
            return fragment;
        }

        @Override
        public Fragment getItem(int position) {
            // getCount limits positions to 0 through 2, and each of those cases sets baseFragment.
            BaseFragment baseFragment = null;
            switch (position) {
                case 0:
                    // Reuses a fragment that instantiateItem captured or that was created earlier,
                    // so no second instance is built.
                    if (myFragment == null) {
                        myFragment = new MyFragment();
                    }
                    baseFragment = myFragment;
                    break;
                case 2:
                    if (messageFragment == null) {
                        messageFragment = new MessageFragment();
                    }
                    baseFragment = messageFragment;
                    break;
                case 1:
                    if (driverFragment == null) {
                        driverFragment = new HomeFragment();
                    }
                    baseFragment = driverFragment;
                    break;

            }
            return baseFragment;
        }

    }

    private void getCurrentInstantOrder() {
        HashMap<String, String> map = new HashMap<>();
        // The path string passed along with this URL is the same one onDestroy gives to cancelAll.
        String url = "http://api.ridehail.example/driver/order/currentorder";
        JRYGRequestManager.getInstance().requestNetworkIgnoreError(requestQueue, context, CurrentOrderBean.class, url, "/driver/order/currentorder", map, new ResultListenerInstance<CurrentOrderBean>() {
            @Override
            public void getData(CurrentOrderBean entity) {
                // Only status 2 starts tracing; a missing body or missing data does nothing, and
                // the error callback ignores failures.
                if (entity != null && entity.data!=null) {
                    if (entity.data.status==2) {
                        startTraceService(entity.data.id);
                    }

                }
            }

            @Override
            public void error(VolleyError error) {


            }
        });
    }

    private void startTraceService(int orderId) {
        // The order id is put on the global singleton before startService, so it is already set
        // when the start request goes out.
        GlobalVariable.getInstance().serviceOrderIdInstant = orderId;
        Intent intent = new Intent(context, TraceService.class);
        startService(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back moves the task to the background instead of finishing, so HomeActivity is not torn
        // down by the back key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(false);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending requests by their tags: the device upload on the application queue and
        // the current-order lookup on the global queue.
        BaseApplication.getInstance().requestQueue.cancelAll(Constants.URL_DRIVER_VendorMobileInfoEdit);
        requestQueue.cancelAll("/driver/order/currentorder");
    }

}
