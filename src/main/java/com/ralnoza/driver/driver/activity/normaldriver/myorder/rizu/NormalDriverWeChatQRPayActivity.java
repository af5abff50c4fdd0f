/*
 * Shows a payment QR code for an order's extra fee and polls the server until the fee is paid.
 * getLastPageBundle reads the serialized order model. initView and initData build the views, the
 * loading dialog and the request queue, and requestNetwork then runs the first getWeChatQRCode. A
 * successful fetch draws the bitmap, starts a chain of pay checks spaced 3 s apart through the
 * handler, and starts a countdown that fetches a fresh code when it expires. currentQRStatus, set
 * only through setCurrentStatus, decides whether the bottom button saves the code or retries the
 * fetch. onDestroy stops the checks, the requests and the countdown.
 */
package com.ralnoza.driver.driver.activity.normaldriver.myorder.rizu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.ralnoza.driver.R;
import com.ralnoza.driver.driver.activity.normaldriver.myorder.NormalDriverMyOrderDetailActivity;
import com.ralnoza.driver.driver.adapter.OrderDeatilModel;
import com.ralnoza.driver.driver.application.GlobalVariable;
import com.ralnoza.driver.driver.base.BaseActivity;
import com.ralnoza.driver.driver.bean.IsPayedBean;
import com.ralnoza.driver.driver.bean.QRCodeBeanNew;
import com.ralnoza.driver.driver.bean.QRCodeModelNew;
import com.ralnoza.driver.driver.instantcar.vollery.JRYGRequestManager;
import com.ralnoza.driver.driver.instantcar.vollery.ResultListenerInstance;
import com.ralnoza.driver.driver.manager.ActivityManager;
import com.ralnoza.driver.driver.manager.PromptManager;
import com.ralnoza.driver.driver.utils.CommonLog;
import com.ralnoza.driver.driver.utils.ZXingUtils;
import com.ralnoza.driver.driver.view.dialog.ConfirmDialog;
import com.ralnoza.driver.driver.view.dialog.CustomDialog;
import com.ralnoza.driver.driver.view.popupmenu.PopupMenu;
import com.ralnoza.driver.utils.ScreenUtil;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

/**
 * 专线司机收取额外费用--生成微信二维码
 */

public class NormalDriverWeChatQRPayActivity extends BaseActivity {
    /**
     * 头部导航
     */
    private TextView view_header_back, view_header_content, view_header_right_txt;

    /**
     * Shows the extra fee with the unit appended, for example a MorePayAmount of 50 gives "50元".
     */
    private TextView tv_money;
    /**
     * Status text; setCurrentStatus sets it for each of the three states.
     */
    private TextView tv_qr_status;
    /**
     * Hidden while fetching, "save to album" after success, and "fetch again" after failure;
     * onClick reads currentQRStatus to tell the last two apart.
     */
    private Button btn_save_qrcode;
    private ImageView iv_qrcode;
    /**
     * 更多弹出框
     */
    private PopupMenu popupMenu;

    /**
     * 加载对话框
     */
    private CustomDialog dialog;

    //订单详情实体类
    private OrderDeatilModel orderDeatilModel;
    //订单详情
    private OrderDeatilModel.OrderDetail orderDetail;

    //网络请求队列
    private RequestQueue requestQueue;

    //微信的二维码
    private Bitmap wxBitmap;

    //当前状态
    private int currentQRStatus = QRCodeStatus.GETING;

    //二维码过期时间
    private long expireTime = 5 * 60 * 1000;
    /**
     * Countdown tick in milliseconds, used both as the timer period and as the amount taken off
     * expireTime on each tick.
     */
    private long timer_unit = 1000;
    /**
     * Rebuilt by startTimer for each fresh code and nulled by stopTimer.
     */
    private Timer timer;
    private TimerTask timerTask;

    //订单id
    private int orderId;

    /**
     * 打开页面启动
     *
     * @param activity
     */
    public static void openWeChatQRActivity(Activity activity, OrderDeatilModel orderDeatilModel) {
        // The model goes in as a serializable extra under "orderDetailModel", the same key
        // getLastPageBundle reads back.
        Intent intent = new Intent(activity, NormalDriverWeChatQRPayActivity.class);
        intent.putExtra("orderDetailModel", orderDeatilModel);
        activity.startActivity(intent);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_wechat_pay;
    }

