/*
 * Shows a newly pushed order and lets the driver grab it once a server-given countdown ends; the
 * screen closes itself after 30 seconds. The intent supplies orderId and startUpFlag. initData
 * starts the close timer and plays a sound, and requestNetwork fetches the order details. fillData
 * then fills the views and starts the countdown, and readData speaks the broadcast text. The
 * countdown runs on a Timer thread that lowers timer_couting and posts MESSAGE_WHAT to mHandler,
 * which updates the grab button on the main thread. Grabbing posts an accept request whose
 * follow-up depends on the user's TypeId. destroy cancels both timers, the handler messages, TTS
 * and the dialog.
 */
package com.ralnoza.driver.driver.activity.common.neworder;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.ralnoza.driver.R;
import com.ralnoza.driver.driver.activity.HomeActivity;
import com.ralnoza.driver.driver.activity.driver.carmanager.DriverCarManagerActivity;
import com.ralnoza.driver.driver.base.BaseActivity;
import com.ralnoza.driver.driver.bean.DriverNewOrderDetialBean;
import com.ralnoza.driver.driver.bean.DriverNewOrderModel;
import com.ralnoza.driver.driver.manager.ActivityManager;
import com.ralnoza.driver.driver.manager.PromptManager;
import com.ralnoza.driver.driver.manager.PromptManager2;
import com.ralnoza.driver.driver.manager.TtsManager;
import com.ralnoza.driver.driver.utils.SoundPoolUtils;
import com.ralnoza.driver.driver.utils.SpUtilsDelete;
import com.ralnoza.driver.driver.view.dialog.CustomDialog;
import com.ralnoza.driver.global.BaseApplication;
import com.ralnoza.driver.global.Constants;
import com.ralnoza.driver.volley.BaseBean;
import com.ralnoza.driver.volley.ResultListener;
import com.ralnoza.driver.volley.VolleyManager;

import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 司机新订单通知页面,可以再获取客户信息之后,跳转到 DriverCarManagerActivity
 * 进行订单分配和处理
 */
public class NewOrderActvitiy extends BaseActivity {

    private ImageView iv_close;
    private TextView tv_use_type;
    private ImageView iv_1;
    private ImageView iv_2;

    private TextView tv_use_time;
    private TextView tv_start_address;
    private TextView tv_end_address;

    private Button btn_grab_order;

    private TextView tv_yi_kou_jia;
    private TextView tv_shun_lu_dan;

    private TextView tv_order_price;
    private TextView tv_remark;
    private TextView tv_km;

    private TextView tv_look_route;

    // 订单id
    private int orderId;
    /**
     * Set only from the intent extra. It decides whether a sound plays, whether the broadcast is
     * spoken, and whether back() opens HomeActivity.
     */
    private boolean startUpFlag;

    private final int MESSAGE_WHAT = 1;
    /**
     * One countdown tick in milliseconds. It is both the Timer period and the amount subtracted on
     * each tick.
     */
    private long timer_unit = 1000;
    /**
     * Remaining countdown in milliseconds. The Timer thread writes it and mHandler reads it.
     */
    private long timer_couting;
    private TimerTask timerTask;
    private TimerTask closeTimerTask;
    private Timer timer;
    private Timer closeTimer;

    private double startLongitude;
    private double startLatitude;
    private double endLongitude;
    private double endLatitude;

    private int CarModelId = -1;
    private TtsManager ttsManager;

    public CustomDialog dialog;

