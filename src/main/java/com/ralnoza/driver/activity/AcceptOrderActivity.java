/*
 * Shows one booking, either passed in the launching intent or fetched from CarOrder/Detail by pid,
 * and lets the user answer it through CarVendor/ReplyStatus with type "1" or "2". onCreate injects
 * the views, loads the booking into map and starts a one-second Timer. The timer's task posts
 * message 1 to handler, which counts down from map.receive_time plus progress seconds and disables
 * the accept layout when it reaches zero. The reply callback clears the stored push message for
 * pid and notifies the static iobutton1 listener. It then either returns a result to the caller or
 * opens a dialog leading to DriverDispatchActivity or MyOrderActivity. map and pid are the state
 * that the loading, countdown and reply steps share; onDestroy stops the timer and drops pending
 * messages.
 */
package com.ralnoza.driver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.ralnoza.driver.R;
import com.ralnoza.driver.global.BaseActivity;
import com.ralnoza.driver.global.BaseApplication;
import com.ralnoza.driver.global.Constant;
import com.ralnoza.driver.global.LocalUserModel;
import com.ralnoza.driver.http.FinalFetch;
import com.ralnoza.driver.http.IFetch;
import com.ralnoza.driver.http.ResultModel;
import com.ralnoza.driver.model.AcceptOrderDetailDataBean;
import com.ralnoza.driver.model.BookingInfoResponseModel;
import com.ralnoza.driver.model.CarVendorReplyStatusDataBean;
import com.ralnoza.driver.model.DriverInfoResponseModel;
import com.ralnoza.driver.model.PushDBModel;
import com.ralnoza.driver.widget.dialog.AbNotifiDialog;
import com.ralnoza.driver.widget.imageview.CircleImageView;
import com.micro.cache.image.MicroImageLoader;
import com.micro.http.MicroRequestParams;
import com.micro.utils.L;
import com.micro.utils.N;
import com.micro.view.ViewUtils;
import com.micro.view.annotation.ContentView;
import com.micro.view.annotation.ViewInject;
import com.micro.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Nothing in the class assigns the ViewInject fields itself, so every view access relies on
 * ViewUtils.inject having run at the start of onCreate.
 */