    @Override
    public void getLastPageBundle() {
        Intent intent = getIntent();
        if (intent != null) {
            //订单详情实体类
            orderDeatilModel = (OrderDeatilModel) intent.getSerializableExtra("orderDetailModel");
            //订单详情
            orderDetail = orderDeatilModel.OrderDetail;
            // The order id is sent as "orderID" with both the QR request and every pay check.
            orderId = orderDetail.Id;
        }
    }

    @Override
    public void initView() {
        // setCurrentStatus writes to these views, so it can only run after this method.
        view_header_back = (TextView) findViewById(R.id.view_header_back);
        view_header_content = (TextView) findViewById(R.id.view_header_content);
        view_header_right_txt = (TextView) findViewById(R.id.view_header_right_txt);
        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_qr_status = (TextView) findViewById(R.id.tv_qr_status);
        btn_save_qrcode = (Button) findViewById(R.id.btn_save_qrcode);
        iv_qrcode = (ImageView) findViewById(R.id.iv_qrcode);
    }

    @Override
    public void initListener() {
        view_header_content.setText("等待收款");
        // All three clicks go to this activity's onClick, which switches on the view id.
        view_header_back.setOnClickListener(this);
        view_header_right_txt.setOnClickListener(this);
        btn_save_qrcode.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Kept hidden until a fetch ends; setCurrentStatus shows it again on success or failure.
        btn_save_qrcode.setVisibility(View.GONE);
        //更多相关
        view_header_right_txt.setVisibility(View.VISIBLE);
        view_header_right_txt.setText("更多");
        // Built once and reused on every tap of "更多".
        popupMenu = new PopupMenu(this);
        tv_money.setText(orderDeatilModel.MorePayAmount + "元");
        //加载等待对话框
        dialog = new CustomDialog(activity);

        //网络请求队列
        requestQueue = GlobalVariable.getInstance().getRequestQueue();
    }

    @Override
    public void requestNetwork() {
        // Only the first fetch starts here; later ones come from the retry button or from the
        // countdown reaching zero.
        getWeChatQRCode();
    }

