/*
 * Shows the detail of one instant-car order to a driver and picks the bottom panel that matches
 * the order's status (cancelled with or without fee, awaiting payment, awaiting or having a
 * rating, platform compensation). The order id comes from the launching intent and is sent in a
 * detail request; the response is rendered by fillData, which hides every status panel before
 * showing at most one. A push broadcast received while the receiver is registered can replace the
 * order id and trigger the same request again, so fields and panels are all rewritten on each
 * response. The header menu can start a call to the customer service number, but only after the
 * CALL_PHONE permission flow reaches doCall. Both the header back control and the hardware back
 * key open the driver's order list.
 */
package com.ralnoza.driver.driver.instantcar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.ralnoza.driver.R;
import com.ralnoza.driver.driver.activity.common.webview.WebViewActivity;
import com.ralnoza.driver.driver.activity.normaldriver.myorder.NormalDriverMyOrderListActivity;
import com.ralnoza.driver.driver.application.GlobalVariable;
import com.ralnoza.driver.driver.base.BaseActivity;
import com.ralnoza.driver.driver.bean.InstantOrderDetailBean;
import com.ralnoza.driver.driver.bean.InstantOrderDetailModel;
import com.ralnoza.driver.driver.instantcar.vollery.JRYGRequestManager;
import com.ralnoza.driver.driver.instantcar.vollery.ResultListenerInstance;
import com.ralnoza.driver.driver.manager.ActivityManager;
import com.ralnoza.driver.driver.manager.PromptManager;
import com.ralnoza.driver.driver.utils.CommonLog;
import com.ralnoza.driver.driver.utils.Print;
import com.ralnoza.driver.driver.view.dialog.ConfirmDialog;
import com.ralnoza.driver.driver.view.dialog.CustomDialogCancelAble;
import com.ralnoza.driver.driver.view.popupmenu.PopupMenu;
import com.ralnoza.driver.driver.view.xingxing.ZzRatingBar;

import java.util.HashMap;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

public class WaitPayAndHaveFinishAndHaveCancelDetailActivity extends BaseActivity {


    /**
     * Id of the order being shown; 0 when the intent has no extra. It is read by every request and
     * detail link, and it can be overwritten by a push broadcast.
     */
    private int orderId;
    private TextView view_header_back;
    private TextView view_header_right_txt;
    private TextView view_header_content;
    //公共的
    private TextView tv_car_type;
    private TextView tv_order_id;
    private TextView tv_time;
    private TextView tv_start_address;
    private TextView tv_end_address;
    private TextView tv_name;
    //完成待支付
    private TextView tv_money_wait_pay;
    private TextView tv_look_detail_wait_pay;
    private View view_wait_pay;
    //平台补偿
    private View view_ping_tai_bu_chang;
    private TextView tv_money_ping_tai_bu_chang;
    private TextView tv_look_detail_ping_tai_bu_chang;
    private TextView tv_ping_tai_bu_chang_money;
    //完成待评价
    private View view_dai_ping_jia;
    private TextView tv_money_dai_ping_jia;
    private TextView tv_look_detail_dai_ping_jia;
    //有偿取消
    private View view_you_chang_qu_xiao;
    private TextView tv_money_you_chang_qu_xiao;
    //无偿取消
    private View view_wu_chang_qu_xiao;
    //完成已评价
    private View view_wan_cheng_yi_ping_jia;
    private TextView tv_money_yi_ping_jia;
    private TextView tv_look_detail_yi_ping_jia;
    private TextView tv_ping_jia;
    /**
     * Filled only for a status 5 order that already has a non-zero rating.
     */
    private ZzRatingBar zzratingbar;

    private PopupMenu popupMenu;
    private CustomDialogCancelAble dialog;
    private RequestQueue requestQueue;
    /**
     * Receiver and filter are created in initData and paired with register in onResume and
     * unregister in onStop.
     */
    private InstantDetailBroadcastReceiver instantDetailreceiver;
    private IntentFilter intentFilter;


    @Override
    public int getContentViewId() {
        return R.layout.activity_instant_pay_cancel;
    }