    /**
     * Created with the no-argument constructor while the activity is being built, so it handles
     * messages on that thread's looper. This lets the Timer thread update views only by posting
     * here.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MESSAGE_WHAT:
                    // Shows the whole seconds left with two digits; for example, 7000 ms is shown
                    // as "07s".
                    btn_grab_order.setText(formateTimer(timer_couting) + "s");
                    // At zero the button gets back its grab label, white text and grab background,
                    // and becomes clickable again.
                    if (timer_couting == 0) {
                        btn_grab_order.setText("抢单");
                        btn_grab_order.setTextColor(getRColor(R.color.white));
                        btn_grab_order.setBackground(getRDrawable(R.drawable.to_grab_a_single));
                        btn_grab_order.setClickable(true);

                    }
                    break;
            }
        }
    };
    @Override
    public int getContentViewId() {
        // The no-title window feature must be requested before any content is added to the window.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        return R.layout.activity_new_order;
    }

    @Override
    public void getLastPageBundle() {
        Intent intent = this.getIntent();
        if (intent != null) {
            // A missing extra leaves orderId at 0, and that 0 is then sent to the server as
            // OrderId.
            orderId = intent.getIntExtra("orderId", 0);
            startUpFlag = intent.getBooleanExtra("startUpFlag", false);
        }

    }

    @Override
    public void initView() {
        iv_close = (ImageView) findViewById(R.id.iv_close);
        tv_use_type = (TextView) findViewById(R.id.tv_use_type);
        iv_1 = (ImageView) findViewById(R.id.iv_1);
        iv_2 = (ImageView) findViewById(R.id.iv_2);
        tv_use_time = (TextView) findViewById(R.id.tv_use_time);
        tv_start_address = (TextView) findViewById(R.id.tv_start_address);
        tv_end_address = (TextView) findViewById(R.id.tv_end_address);
        btn_grab_order = (Button) findViewById(R.id.btn_grab_order);
        tv_yi_kou_jia = (TextView) findViewById(R.id.tv_yi_kou_jia);
        tv_shun_lu_dan = (TextView) findViewById(R.id.tv_shun_lu_dan);
        tv_order_price = (TextView) findViewById(R.id.tv_order_price);
        tv_remark = (TextView) findViewById(R.id.tv_remark);
        tv_look_route = (TextView) findViewById(R.id.tv_look_route);
        tv_km = (TextView) findViewById(R.id.tv_km);
    }

    @Override
    public void initListener() {
        // Grab clicks go through NoDoubleClickListener, so a second tap within 8 seconds does not
        // send a second accept request.
        btn_grab_order.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                receiverOrder();

            }
        });
        // The activity itself handles these clicks; onClick switches on the view id.
        iv_close.setOnClickListener(NewOrderActvitiy.this);
        tv_look_route.setOnClickListener(NewOrderActvitiy.this);
    }

    @Override
    public void initData() {
        dialog = new CustomDialog(this);
        // The 30-second auto-close starts here, before the details request, so it counts from
        // screen setup no matter how slow the network is.
        startCloseTimer();
        playSound();

    }

    @Override
    public void requestNetwork() {
        // Fetches the order details; fillData and readData run only after a successful reply.
        getDriverNewOrderInfo();

    }

    @Override
    public void destroy() {
        if (ttsManager != null) {
            ttsManager.destroy();
            ttsManager = null;
        }

        // Cancels both Timers and their tasks, so no tick or auto-close runs after destruction.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }

        if (closeTimer != null) {
            closeTimer.cancel();
            closeTimer = null;
        }

        if (closeTimerTask != null) {
            closeTimerTask.cancel();
            closeTimerTask = null;
        }

        if (mHandler != null) {
            mHandler.removeMessages(MESSAGE_WHAT);
            // Removes queued ticks and nulls the handler. A tick already running then hits
            // MyTimerTask's null check and stops posting.
            mHandler = null;
        }

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        // The base class handles the click first, then this switch handles the ids of this screen.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_close:
                back();
                break;
            case R.id.tv_look_route:
                Intent intent = new Intent(context, RestRouteShowActivity.class);
                // 经度
                if (startLongitude <= 0 || startLatitude <= 0) {
                    PromptManager.showToast(context, R.string.not_get_lat_lng);
                    break;
                } else {
                    intent.putExtra(Constants.DUSE_LOCATION_LONGITUDE, startLongitude);
                    // 纬度
                    intent.putExtra(Constants.DUSE_LOCATION_LATITUDE, startLatitude);
                }
                // 经度
                if (endLongitude <= 0 || endLatitude <= 0) {
                    PromptManager.showToast(context, R.string.not_get_end_lat_lng);
                    break;
                } else {
                    intent.putExtra(Constants.AUSE_LOCATION_LONGITUDE, endLongitude);
                    // 纬度
                    intent.putExtra(Constants.AUSE_LOCATION_LATITUDE, endLatitude);
                }
                startActivity(intent);
                break;
            default:

                break;
        }

    }

    /**
     * Shows the dialog and requests the details for orderId. The views are filled only when Result
     * is 1 and Data is non-null. Each of the three callbacks dismisses the dialog.
     */
    private void getDriverNewOrderInfo() {
        dialog.show();
        Map<String, Object> params = new HashMap<>();
        params.put("OrderId", orderId);
        VolleyManager.getInstance().requestNetwork(
                BaseApplication.getInstance().requestQueue,
                DriverNewOrderDetialBean.class,
                Constants.URL_DRIVER_NEW_ORDER_LIST, params,
                new ResultListener<DriverNewOrderDetialBean>() {

                    @Override
                    public void success(DriverNewOrderDetialBean response) {
                        dialog.dismiss();
                        if (response != null && response.Result == 1
                                && response.Data != null) {
                            fillData(response.Data);
                            readData(response.Data);
                        }
                    }

                    @Override
                    public void fail(VolleyError error) {
                        dialog.dismiss();
                    }

                    @Override
                    public void isEmpty() {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * 填充数据
     */
    private void fillData(DriverNewOrderModel Data) {
        // Countdown arrives in seconds. For example, 15 becomes 15000 ms, the button shows "15s"
        // in black on the white background, and it stays unclickable until the handler sees 0. A
        // countdown of 0 skips this block and leaves the button as the layout defines it.
        timer_couting = Data.Countdown * 1000;// 秒转为毫秒
        if (timer_couting != 0) {
            btn_grab_order.setText(formateTimer(timer_couting) + "s");
            btn_grab_order.setTextColor(getRColor(R.color.black));
            btn_grab_order.setBackground(getRDrawable(R.drawable.to_grab_a_single_white));
            btn_grab_order.setClickable(false);
            startTimer();
        }
        // Saves orderId under its own string form as key, for example key "123" with value 123.
        SpUtilsDelete.put(context, orderId + "", orderId);
        CarModelId = Data.CarModelId;
        tv_use_type.setText(Data.UseTypeStr);
        tv_use_time.setText(Data.UseTime);
        tv_start_address.setText(Data.StartAddress);
        if (TextUtils.isEmpty(Data.EndAddress)) {
            tv_end_address.setVisibility(View.GONE);
        } else {
            tv_end_address.setVisibility(View.VISIBLE);
            tv_end_address.setText(Data.EndAddress);
        }
        // 是否顺路单,是否奖励单
        if (Data.IsOnTheWayOrder == 1
                && Data.IsRewardOrder == 0) {
            iv_1.setVisibility(View.GONE);
            iv_2.setVisibility(View.VISIBLE);
            iv_2.setImageResource(R.drawable.icon_sy_sun);
        } else if (Data.IsOnTheWayOrder == 0
                && Data.IsRewardOrder == 1) {
            iv_1.setVisibility(View.GONE);
            iv_2.setVisibility(View.VISIBLE);
            iv_2.setImageResource(R.drawable.icon_sy_shang);
        } else if (Data.IsOnTheWayOrder == 1
                && Data.IsRewardOrder == 1) {
            iv_1.setVisibility(View.VISIBLE);
            iv_2.setVisibility(View.VISIBLE);
            iv_1.setImageResource(R.drawable.icon_sy_sun);
            iv_2.setImageResource(R.drawable.icon_sy_shang);
        } else {
            iv_1.setVisibility(View.GONE);
            iv_2.setVisibility(View.GONE);
        }
        // 是否是顺路单
        if (Data.OnTheWayOrderId <= 0) {
            tv_shun_lu_dan.setVisibility(View.GONE);
        } else {
            tv_shun_lu_dan.setText("此单与您已接的订单" + Data.OnTheWayOrderId + "顺路");
        }
        tv_order_price.setText(Data.OrderPrice);
        // 价格类型,为空时不显示
        if (TextUtils.isEmpty(Data.PriceTypeStr)) {
            tv_yi_kou_jia.setVisibility(View.GONE);
        } else {
            tv_yi_kou_jia.setText(Data.PriceTypeStr);
            tv_yi_kou_jia.setVisibility(View.VISIBLE);
        }
        tv_remark.setText(Data.Remark);
        tv_km.setText(Data.UseKm + "");
        // Null coordinates become 0, which the route click treats as missing.
        startLongitude = Data.DuseLocationLongitude == null ? 0 : Data.DuseLocationLongitude.doubleValue();
        startLatitude = Data.DuseLocationLatitude == null ? 0 : Data.DuseLocationLatitude.doubleValue();
        endLongitude = Data.AuseLocationLongitude == null ? 0 : Data.AuseLocationLongitude.doubleValue();
        endLatitude = Data.AuseLocationLatitude == null ? 0 : Data.AuseLocationLatitude.doubleValue();
    }

    private void readData(DriverNewOrderModel data) {
        // The broadcast text is spoken only when startUpFlag is set. The TtsManager kept here is
        // released in destroy.
        if (startUpFlag) {
            LinkedList<String> sList = new LinkedList<String>();
            //播报
            sList.add(data.Broadcast);
            ttsManager = new TtsManager(context);
            ttsManager.speak(sList);
        }
    }

    /**
     * 毫秒数转为两位秒数字符串
     *
     * @param time 毫秒数
     * @return 两位数的秒数字符串
     */
    private String formateTimer(long time) {
        // Integer division truncates; for example, 9500 ms gives 9 and then "09". Values of 100
        // seconds or more show three digits.
        int sec = (int) (time / 1000);
        return formateNumber(sec);
    }

    /**
     * 格式化为至少两位的数字
     */
    private String formateNumber(int time) {
        return String.format("%02d", time);
    }

    /**
     * Runs on the Timer thread. It subtracts one tick and cancels itself when the count reaches
     * exactly 0. It still posts that last message, so the handler sees 0 and enables the button.
     */
    private class MyTimerTask extends TimerTask {

        @Override
        public void run() {
            timer_couting -= timer_unit;
            if (timer_couting == 0) {
                cancel();
            }
            if (mHandler != null) {
                mHandler.sendEmptyMessage(MESSAGE_WHAT);
            }
        }
    }

    /**
     * One-shot task, run 30 seconds after initData. It cancels itself and asks ActivityManager to
     * remove this activity from the Timer thread.
     */
    private class CloseTimerTask extends TimerTask {
        @Override
        public void run() {
            cancel();
            ActivityManager.getInstance().removeActivity(NewOrderActvitiy.this);
        }
    }

    /**
     * Passes a click on only if more than 8000 ms have passed since the last one that got through.
     * The first click always passes, because lastClickTime starts at 0. For example, taps at t and
     * t+5 s send one request, and a tap at t+9 s sends another.
     */
    public  abstract class NoDoubleClickListener implements View.OnClickListener {

        public static final int MIN_CLICK_DELAY_TIME = 8000;
        private long lastClickTime = 0;

        @Override
        public void onClick(View v) {
            long currentTime = Calendar.getInstance().getTimeInMillis();
            if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                lastClickTime = currentTime;
                onNoDoubleClick(v);
            }
        }

        public abstract void onNoDoubleClick(View v);
    }

    /**
     * The first tick comes one unit after start and then one every unit, so a 15000 ms countdown
     * reaches 0 after 15 ticks.
     */
    private void startTimer() {
        timer = new Timer();
        timerTask = new MyTimerTask();
        timer.scheduleAtFixedRate(timerTask, timer_unit, timer_unit);
    }

    private void startCloseTimer() {
        closeTimer = new Timer();
        closeTimerTask = new CloseTimerTask();
        // Fires once, 30 seconds after scheduling.
        closeTimer.schedule(closeTimerTask, 30 * 1000);
    }

    /**
     * 接单
     */
    private void receiverOrder() {
        dialog.show();
        Map<String, Object> params = new HashMap<>();
        params.put("OrderId", orderId);
        // 接单类型(0:得到订单推送,不是抢单 1:抢单 2:指派单 ,3:确认提货单,8:故障后立即派送)
        params.put("AcceptType", 1);
        params.put("LoginId", localUserModel.getLoginId());
        params.put("Lat", localUserModel.getLat());
        params.put("Lng", localUserModel.getLng());
        params.put("Speed", localUserModel.getSpeed());
        params.put("Altitude", localUserModel.getAltitude());
        params.put("Bearing", localUserModel.getBearing());
        VolleyManager.getInstance().requestNetwork(
                BaseApplication.getInstance().requestQueue,
                BaseBean.class,
                Constants.URL_DRIVER_ACCEPT_ORDER, params,
                new ResultListener<BaseBean>() {

                    @Override
                    public void success(BaseBean response) {
                        dialog.dismiss();
                        // On Result 1, TypeId "2" offers dispatch now or later, and TypeId "3"
                        // shows the server's ResultInfo. Any other TypeId does nothing more, and
                        // the screen stays open.
                        if (response != null
                                && response.Result == 1) {
                            final Intent intent = new Intent();
                            // 如果TypeId等于2,则是调度员
                            if (localUserModel.getTypeId()
                                    .equals("2")) {
                                intent.setClass(context,
                                        DriverCarManagerActivity.class);
                                PromptManager.showTextDialog(activity, "提示",
                                        "接单成功", "立即派遣",
                                        new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which) {
                                                // The extras are added only when "dispatch now" is
                                                // chosen, so the target screen gets the order id,
                                                // car model and the flag that turns off left
                                                // scrolling in its list.
                                                intent.putExtra(
                                                        "delete_item_by_order_id",
                                                        orderId);
                                                intent.putExtra("CarModelId",
                                                        CarModelId);
                                                intent.putExtra("OrderId", orderId + "");
                                                intent.putExtra("canListViewLeftScroll", false);
                                                // Uses RESULT_FIRST_USER as the request code, which
                                                // onActivityResult matches to close this screen.
                                                startActivityForResult(intent,Activity.RESULT_FIRST_USER);
                                            }
                                        }, "稍后派遣",
                                        new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(
                                                    DialogInterface dialogInterface,
                                                    int i) {
                                                // "Dispatch later" just closes this screen.
                                                ActivityManager.getInstance()
                                                        .removeActivity(
                                                                activity);
                                            }
                                        });

                            } else if (localUserModel.getTypeId().equals(
                                    "3")) {
                                PromptManager2.showTextDialog(activity,
                                        "提示", response.ResultInfo,
                                        new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int i) {
                                                // Closes the screen and then records the order id on
                                                // localUserModel as received.
                                                ActivityManager.getInstance()
                                                        .removeActivity(
                                                                activity);
                                                localUserModel
                                                        .setHaveReceiveOrder(orderId
                                                                + "");
                                            }
                                        });
                            }
                        }
                    }

                    @Override
                    public void fail(VolleyError error) {
                        dialog.dismiss();
                        // On a failed request the driver is sent to HomeActivity and this screen
                        // is removed.
                        Intent intent = new Intent();
                        intent.setClass(context,
                                com.ralnoza.driver.driver.activity.HomeActivity.class);
                        startActivity(intent);
                        ActivityManager.getInstance().removeActivity(activity);

                    }

                    @Override
                    public void isEmpty() {
                        dialog.dismiss();
                        // An empty reply only shows a toast, so the driver can try to grab again.
                        Toast.makeText(context, "网络请求失败", Toast.LENGTH_LONG).show();
                    }
                });
    }

    private void playSound() {
        if (startUpFlag) {
            SoundPoolUtils.playSound();
        }
    }

    /**
     * Back goes through back(). Every other key returns false without calling super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return false;
    }

    private void back() {
        Intent intent = new Intent();
        // When launched with startUpFlag and ActivityManager tracks at most one activity,
        // HomeActivity opens first, so closing this screen does not leave the app with nothing
        // open.
        if (startUpFlag && ActivityManager.getInstance().activityList != null && ActivityManager.getInstance().activityList.size() <= 1) {
            intent.setClass(activity, HomeActivity.class);
            startActivity(intent);
        }
        ActivityManager.getInstance().removeActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending requests tagged with the details URL.
        BaseApplication.getInstance().requestQueue.cancelAll(Constants.URL_DRIVER_NEW_ORDER_LIST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the dispatch request code counts. A result with non-null data closes this screen,
        // and one without data leaves it open.
        switch (requestCode) {
            case Activity.RESULT_FIRST_USER:
                if (data != null) {
                    ActivityManager.getInstance().removeActivity(this);
                }
        }
    }

}