    /**
     * Left empty; cleanup happens in onDestroy.
     */
    @Override
    public void destroy() {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_header_back:
                // The back header hands this screen to ActivityManager instead of calling finish
                // directly.
                ActivityManager.getInstance().removeActivity(NormalDriverWeChatQRPayActivity.this);
                break;
            case R.id.view_header_right_txt:
                popupMenu.showLocation(R.id.view_header_right_txt);
                // The item listener is attached after the menu is shown, on every tap, and only
                // the title "选项卡一" triggers an action.
                popupMenu.setOnItemClickListener(new PopupMenu.OnItemClickListener() {
                    @Override
                    public void onClick(PopupMenu.MENUITEM menuitem, String title) {
                        if (title.equals("选项卡一")) {
                            // With no customer-service number, only a toast is shown and no
                            // permission is requested.
                            if (!TextUtils.isEmpty(localUserModel.getCustomerServiceMobile())) {
                                // Request code 100 links this request to doCall and doFailCall,
                                // which carry the same code and are reached through
                                // onRequestPermissionsResult.
                                PermissionGen.with(activity)
                                        .addRequestCode(100)
                                        .permissions("android.permission.CALL_PHONE")
                                        .request();
                            } else {
                                Toast.makeText(context, "没有获取到客服电话", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
                break;
            case R.id.btn_save_qrcode:
                // While fetching the button is hidden, so only the success and failure states
                // reach this switch.
                if (currentQRStatus == QRCodeStatus.GET_SUCCESS) {
                    if (wxBitmap != null) {
                        //将二维码保存到系统相册
                        MediaStore.Images.Media.insertImage(getContentResolver(), wxBitmap, "title", "description");
                        PromptManager.showToast(context, "保存成功，请到系统相册或图库查看");
                    }
                } else if (currentQRStatus == QRCodeStatus.GET_FAIL) {
                    // Retries the fetch; getWeChatQRCode hides the button again until that fetch
                    // ends.
                    getWeChatQRCode();
                }
                break;
        }
    }


    /**
     * 生成或者重新生成微信二维码请求的网络请求
     */
    private void getWeChatQRCode() {
        // The loading dialog covers the screen until one of the two callbacks dismisses it.
        dialog.show();
        // Setting the fetching state first hides the button, so a second save or retry cannot
        // start mid-fetch.
        setCurrentStatus(QRCodeStatus.GETING);
        HashMap<String, String> queryMap = new HashMap<>();
        queryMap.put("orderID", orderId + "");
        queryMap.put("payType", "wxpay");
        String url = "https://app.driver.example/jryg-driver-api/pay/qrcode";
        // The path string passed after the url is the request tag that onDestroy cancels.
        JRYGRequestManager.getInstance().requestNetwork(requestQueue, context,
                QRCodeBeanNew.class, url,
                "/jryg-driver-api/pay/qrcode", queryMap, new ResultListenerInstance<QRCodeBeanNew>() {
                    @Override
                    public void getData(QRCodeBeanNew response) {
                        dialog.dismiss();
                        // The success state is set before data is checked, so a null data shows
                        // success but draws no new bitmap and starts no checks or countdown.
                        setCurrentStatus(QRCodeStatus.GET_SUCCESS);
                        if (response.data != null) {
                            QRCodeModelNew qrCodeModel = response.data;
                            // The code is drawn as a square 200 dp on a side, converted to pixels
                            // for this screen's density.
                            int witdhAndHeight = ScreenUtil.dip2px(activity, 200);
                            wxBitmap = ZXingUtils.create2DCoderBitmap(qrCodeModel.qrcode, witdhAndHeight, witdhAndHeight);
                            iv_qrcode.setImageBitmap(wxBitmap);
                            //开始轮询
                            num = 0;
                            // Message 1 makes the handler run the first check 3000 ms later.
                            handler.sendEmptyMessage(1);
                            //对过期时间进行倒计时处理
                            expireTime = qrCodeModel.expire * 1000;//秒转成毫秒
                            // The old countdown is stopped before a new one starts, because
                            // retries and expiry refetches reach this point while a timer may
                            // still exist.
                            stopTimer();
                            startTimer();
                        }
                    }

                    @Override
                    public void error(VolleyError error) {
                        dialog.dismiss();
                        // The failure state turns the button into the "fetch again" action.
                        setCurrentStatus(QRCodeStatus.GET_FAIL);
                    }
                });
    }

    /**
     * Check counter for the current code; pollPayStatus increments it and getWeChatQRCode resets
     * it.
     */
    private int num;
    /**
     * 微信支付状态检测的网络请求
     * 轮询
     */
    private void pollPayStatus() {
        // Counts checks since the last code was fetched; each fresh code resets it, giving another
        // 20 checks.
        num++;

        // Each check sends only the order id; the reply's data.isPayed reports the payment.
        HashMap<String, String> queryMap = new HashMap<>();
        queryMap.put("orderID", orderId + "");
        String url = "https://app.driver.example/jryg-driver-api/pay/checkPayStatus";
        JRYGRequestManager.getInstance().requestNetwork(requestQueue, context,
                IsPayedBean.class, url,
                "/jryg-driver-api/pay/checkPayStatus", queryMap, new ResultListenerInstance<IsPayedBean>() {
                    @Override
                    public void getData(IsPayedBean isPayedModel) {
                        // When data is null neither message is sent, so no further check is
                        // queued.
                        if (isPayedModel.data != null) {


                            // The response to the 21st check ends the chain without reading
                            // isPayed; spaced 3 s apart, that is about a minute of checks per
                            // code.
                            if (num > 20) { //轮询次数
                                handler.sendEmptyMessage(0);
                            } else {
                                // A value of 1 means paid; any other value queues the next check.
                                if (isPayedModel.data.isPayed == 1) {//1.是支付
                                    handler.sendEmptyMessage(0);
                                    // Confirming the dialog opens the order detail, closes the
                                    // select-pay-type screen by class, and then finishes this
                                    // screen.
                                    PromptManager.showTextDialog(activity, "提示", "收款成功，额外收费将连同订单基础费用一并结算给您。", "我知道啦", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            NormalDriverMyOrderDetailActivity.openNormalDriverOrderDetailActivity(activity, orderId, 0);
                                            ActivityManager.getInstance().finishActivity(NromalDriverSelectPayTypeActivity.class);
                                            finish();
                                        }
                                    });
                                    // The countdown is stopped so that a paid order does not
                                    // trigger a new QR fetch.
                                    stopTimer();
                                } else {
                                    handler.sendEmptyMessage(1);
                                }
                            }
                        }
                    }

                    // A failed check queues the next check, so polling keeps going after a brief error.
                    @Override
                    public void error(VolleyError error) {
                        handler.sendEmptyMessage(1);
                    }
                });
    }


    /**
     * Created on the main thread, so the checks it posts run there. Message 1 schedules one check
     * after 3000 ms, and message 0 drops any pending check.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Only one delayed check is added per message; the next message comes from
                    // that check's response, which keeps the checks in a chain.
                    handler.postDelayed(payStatusRunnable, 3000);
                    break;
                case 0:
                    handler.removeCallbacks(payStatusRunnable);
                    break;
            }
        }
    };

    /**
     * Each run makes one pay check; its response decides whether the chain goes on.
     */
    private Runnable payStatusRunnable = new Runnable() {
        @Override
        public void run() {
            pollPayStatus();
        }
    };

    /**
     * Runs on the Timer's own thread. Each tick takes timer_unit off expireTime, and when it
     * reaches exactly 0 the task cancels itself and asks the main thread to fetch a new code. For
     * 300000 ms that happens on the 300th tick.
     */
    private class MyTimerTask extends TimerTask {

        @Override
        public void run() {
            expireTime = expireTime - timer_unit;
            if (expireTime == 0) { //说明已经过期了，需要重新获取二维码
                cancel();
                //界面操作需在主线程执行
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getWeChatQRCode();
                    }
                });
            }
        }
    }