    @Override
    public void getLastPageBundle() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra yields 0, which is still sent to the server as the order id.
            orderId = intent.getIntExtra("orderId", 0);
        }
    }

    @Override
    public void initView() {
        this.view_header_back = (TextView) findViewById(R.id.view_header_back);
        this.view_header_right_txt = (TextView) findViewById(R.id.view_header_right_txt);
        this.view_header_content = (TextView) findViewById(R.id.view_header_content);
        this.tv_car_type = (TextView) findViewById(R.id.tv_car_type);
        this.tv_order_id = (TextView) findViewById(R.id.tv_order_id);
        this.tv_time = (TextView) findViewById(R.id.tv_time);
        this.tv_start_address = (TextView) findViewById(R.id.tv_start_address);
        this.tv_end_address = (TextView) findViewById(R.id.tv_end_address);
        this.tv_name = (TextView) findViewById(R.id.tv_name);
        this.tv_money_wait_pay = (TextView) findViewById(R.id.tv_money_wait_pay);
        this.tv_look_detail_wait_pay = (TextView) findViewById(R.id.tv_look_detail_wait_pay);
        this.view_wait_pay = findViewById(R.id.view_wait_pay);
        this.view_ping_tai_bu_chang = findViewById(R.id.view_ping_tai_bu_chang);
        this.tv_money_ping_tai_bu_chang = (TextView) findViewById(R.id.tv_money_ping_tai_bu_chang);
        this.tv_look_detail_ping_tai_bu_chang = (TextView) findViewById(R.id.tv_look_detail_ping_tai_bu_chang);
        this.tv_ping_tai_bu_chang_money = (TextView) findViewById(R.id.tv_ping_tai_bu_chang_money);
        this.view_dai_ping_jia = findViewById(R.id.view_dai_ping_jia);
        this.tv_money_dai_ping_jia = (TextView) findViewById(R.id.tv_money_dai_ping_jia);
        this.tv_look_detail_dai_ping_jia = (TextView) findViewById(R.id.tv_look_detail_dai_ping_jia);
        this.view_you_chang_qu_xiao = findViewById(R.id.view_you_chang_qu_xiao);
        this.tv_money_you_chang_qu_xiao = (TextView) findViewById(R.id.tv_money_you_chang_qu_xiao);
        this.view_wu_chang_qu_xiao = findViewById(R.id.view_wu_chang_qu_xiao);
        this.view_wan_cheng_yi_ping_jia = findViewById(R.id.view_wan_cheng_yi_ping_jia);
        this.tv_money_yi_ping_jia = (TextView) findViewById(R.id.tv_money_yi_ping_jia);
        this.tv_look_detail_yi_ping_jia = (TextView) findViewById(R.id.tv_look_detail_yi_ping_jia);
        this.tv_ping_jia = (TextView) findViewById(R.id.tv_ping_jia);
        this.zzratingbar = (ZzRatingBar) findViewById(R.id.zzratingbar);
    }

    @Override
    public void initListener() {
        // The clicks all go to onClick below, which dispatches on the view id.
        this.view_header_back.setOnClickListener(this);
        this.view_header_right_txt.setOnClickListener(this);
        this.tv_look_detail_wait_pay.setOnClickListener(this);
        this.tv_look_detail_ping_tai_bu_chang.setOnClickListener(this);
        this.tv_look_detail_dai_ping_jia.setOnClickListener(this);
        this.tv_look_detail_yi_ping_jia.setOnClickListener(this);

    }

    @Override
    public void initData() {
        view_header_right_txt.setVisibility(View.VISIBLE);
        view_header_right_txt.setText("更多");
        view_header_content.setText("订单详情");
        popupMenu = new PopupMenu(this);
        // requestOrderInfo shows and dismisses this dialog and uses requestQueue, so it needs
        // initData to have run first.
        dialog = new CustomDialogCancelAble(activity);
        requestQueue = GlobalVariable.getInstance().getRequestQueue();
        instantDetailreceiver = new InstantDetailBroadcastReceiver();
        // The same action string is checked again in onReceive before acting.
        intentFilter = new IntentFilter("cn.jpush.android.api.JPush");
    }

    @Override
    public void requestNetwork() {
        requestOrderInfo();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_header_back:
                this.back();
                break;
            case R.id.view_header_right_txt:
                // The item listener is attached on every click of the header text, after the menu
                // is shown.
                popupMenu.showLocation(R.id.view_header_right_txt);
                popupMenu.setOnItemClickListener(new PopupMenu.OnItemClickListener() {
                    @Override
                    public void onClick(PopupMenu.MENUITEM item, String title) {
                        if (title.equals("选项卡一")) {
                            // With no customer service number, no permission request is made and
                            // only a toast appears.
                            if (!TextUtils.isEmpty(localUserModel.getCustomerServiceMobile())) {
                                // Request code 100 links this request to the doCall and doFailCall
                                // annotations; the result comes back through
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
            case R.id.tv_look_detail_wait_pay:
            case R.id.tv_look_detail_ping_tai_bu_chang:
            case R.id.tv_look_detail_dai_ping_jia:
            // All four detail links open the same web page, passing only the current orderId as a
            // query parameter.
            case R.id.tv_look_detail_yi_ping_jia:
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", "http://service.example/driver/h5/order/info?orderId=" + orderId);
                startActivity(intent);
                break;
        }
    }

    private void requestOrderInfo() {
        // The dialog is dismissed on both success and error, so every request must reach one of
        // the two callbacks.
        this.dialog.show();
        HashMap<String, String> map = new HashMap<>();
        // The id is sent as a string, e.g. 0 becomes "0".
        map.put("orderId", orderId + "");
        String url = "http://service.example/driver/order/detial";
        JRYGRequestManager.getInstance().requestNetwork(requestQueue, context, InstantOrderDetailBean.class, url, "/driver/order/detial", map, new ResultListenerInstance<InstantOrderDetailBean>() {
            @Override
            public void getData(InstantOrderDetailBean response) {
                dialog.dismiss();
                // A null response or null data leaves the screen as it was, with no message to the
                // user.
                if (response != null && response.data != null) {
                    InstantOrderDetailModel data = response.data;
                    fillData(data);
                }
            }

            @Override
            public void error(VolleyError error) {
                // Failures only close the dialog; fields keep their previous values.
                dialog.dismiss();
            }
        });
    }

    private void fillData(InstantOrderDetailModel data) {
        // The car type description is wrapped in the fixed label and parentheses.
        tv_car_type.setText("即时用车(" + data.carTypeDesc + ")");
        tv_order_id.setText(data.orderNo);
        tv_time.setText(data.createdAt);
        tv_start_address.setText(data.orderBeginLocation);
        tv_end_address.setText(data.orderEndLocation);
        tv_name.setText(data.passengerName);
        // Every status panel is hidden first, so a refetch after a push never leaves the previous
        // status's panel visible; a status outside the cases below shows only the common fields.
        view_you_chang_qu_xiao.setVisibility(View.GONE);
        view_wu_chang_qu_xiao.setVisibility(View.GONE);
        view_wait_pay.setVisibility(View.GONE);
        view_dai_ping_jia.setVisibility(View.GONE);
        view_wan_cheng_yi_ping_jia.setVisibility(View.GONE);
        view_ping_tai_bu_chang.setVisibility(View.GONE);
        int status = data.status;
        switch (status) {
            case -1:
                //无偿取消
                view_wu_chang_qu_xiao.setVisibility(View.VISIBLE);
                break;
            case -2:
            case -3:
            case -4:
                //有偿取消
                if (data.price != null) {
                    view_you_chang_qu_xiao.setVisibility(View.VISIBLE);
                    // Concatenating the empty string makes the fee a String, so the text overload
                    // of setText is used.
                    tv_money_you_chang_qu_xiao.setText(data.price.calcleFee + "");
                }
                break;
            case 4:
                //完成待支付
                if (data.price != null) {
                    view_wait_pay.setVisibility(View.VISIBLE);
                    tv_money_wait_pay.setText(data.price.totalFee + "");
                }
                break;
            case 5:
                //完成待评价
                //完成已评价
                if (data.price != null) {
                    // orderStar 0 means no rating yet; for example orderStar 4 instead shows the
                    // rated panel with four stars and orderStarDesc.
                    if (data.orderStar == 0) {
                        view_dai_ping_jia.setVisibility(View.VISIBLE);
                        tv_money_dai_ping_jia.setText(data.price.totalFee + "");
                    } else {
                        view_wan_cheng_yi_ping_jia.setVisibility(View.VISIBLE);
                        tv_money_yi_ping_jia.setText(data.price.totalFee + "");
                        zzratingbar.setRating(data.orderStar);
                        tv_ping_jia.setText(data.orderStarDesc);
                    }
                }
                break;
            case 6:
                //平台补偿
                if (data.price != null) {
                    // This panel shows two amounts: totalFee and platRedressFee.
                    view_ping_tai_bu_chang.setVisibility(View.VISIBLE);
                    tv_money_ping_tai_bu_chang.setText(data.price.totalFee + "");
                    tv_ping_tai_bu_chang_money.setText(data.price.platRedressFee + "");
                }
                break;
        }
    }

    @PermissionSuccess(requestCode = 100)
    public void doCall() {
        CommonLog.d("permissionCall-打电话");
        showConfirmDialog(localUserModel.getCustomerServiceMobile(), "呼叫", "取消", new ConfirmDialog.OnConfirmListener() {
            @Override
            public void onConfirm(ConfirmDialog confirmDialog) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.CALL");
                // The number is read again at confirm time rather than captured when the dialog
                // opens.
                intent.setData(Uri.parse("tel:" + localUserModel.getCustomerServiceMobile()));
                startActivity(intent);
            }
        });
    }

    @PermissionFail(requestCode = 100)
    private void doFailCall() {
        CommonLog.d("notPermissionCall-没有打电话权限");
        PromptManager.showToast(getApplicationContext(), "没有打电话权限");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Without this forwarding, neither doCall nor doFailCall would run.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }


    @Override
    public void destroy() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration happens on every onResume, while removal happens only in onStop.
        this.registerReceiver(this.instantDetailreceiver, intentFilter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered;
        // the catch turns that into a log line.
        try {
            this.unregisterReceiver(instantDetailreceiver);
        } catch (IllegalArgumentException e) {
            Print.e("已经取消注册了,不用继续注册了");
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.back();
            result = true;
        }
        return result;
    }

    /**
     * Opens the order list as a new activity and then removes this one through ActivityManager,
     * instead of returning to whatever screen launched it.
     */
    private void back() {
        Intent intent = new Intent(this.context, NormalDriverMyOrderListActivity.class);
        this.startActivity(intent);
        ActivityManager.getInstance().removeActivity(this);
    }


    private class InstantDetailBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("cn.jpush.android.api.JPush".equals(intent.getAction())) {
                // Without an orderId extra the current id is kept, so the broadcast refreshes the
                // same order; with one, the screen switches to the pushed order.
                orderId = intent.getIntExtra("orderId", orderId);
                requestOrderInfo();
            }
        }
    }
}