@ContentView(R.layout.activity_layout_accept_order)
public class AcceptOrderActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Extra name and value put on the DriverDispatchActivity intent, identifying this class as the
     * one that started it.
     */
    public static String KEY = "KEY";
    public static String VALUE = "AcceptOrderActivity";
    /**
     * Length of the answer window in seconds; the handler multiplies it by 1000 and adds it to
     * receive_time, so 300 gives five minutes.
     */
    private int progress = 300;
    /**
     * Replaced, not reused, by doStartCounting, because a cancelled java.util.Timer cannot
     * schedule new tasks.
     */
    Timer timer = new Timer();
    @ViewInject(R.id.Btn_left)
    private ImageButton Btn_left;

    @ViewInject(R.id.tv_title)
    private TextView tv_title;

    @ViewInject(R.id.acceptactivity_ll_accept_order)
    private LinearLayout acceptactivity_ll_accept_order;
    @ViewInject(R.id.acceptactivity_ll_refuse_order)
    private LinearLayout acceptactivity_ll_refuse_order;
    @ViewInject(R.id.acceptactivity_tv_accept_order)
    private TextView acceptactivity_tv_accept_order;
    @ViewInject(R.id.acceptactivity_tv_refuse_order)
    private TextView acceptactivity_tv_refuse_order;

    @ViewInject(R.id.acceptactivity_iv_user_icon)
    private CircleImageView acceptactivity_iv_user_icon;

    @ViewInject(R.id.acceptactivity_tv_recharge_customer)
    private TextView acceptactivity_tv_recharge_customer;
    @ViewInject(R.id.acceptactivity_tv_phonenum)
    private TextView acceptactivity_tv_phonenum;
    @ViewInject(R.id.acceptactivity_tv_select_destination)
    private TextView acceptactivity_tv_select_destination;

    @ViewInject(R.id.item_tv_time1)
    private TextView item_tv_time1;
    @ViewInject(R.id.item_tv_data1)
    private TextView item_tv_data1;

    @ViewInject(R.id.item_tv_start_address)
    private TextView item_tv_start_address;
    @ViewInject(R.id.item_tv_end_address)
    private TextView item_tv_end_address;

    @ViewInject(R.id.acceptactivity_tv_price_num)
    private TextView acceptactivity_tv_price_num;
    @ViewInject(R.id.item_tv_end_xingcheng)
    private TextView item_tv_end_xingcheng;
    @ViewInject(R.id.item_tv_flight_number)
    private TextView item_tv_flight_number;

    @ViewInject(R.id.acceptactivity_tv_new_user)
    private TextView acceptactivity_tv_new_user;

    public IORemovePid RemovePid;
    /**
     * Booking being answered; it stays null until the intent copy or the network fetch arrives,
     * and request returns early while it is null.
     */
    private AcceptOrderDetailDataBean map;
    private int SingleORMulti;
    /**
     * Push identifier used to delete the stored push message and, after a refusal, handed back to
     * the caller as the "pid" result extra.
     */
    private String pid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come first: getData may call initData, which writes straight into the injected
        // views.
        ViewUtils.inject(this);
        getData();
        // Starts the countdown even when the booking is still loading; until map arrives, each
        // tick throws inside the handler's try and is ignored.
        initView();
    }

    /**
     * Chooses the data source by the "method" extra, which must be present because it is
     * dereferenced without a null check.
     */
    private void getData() {
        Intent intent = getIntent();
        String method = (String) intent.getSerializableExtra("method");
        // "method1" carries the whole booking in the intent, so the views can be filled at once;
        // SingleORMulti must be an Integer extra, since it is unboxed into an int.
        if ((method).equals("method1")) {
            map = (AcceptOrderDetailDataBean) intent.getSerializableExtra("Data");
            SingleORMulti = (Integer) intent.getSerializableExtra("SingleORMulti");
            pid = (String) intent.getSerializableExtra("pid");
            initData();
        } else if ((method).equals("method2")) {
            pid = (String) intent.getSerializableExtra("pid");
            getData(pid);

        }
    }

    /**
     * Runs only when the N check passes; otherwise it shows a toast and map is left null, which
     * keeps both the countdown and request inert.
     */
    private void getData(String pid) {
        if (N.isConnected(BaseApplication.getInstance())) {
            P_2.OperationIng("正在加载");
            LocalUserModel localUserModel = new LocalUserModel();
            MicroRequestParams params = new MicroRequestParams();
            params.put("LoginId",localUserModel.getLoginId() + "");
            params.put("VendorId", localUserModel.getVendorId() + "");
            // The server looks the booking up by the push pid, together with the stored login and
            // vendor ids.
            params.put("Id",pid);

            TypeToken<List<AcceptOrderDetailDataBean>> typeToken = new TypeToken<List<AcceptOrderDetailDataBean>>() {};
            FinalFetch finalFetch = new FinalFetch<AcceptOrderDetailDataBean>(new IFetch<AcceptOrderDetailDataBean>() {

                @Override
                public void onPrevious() {}

                @Override
                public void onFetching(int progress) {}

                @Override
                public void onSuccess(List<AcceptOrderDetailDataBean> datas) {
                    // Only the first element of the list is used. An empty list logs through L and
                    // leaves the P_2 progress state untouched.
                    if (datas.size() > 0) {
                        map = datas.get(0);
                        // map is assigned before Result is checked, so a reply whose Result is not
                        // "1" still makes request usable, although the views stay blank.
                        if (map.Result != null && "1".equals(map.Result)) {
                            if (map != null) {
                                BookingInfoResponseModel BookingInfo = map.BookingInfo;
                         DriverInfoResponseModel DriverOrderInfo = map.DriverOrderInfo;

                       MicroImageLoader mAbImageLoader= MicroImageLoader.getInstance(AcceptOrderActivity.this);
                    mAbImageLoader.setLoadingImage(R.drawable.shangxhuandouxiang);
                    mAbImageLoader.setErrorImage(R.drawable.shangxhuandouxiang);
                    mAbImageLoader.setEmptyImage(R.drawable.shangxhuandouxiang);
                    // Same placeholder drawable for loading, error and empty; the URL is
                    // concatenated to "" so a null value becomes the text "null" rather than null.
                    mAbImageLoader.display(acceptactivity_iv_user_icon, "" + BookingInfo.GuestPicUrl);
                      acceptactivity_tv_recharge_customer.setText(""+BookingInfo.GuestName);//姓名
                    acceptactivity_tv_phonenum.setText(""+BookingInfo.GuestMobile);//电话号码

                    // GueustType values other than "1" and "2" leave the label with its layout
                    // text. A null value throws here, inside the network callback.
                    if (BookingInfo.GueustType.equals("1")) {
                        acceptactivity_tv_new_user.setText("新用戶");
                    } else if (BookingInfo.GueustType.equals("2")) {
                        acceptactivity_tv_new_user.setText("信用卡用户 ");
                    }
                    acceptactivity_tv_select_destination.setText(""+BookingInfo.ServiceTypeName);//用车类型

                    // Start date, then the day count. For example, Days 3 gives the date followed
                    // by "起  共3".
                    item_tv_time1.setText(BookingInfo.ReceiveDate+"起  共"+BookingInfo.Days);//共多少天
                    item_tv_data1.setText(BookingInfo.ReceiveDate+BookingInfo.ReceiveTime);//接车时间

                    item_tv_start_address.setText(BookingInfo.StartAddress);//出发地
                    item_tv_end_address.setText(BookingInfo.EndAddress);//目的地
                 // Distance and hours joined by a slash; UseKm 120 and UseHours 8 give "预计：120/8".
                 item_tv_end_xingcheng.setText("预计："+BookingInfo.UseKm+"/"+ BookingInfo.UseHours);//行程
                    acceptactivity_tv_price_num.setText(BookingInfo.TotalFee+"元");//价格


                    // Unlike initData, this path also toggles the flight-number row, hiding it
                    // when FilghtNumber is null or empty.
                    if (TextUtils.isEmpty(BookingInfo.FilghtNumber)) {
                                    item_tv_flight_number.setVisibility(View.GONE);
                                } else {
                                    item_tv_flight_number.setVisibility(View.VISIBLE);
                                    item_tv_flight_number.setText("航班号：\t"+BookingInfo.FilghtNumber);
                                }
                            }

                        } else {
                            L.I(Constant.CONNECT_SUCCESS_DATA_FAILURE);
                        }
                        // Reported as success whenever the list is non-empty, even when Result was
                        // not "1" and only a log line was written.
                        P_2.OperationSuccess("加载成功");
                    } else {
                        L.I(Constant.CONNECT_SUCCESS_DATA_IMPTY);
                    }
                }

                @Override
                public void onFail(ResultModel result) {
                    L.I(Constant.CONNECT_FAILURE);
                    // Network-level failure; map stays null, so the accept and refuse buttons keep
                    // doing nothing.
                    P_2.OperationFail("请求失败");
                }
            },params,typeToken,"CarOrder/Detail");}
        else {
            Toast.makeText(BaseApplication.getInstance(), "无法连接网络", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fills the same views as the fetch callback from the intent copy, but leaves the
     * flight-number row in its layout state; map and map.BookingInfo must be non-null.
     */
    private void initData() {
        BookingInfoResponseModel BookingInfo = map.BookingInfo;
        DriverInfoResponseModel DriverOrderInfo = map.DriverOrderInfo;

       MicroImageLoader mAbImageLoader= MicroImageLoader.getInstance(this);
        mAbImageLoader.setLoadingImage(R.drawable.shangxhuandouxiang);
        mAbImageLoader.setErrorImage(R.drawable.shangxhuandouxiang);
        mAbImageLoader.setEmptyImage(R.drawable.shangxhuandouxiang);
        mAbImageLoader.display(acceptactivity_iv_user_icon, "" + BookingInfo.GuestPicUrl);
          acceptactivity_tv_recharge_customer.setText(""+BookingInfo.GuestName);//姓名
        acceptactivity_tv_phonenum.setText(""+BookingInfo.GuestMobile);//电话号码

        if (BookingInfo.GueustType.equals("1")) {
            acceptactivity_tv_new_user.setText("新用戶");
        } else if (BookingInfo.GueustType.equals("2")) {
            acceptactivity_tv_new_user.setText("信用卡用户 ");
        }
        acceptactivity_tv_select_destination.setText(""+BookingInfo.ServiceTypeName);//用车类型

        item_tv_time1.setText(BookingInfo.ReceiveDate+"起  共"+BookingInfo.Days);//共多少天
        item_tv_data1.setText(BookingInfo.ReceiveDate+BookingInfo.ReceiveTime);//接车时间

        item_tv_start_address.setText(BookingInfo.StartAddress);//出发地
        item_tv_end_address.setText(BookingInfo.EndAddress);//目的地
        item_tv_end_xingcheng.setText("预计："+BookingInfo.UseKm+"/"+ BookingInfo.UseHours);//行程
        acceptactivity_tv_price_num.setText(BookingInfo.TotalFee+"元");//价格
    }

    private void initView() {
        tv_title.setText("接单");
        doStartCounting();
    }

    /**
     * 倒计时
     */
    public Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message arg0) {
            // Called on the main thread, since the Handler is built without a Looper during
            // activity construction. Only messages with what == 1 from the timer tasks are
            // handled.
            if (arg0.what == 1) {
                try {
                    // 订单接收时间
                    long lastTime = Long.parseLong(map.receive_time);

                    // Deadline in milliseconds: receive_time must be an epoch-millisecond string.
                    // For example, 1,000,000 plus 300 * 1000 gives 1,300,000.
                    long lastExcuteTime = lastTime + progress * 1000;
                    long currentExcuteTime = System.currentTimeMillis();

                    long s = lastExcuteTime - currentExcuteTime;

                    // Integer division truncates toward zero. With the deadline above and a
                    // current time of 1,100,000, s is 200,000 and second is 200; any remainder
                    // from -999 to 999 ms gives 0.
                    int second = Integer.parseInt(s / 1000 + "");
                    if (second >= 0) {
                        acceptactivity_tv_accept_order.setText("接单");
                        // At zero, the accept layout stops taking focus and clicks. Later ticks,
                        // with negative seconds, change nothing, and the refuse layout stays
                        // active.
                        if (second == 0) {
                            acceptactivity_ll_accept_order.setFocusable(false);
                            acceptactivity_ll_accept_order.setClickable(false);
                        }
                    }
                } catch (Exception e) {    }
            }
            // Returning false lets the Handler's own handleMessage run after the callback.
            return false;
        }
    });
    /**
     * Initial task; doStartCounting cancels it and schedules a fresh one, since a TimerTask can be
     * scheduled only once.
     */
    TimerTask task = new TimerTask() {
        public void run() {
            Message message = new Message();
            message.what = 1;
            if (handler != null)
                handler.sendMessage(message);
        }
    };

    /**
     * Runs on a background Timer thread only to post messages, so all view updates stay on the
     * main thread through handler. Any exception during the restart is swallowed, and the count
     * then does not start.
     */
    public void doStartCounting() {
        if (timer != null) {
            try {
                task.cancel();
                timer.cancel();
                timer.purge();
                timer = null;
                timer = new Timer();
                task = new TimerTask() {
                    @Override
                    public void run() {
                        Message message = new Message();
                        message.what = 1;
                        if (handler != null)
                            handler.sendMessage(message);
                    }
                };
                // First tick after one second, then one per second.
                timer.schedule(task, 1000, 1000);
            } catch (Exception e) {}
        }
    }

    /**
     * Cancels the current timer. After this, a call to doStartCounting is needed to tick again.
     */
    public void doStopCounting() {
        timer.cancel();
    }

    /**
     * Back finishes the screen; the accept layout sends TypeId "1" and the refuse layout sends
     * TypeId "2" to request.
     */
    @OnClick({ R.id.Btn_left,
                    R.id.acceptactivity_ll_accept_order,
                    R.id.acceptactivity_ll_refuse_order })
    @Override
    public void onClick(View v) {
        String  TypeId1="1";
        String  TypeId2="2";
        switch (v.getId()) {
            case R.id.Btn_left:
                finish();
                break;
            case R.id.acceptactivity_ll_accept_order:
                request(TypeId1);
                break;
            case R.id.acceptactivity_ll_refuse_order:
                request(TypeId2);
                break;
        }
    }

    /**
     * Posts the answer for map.BookingInfo.Id. Both types share one callback, which branches on
     * TypeId and on the reply's Result.
     */
    private void request(final String TypeId) {
        if (map == null) {
            return;
        }
        if (N.isConnected(BaseApplication.getInstance())) {
            P_2.OperationIng("正在加载");
            LocalUserModel localUserModel = new LocalUserModel();
            MicroRequestParams params = new MicroRequestParams();
            params.put("LoginId", localUserModel.getLoginId() + "");
            params.put("VendorId", localUserModel.getVendorId() + "");
            // SearchType is fixed at "2", and SearchId is the booking id, not the push pid.
            params.put("SearchType", "2");
            params.put("SearchId", map.BookingInfo.Id);
            params.put("TypeId", TypeId);
            TypeToken<List<CarVendorReplyStatusDataBean>> typeToken = new TypeToken<List<CarVendorReplyStatusDataBean>>() {
            };
            FinalFetch finalFetch = new FinalFetch<CarVendorReplyStatusDataBean>(new IFetch<CarVendorReplyStatusDataBean>() {

                private PushDBModel pushDBModel;

                @Override
                public void onPrevious() {
                }

                @Override
                public void onFetching(int progress) {
                }

                @Override
                public void onSuccess(List<CarVendorReplyStatusDataBean> datas) {
                    // Marked as success on any reply, before the list is checked.
                    P_2.OperationSuccess("加载成功");
                    if (datas.size() > 0) {
                        pushDBModel = new PushDBModel();
                        // The push message for pid is deleted as soon as a non-empty reply
                        // arrives, whatever its Result.
                        pushDBModel.deleteMessageByPid(pid, AcceptOrderActivity.this);
                        if (iobutton1 != null) {
                            // This local empty string shadows the pid field only inside this
                            // block, so the listener receives "" while the deletes below still use
                            // the field.
                            String  pid="";
                            iobutton1.ImButton1(pid);
                        }
                       CarVendorReplyStatusDataBean data = datas.get(0);
                        // A Result of "1" means the answer was accepted. Any other value goes to
                        // the failure dialog further down.
                        if (data.Result != null && "1".equals(data.Result)) {
                            if (data != null) {
                                // A successful refusal returns result code 1 with the push pid to
                                // the caller and closes at once.
                                if (TypeId.equals("2")) {
                                    pushDBModel = new PushDBModel();
                                   pushDBModel.deleteMessageByPid(pid, AcceptOrderActivity.this);
                                    Intent intent = new Intent();
                                    intent.putExtra("pid", pid);
                                    AcceptOrderActivity.this.setResult(1, intent);
                                    finish();
                                    overridePendingTransition(R.anim.activity_on_in_animation, R.anim.activity_on_out_animation);
                                } else if (TypeId.equals("1")) {
                                    // A successful acceptance asks the user to dispatch a driver
                                    // now or later. setCancelable(false) forces one of the two
                                    // buttons to be chosen.
                                    final AbNotifiDialog dialog = new AbNotifiDialog(AcceptOrderActivity.this, R.style.mydialog);
                                    dialog.title = "接单成功";
                                    dialog.content = "您已接单成功,请在30分钟内派遣司机,派遣成功后可改派司机.";
                                    dialog.setCancelable(false);
                                    dialog.dialog_confirm.setText("派遣司机");
                                    dialog.dialog_confirm.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View arg0) {
                                            dialog.dismiss();
                                            //删除推送消息
                                            pushDBModel = new PushDBModel();
                                            pushDBModel.deleteMessageByPid(pid, AcceptOrderActivity.this);
                                            Intent intent = new Intent(AcceptOrderActivity.this, DriverDispatchActivity.class);
                                            // Car model and city are sent as strings by
                                            // concatenating with "", so null ids arrive as "null".
                                            intent.putExtra("CarModelId", map.BookingInfo.CarModelId + "");
                                            intent.putExtra("CityId", map.BookingInfo.CityId + "");
                                            System.out.println("CityId==00000="+map.BookingInfo.CityId);
                                            intent.putExtra("OrderId", map.BookingInfo.Id);
                                            intent.putExtra(AcceptOrderActivity.KEY, AcceptOrderActivity.VALUE);
                                            startActivity(intent);
                                            overridePendingTransition(R.anim.activity_on_in_animation, R.anim.activity_on_out_animation);
                                            finish();
                                        }
                                    });
                                    dialog.dialog_sure.setText("稍后派遣");
                                    dialog.dialog_sure.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View arg0) {
                                            dialog.dismiss();
                                            //删除推送消息
                                            pushDBModel = new PushDBModel();
                                            pushDBModel.deleteMessageByPid(pid, AcceptOrderActivity.this);
                                            // "Later" goes to the order list, after the same
                                            // push-message deletion.
                                            Intent intent = new Intent(AcceptOrderActivity.this, MyOrderActivity.class);
                                            startActivity(intent);
                                            overridePendingTransition(R.anim.activity_on_in_animation, R.anim.activity_on_out_animation);
                                            finish();
                                        }
                                    });
                                    dialog.show();
                                }
                            }
                        } else {
                            //删除推送消息
                            pushDBModel = new PushDBModel();
                            // The failure path deletes the push message as well, so it is removed
                            // on every non-empty reply.
                            pushDBModel.deleteMessageByPid(pid, AcceptOrderActivity.this);
                            final AbNotifiDialog dialog = new AbNotifiDialog(AcceptOrderActivity.this, R.style.mydialog);
                            dialog.title = "接单失败";
                            dialog.content = "您慢了一步，该订单已被别人抢走，我们已经您放入接单队列，下次将优先优先派单给您.";
                            dialog.setCancelable(false);
                            // Only the confirm button is left, and it closes the screen with
                            // result code 1.
                            dialog.dialog_sure.setVisibility(View.GONE);
                            dialog.dialog_confirm.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View arg0) {
                                    dialog.dismiss();
                                    Intent intent = new Intent();
                                    // Here the "pid" extra carries the booking id, whereas the
                                    // refusal path puts the push pid under the same key.
                                    intent.putExtra("pid", map.BookingInfo.Id);
                                    AcceptOrderActivity.this.setResult(1, intent);
                                    finish();
                                    overridePendingTransition(R.anim.activity_on_in_animation, R.anim.activity_on_out_animation);
                                }
                            });
                            dialog.show();
                        }
                    } else {
                        L.I(Constant.CONNECT_SUCCESS_DATA_IMPTY);
                    }
                }

                @Override
                public void onFail(ResultModel result) {
                    L.I(Constant.CONNECT_FAILURE);
                    P_2.OperationFail("请求失败");
                }
            }, params, typeToken, "CarVendor/ReplyStatus");
        } else {
            Toast.makeText(BaseApplication.getInstance(), "无法连接网络", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Callback type taking a pid; the RemovePid field holds one, but nothing in this class assigns
     * or calls it.
     */
    public interface IORemovePid {
        void OnRemovePid(String pid);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking uses the fixed page name "SplashScreen" on this screen, and onPause ends
        // the same name.
        MobclickAgent.onPageStart("SplashScreen");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SplashScreen");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Stops new ticks first, then removes already queued what == 1 messages, so no countdown
        // update reaches views of a destroyed activity.
        doStopCounting();
        handler.removeMessages(1);
        super.onDestroy();
    }

    /**
     * Listener notified with a pid string after a non-empty reply. From this class it always
     * receives "".
     */
    public interface IOButton1 {
       void ImButton1(String pid);
    }

    /**
     * Static, so it is shared by every instance; whoever sets it receives the notification from
     * whichever instance gets a reply.
     */
    public static IOButton1 iobutton1;
}