    /**
     * The first tick comes one unit after start, then one every unit; at a fixed rate, delayed
     * ticks are run late to catch up.
     */
    private void startTimer() {
        timer = new Timer();
        timerTask = new MyTimerTask();
        timer.scheduleAtFixedRate(timerTask, timer_unit, timer_unit);
    }

    /**
     * Cancels and clears both the timer and its task; fields that are already null are skipped, so
     * this can run before any timer exists.
     */
    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    /**
     * Called by PermissionGen once CALL_PHONE is granted for code 100; it shows the number in a
     * confirm dialog, and confirming places the call directly with ACTION_CALL.
     */
    @PermissionSuccess(requestCode = 100)
    public void doCall() {
        CommonLog.d("permissionCall-打电话");
        showConfirmDialog(localUserModel.getCustomerServiceMobile(), "呼叫", "取消", new ConfirmDialog.OnConfirmListener() {
            @Override
            public void onConfirm(ConfirmDialog dialog) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + localUserModel.getCustomerServiceMobile()));
                startActivity(intent);
            }
        });
    }

    /**
     * Called by PermissionGen when code 100 is denied; it only logs and shows a toast.
     */
    @PermissionFail(requestCode = 100)
    private void doFailCall() {
        CommonLog.d("notPermissionCall-没有打电话权限");
        PromptManager.showToast(getApplicationContext(), "没有打电话权限");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // PermissionGen matches the result by request code to the @PermissionSuccess or
        // @PermissionFail method.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }


    private void setCurrentStatus(@QRCodeStatus.QRStatus int status) {
        this.currentQRStatus = status;
        if (status == QRCodeStatus.GETING) {
            btn_save_qrcode.setVisibility(View.GONE);
            //显示时就是非确定状态
            tv_qr_status.setText("二维码生成中，请稍后...");
            // The stroked background frames the empty image area while no code is shown.
            iv_qrcode.setBackground(getDrawable(R.drawable.bg_rectangle_white_stroke));
        } else if (status == QRCodeStatus.GET_SUCCESS) {
            btn_save_qrcode.setVisibility(View.VISIBLE);
            btn_save_qrcode.setText("保存二维码到手机相册");
            tv_qr_status.setText("请将二维码出示给用户，等待用户付款...");
            iv_qrcode.setBackground(null);
        } else if (status == QRCodeStatus.GET_FAIL) { //失败
            btn_save_qrcode.setVisibility(View.VISIBLE);
            btn_save_qrcode.setText("重新获取二维码");
            tv_qr_status.setText("二维码生成失败，请重试");
            iv_qrcode.setBackground(getDrawable(R.drawable.bg_rectangle_white_stroke));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears queued checks so that none run after the screen is gone.
        handler.removeCallbacksAndMessages(null);
        // The check and QR requests are cancelled by their tags, so neither callback queues a
        // check or touches views of a destroyed screen.
        requestQueue.cancelAll("/jryg-driver-api/pay/checkPayStatus");
        requestQueue.cancelAll("/jryg-driver-api/pay/qrcode");
        // Stopping the countdown keeps an expiry from starting a fetch on a destroyed screen.
        stopTimer();
    }
}
